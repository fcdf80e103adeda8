/*
 * Callback that a TimedTask invokes when its activation time is reached.
 */
package jp.selrerex.android.ui.util;

public interface TimeListener {

    /**
     * タイマーの設定時刻に達した時に呼ばれる
     */
    void onTimeArrived();
}
