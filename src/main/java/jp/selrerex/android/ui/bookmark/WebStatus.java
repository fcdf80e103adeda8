/*
 * Captures a WebView's current page URL and its title, filtered through BrowserTitles against that
 * URL, for building a new bookmark.
 */
package jp.selrerex.android.ui.bookmark;

import android.webkit.WebView;

import jp.selrerex.android.ui.view.browser.BrowserTitles;

public class WebStatus 
{
    String title;
    String url;

    public WebStatus(WebView webView){
        String rawTitle = webView.getTitle();
        String rawUrl = webView.getUrl();
        this.title = BrowserTitles.ignoreTitleFromWebView(rawTitle, rawUrl);
        this.url = rawUrl;
    }
}
