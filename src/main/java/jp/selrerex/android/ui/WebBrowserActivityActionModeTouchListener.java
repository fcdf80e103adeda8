/*
 * On touch-up in the web view, starts a text action mode when the hit is an editable field and
 * ends it otherwise, in both cases only if the activity's long-tap flag is unset; touch-down
 * clears that flag. Every path returns false, so the web view still handles each event itself.
 */
package jp.selrerex.android.ui;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

class WebBrowserActivityActionModeTouchListener implements View.OnTouchListener
{
    final WebBrowserActivity activity;
    final WebView webView;

    WebBrowserActivityActionModeTouchListener(WebBrowserActivity activity, WebView webView)
    {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
	        activity.isLongTap = false;
            return false;

        case MotionEvent.ACTION_UP:	
            android.webkit.WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // Without braces the inner if/else is this check's body, so a null hit result or an
            // API level below Honeycomb skips both branches.
            if(hitTestResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            if(hitTestResult.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE)
            {
               if(!activity.isLongTap) {
                   webView.startActionMode(null);
               }
                return false;
            }
            else if(!activity.isLongTap) {
                ((WebMenuCtrlView)webView).finishActionMode();
            }
            return false;

        default:
        	return false;
        }
    }
}
