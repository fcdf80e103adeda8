/*
 * Exposes getHtmlContent to page JavaScript in a WebView; the method returns its string argument
 * unchanged, and the fields set here are not read by it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.Context;
import android.webkit.JavascriptInterface;

class HtmlContentBridge{
    final MailCompositionFragment mailCompositionFragment;

    public HtmlContentBridge(MailCompositionFragment mailCompositionFragment, Context context) {
        this.mailCompositionFragment = mailCompositionFragment;
    }

    @JavascriptInterface
    public String getHtmlContent(String htmlContent){
        return htmlContent;
    }
}
