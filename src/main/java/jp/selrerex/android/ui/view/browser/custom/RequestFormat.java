package jp.selrerex.android.ui.view.browser.custom;

/**
 * リクエスト 送信形式 
 *
 */
public enum RequestFormat {
	/** multipart推奨 */
	MultiPart,
	/** xml */
	XML,
	/** json */
	JSON
}
