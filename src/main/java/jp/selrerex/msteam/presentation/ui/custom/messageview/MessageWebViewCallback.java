package jp.selrerex.msteam.presentation.ui.custom.messageview;

/**
 * Receives the links tapped inside a MessageWebView.
 */
public interface MessageWebViewCallback {
    void clickLinkInWebView(String url);
}
