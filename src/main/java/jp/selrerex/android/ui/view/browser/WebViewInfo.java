/*
 * Read-only view of one pooled WebView: its provider number, the view itself and its id.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * WebViewプール内で管理される個々のWebViewのマネージャ
 */
public interface WebViewInfo {
    int getProviderNo();
    WebView getView();
    String getId();

}
