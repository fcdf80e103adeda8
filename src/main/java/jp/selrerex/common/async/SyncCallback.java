package jp.selrerex.common.async;

/**
 * コールバックを渡すインタフェース。
 * 同期モードで用いられます。
 */
public interface SyncCallback extends QueryCallback {
	/**
	 * 削除件数の更新
	 * @param count 同期処理の件数
	 * @param cursor 現在の位置
	 */
	public void progressDelete(int count, int cursor);

	/**
	 * 追加件数の更新
	 * @param count 同期処理の件数
	 * @param cursor 現在の位置
	 */
	public void progressInsert(int count, int cursor);
}
