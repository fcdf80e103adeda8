package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;
import android.view.View;

/**
 * タッチイベントリスナー
 *
 */
public interface TouchWithTagListener {
    /**
     * タッチイベント
     * @param view View
     * @param motionEvent MotionEvent
     * @param tag Tag
     * @return 処理結果
     */
    boolean onTouch(View view, MotionEvent motionEvent, String tag);
}
