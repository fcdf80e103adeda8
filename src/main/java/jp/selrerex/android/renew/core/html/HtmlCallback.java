/*
 * Callback that receives the processed note text and whether its links should be clickable.
 */
package jp.selrerex.android.renew.core.html;

/**
 * HTMLを処理したあと、呼び元で続きの処理をするためのコールバック。
 */

public interface HtmlCallback {
    void onSuccess(String note, boolean linkClickable);
}
