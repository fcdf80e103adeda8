package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;

/**
 * 外側タッチイベントリナー
 *
 */
public interface OutsideTouchListener {
    /**
     * 外側タッチイベント
     *
     * @param event MotionEvent
     */
    void onTouchOutSide(MotionEvent event);
    /**
     * 内側タッチイベント
     *
     * @param event MotionEvent
     */
    void onTouch(MotionEvent event);
}
