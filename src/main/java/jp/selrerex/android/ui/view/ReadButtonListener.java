package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.mail.MailItem;

/**
 * 
 * 既読未読ボタンイベントリスナー
 * 
 */
public interface ReadButtonListener {

	/**
	 * クリック
	 */
	public void onClick(MailItem item);
}
