/*
 * Holds a provider number and a WebView id and round-trips them through a Bundle.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;

class WebViewState {
    private static final String PROVIDER_NO_KEY = "ProviderNo";
    private static final String WEBVIEW_ID_KEY = "WebViewId";
    int providerNo;
    String webViewId;

    WebViewState(int providerNo, String webViewId) {
        this.providerNo = providerNo;
        this.webViewId = webViewId;
    }

    WebViewState(Bundle in) {
        providerNo = in.getInt(PROVIDER_NO_KEY, -1);
        webViewId = in.getString(WEBVIEW_ID_KEY);
    }

    Bundle createBundle() {
        Bundle out = new Bundle();
        writeTo(out);
        return out;
    }

    void writeTo(Bundle out) {
        // Values of zero or less are not written, so they read back as -1; a null id is skipped
        // and reads back as null.
        if (providerNo > 0) {
            out.putInt(PROVIDER_NO_KEY, providerNo);
        }
        if (webViewId != null) {
            out.putString(WEBVIEW_ID_KEY, webViewId);
        }
    }
}
