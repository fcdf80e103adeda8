/*
 * Handles a WebView download request: it logs the URL, tells the browser activity to cancel the
 * resource load that comes next, and passes the URL to startConvertToJpegOrSvgt. When
 * useAttachSchemeLocalProxy returns true, nothing more is done here.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {

	/** 対象の画面 */
	final WebBrowserActivity activity;

	DownloadStartListener(WebBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void	onDownloadStart (String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Log.v(WebBrowserActivity.LOGTAG, "onDownloadStart:" + url);

		// 直後のリソースのロード処理をキャンセルする
		activity.canceledLoadResource();

		if (activity.useAttachSchemeLocalProxy()){
			//ローカルプロキシの処理へ流す
		} else {
			//属性を取得して処理する
			activity.startConvertToJpegOrSvgt(url);
		}
	}

}
