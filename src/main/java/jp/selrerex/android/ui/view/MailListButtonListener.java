package jp.selrerex.android.ui.view;

/**
 * 
 * メール一覧に配置する、各ボタンのイベントリスナー
 * 
 *
 */
public interface MailListButtonListener {

	/**
	 * 移動ボタン押下
	 * @param position
	 */
	public void onMove(int position);

	/**
	 * 削除ボタン押下
	 * @param position
	 */
	public void onDelete(int position);

	/**
	 * 「ゴミ箱入れ」のスワイプ表示中かどうかを確認.
	 * @param position
	 * @return
	 */
	public boolean isSwiping(int position);


}
