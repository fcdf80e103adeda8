/*
 * Shows the single URL passed in the "url" extra in a WebView. JavaScript, DOM and database
 * storage, geolocation, multiple windows and saved form and password data are turned off, and zoom
 * with built-in controls is turned on.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FixedWebViewActivity extends TimerBaseActivity {

    public static final String URL_KEY = "url";

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        String url = getIntent().getStringExtra(URL_KEY);
        WebView webView = new WebView(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setSupportMultipleWindows(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDatabaseEnabled(false);

        // The client is given the same starting URL and is installed before loadUrl, so it sees
        // the first load.
        webView.setWebViewClient(new FixedUrlWebViewClient(url));

        setContentView(webView);

        webView.loadUrl(url);
    }

}
