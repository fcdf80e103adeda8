package jp.selrerex.android.ui.top.icontop;

/**
 * 完了通知用のコールバック
 */
public interface CompletionCallback {

	/**
	 * 完了時に呼び出されます。
	 * @param result 結果
	 */
	void onComplete(boolean result);
	
}
