/*
 * JavaScript bridge for the mail body WebView that lets the page ask for the next mail and hand
 * over selected text. onPageFinished shows the moco_next marker when the target mail has more or a
 * next part and no error is visible, then has the page call onDisplayed with the marker's offset.
 * onDisplayed fetches the next mail if the marker lies above the body view's bottom. Both methods
 * hop to the UI thread, because WebView calls bridge methods on its own thread.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;

/**
 * メール本文HTMLで使用するJavascriptファンクションの受け皿クラス
 * <p>
 * <p>JavaScriptから<code>window.MyApp.functionName()</code>で呼び出される<br>
 * メール本文の選択(ロングタップ)による範囲選択
 */
class MailDetailJsBridge {
    final MailDetailFragment fragment;

    MailDetailJsBridge(MailDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * メール本文表示のwebViewでmoco_nextが表示された場合に呼び出される<br>
     * moco_nextの位置がwebViewの高さに収まっていれば次メールを取得する
     */
    @JavascriptInterface
    public void onDisplayed(final float contentHeight) {
        final Activity activity = fragment.getActivity();
        // A detached fragment has no activity to post to, so the call is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked because the fragment can detach between posting and running.
                if (fragment.getActivity() == null) {
                    return;
                }
                final String mid = fragment.getDisplayedMessageId();
                // Drops reports from a page that no longer shows the target mail.
                if (mid == null || !mid.equals(fragment.mTargetItem.getMessageId())) {
                    return;
                }
                // Converts CSS pixels to device pixels with rounding: at density 2.0, 300.3
                // becomes 600.6 + 0.5 = 601.1, which truncates to 601.
                int ch = (int) (contentHeight * fragment.getResources().getDisplayMetrics().density + 0.5f);
                int dh = fragment.mBodyView.getHeight();
                if (ch < dh) {
                    fragment.getNextMail();
                }
            }
        });
    }

    /**
     * 続きのメールがあればmoco_nextを表示し、その位置を通知する
     */
    @JavascriptInterface
    public void onPageFinished(final float contentHeight) {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.mBodyView == null) {
                    return;
                }
                if ((fragment.isMore(fragment.mTargetItem) || fragment.isNext(fragment.mTargetItem)) && fragment.mErrorContainer.getVisibility() != View.VISIBLE) {
                    fragment.mBodyView.evaluateJavascript("javascript:document.getElementById('moco_next').style.display='block';" +
                            "MyApp.onDisplayed(document.getElementById('moco_next').offsetTop);", null);
                }
            }
        });
    }

    /**
     * メール本文で選択された文字列をクリップボード用変数に格納する
     */
    @JavascriptInterface
    public void getSelection(final String arg_sel) {
        // Runs on the WebView's thread, not the UI thread.
        fragment.getSelrerexApplication().setClipData(arg_sel);
    }

}
