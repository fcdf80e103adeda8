/*
 * Callback run when a row's open or close translation finishes.
 */
package jp.selrerex.android.ui.view.mail;

interface SwipeEndCallback {
    /**
     * スワイプ終了時に実行するメソッド
     */
    void exec();
}
