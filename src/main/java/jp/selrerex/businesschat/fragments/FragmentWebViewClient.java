package jp.selrerex.businesschat.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.businesschat.MainActivity;

/**
 * Shows the small loading view of the hosting MainActivity while the information page loads and
 * hides it when the page finishes.
 */
class FragmentWebViewClient extends WebViewClient {

    final InformationFragment fragment;

    FragmentWebViewClient(InformationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showSmallLoading(View.VISIBLE);
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showSmallLoading(View.GONE);
        }
        super.onPageFinished(webView, url);
    }
}
