/*
 * Single callback for a finished stickers network result.
 */
package jp.selrerex.businesschat.chatupdate;

public interface StickersNetworkListener {

	
	public void onStickersNetworkResult();
	
}
