/*
 * Keeps links inside the quoted mail from loading in the quote WebView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;

class MailCompositionFragmentQuoteWebViewClient extends WebViewClient {

    final MailCompositionFragment fragment;

    MailCompositionFragmentQuoteWebViewClient(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SelrerexRenewApplicationCore linkActionFlag = SelrerexRenewApplicationCore.getInstance();
        // Returning true tells the WebView that the URL is handled. As a result, tel, mailto, http
        // or https links, folder-file links and URLs matching the application's link action flag
        // never navigate away from the quote. Other URLs get the default behaviour.
        if (url.startsWith("tel:") || url.startsWith("mailto:") || WebLinkActionHelper.isHttpOrHttpsScheme(url) || LinkActionHelper.isFolderFile(url) || LinkActionHelper.isUrlLinkActionFlag(url, linkActionFlag)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
