package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;

/**
 * ジェスチャーイベントリナー
 *
 */
public interface GestureEventListener {
    /**
     * ジェスチャー動作が開始された際に実行されるイベント
     *
     * @param event MotionEvent
     */
    void onBegin(MotionEvent event);

    /**
     * タッチイベント
     *
     * @param event MotionEvent
     */
    void onTouch(MotionEvent event);
}
