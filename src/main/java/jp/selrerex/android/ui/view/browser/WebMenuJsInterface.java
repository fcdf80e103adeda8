/*
 * Object exposed to page JavaScript; getSelection passes the selected text to the application's
 * setClipData.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.JavascriptInterface;

class WebMenuJsInterface {
	final WebMenuCtrlView webMenuCtrlView;
	WebMenuJsInterface(WebMenuCtrlView webMenuCtrlView){
		this.webMenuCtrlView = webMenuCtrlView;
	}

	@JavascriptInterface
	public void getSelection(String text) {
		webMenuCtrlView.mApplication.setClipData(text);
	}
}
