package jp.selrerex.common.data;

import jp.selrerex.common.data.mail.MailItem;

/**
 * メール詳細画面を提供するインターフェイス
 */
public interface MailScreen {

	/**
	 * メール詳細画面を閉じます
	 */
	void close();

	/**
	 * 開くボタンが有効化の問い合わせ対応します。
	 * @return true 有効化の場合/false メニューを無効に
	 */
	boolean enableOpen();

	/**
	 * IDからメールアイテムインデックスを参照します。
	 * このメソッドはメールリスト変動に影響を受ける可能性があります。
	 * 原則はgetMailItemOnGlobalList(String)の使用をお奨めします。
	 * @param messageId
	 * @return 対象のメールIDアイテムのインデックス
	 */
	int getMailIndexOnGlobalList(String messageId);

	/**
	 * IDからメールアイテムを参照します。
	 * @param messageId
	 * @return mailItem 対象のメールIDアイテム
	 */
	MailItem getMailItemOnGlobalList(String messageId);

	/** ロード完了通知 */
	void onCreateFragment(MailItem mailItem);

	/**
	 * 既読にする
	 */
	void open();

	/** メニューの準備 */
	void prepareMenuActionSheet();

	/** メールアイテムの更新 */
	void updateMailItem(MailItem newestMailItem);

}
