/*
 * Callback pair reporting whether a stickers page was stored or failed to load.
 */
package jp.selrerex.businesschat.chatupdate;

import jp.selrerex.businesschat.models.StickersHolder;

public interface StickersDBListener {

	
	public void onStickersDBChanged(StickersHolder stickersHolder);
	
	public void onStickersLoadFailed();
	
}
