package jp.selrerex.common.async;

/**
 * コールバックを渡すインタフェース。
 */
public interface QueryCallback {
	/**
	 * 処理が完了したときに呼ばれる。
	 * @param result 処理結果
	 */
	void complete(ContactResult result);

	/**
	 * 処理を開始するときに呼ばれる。
	 */
	void start();
}
