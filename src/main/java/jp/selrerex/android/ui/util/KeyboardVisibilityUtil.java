/*
 * Reports when the soft keyboard opens or closes. On every global layout of the activity's content
 * view it compares the visible window frame with the root view height. The listener is called only
 * when the derived state flips. The method adds the layout listener and does not remove it.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * キーボードが開いているかを調べるためのUtilクラス
 */
public class KeyboardVisibilityUtil {
    /**
     * Keyboardの変化をListenerへ通知する.
     * @param activity 対象のActivity
     * @param listener 通知先
     */
    public static void setKeyboardVisibilityListener(Activity activity, final VisibilityListener listener) {
        final View contentView = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Starts as closed, so a first layout with the keyboard hidden sends nothing;
                    // each call to the method gets its own flag.
                    private boolean lastState = false;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = contentView.getRootView()
                                .getHeight();
                        // 表示領域が画面より100px超小さければキーボードが開いているとみなす
                        int heightDiff = screenHeight - (r.bottom - r.top);
                        // With a root height of 1920 and a visible frame from 300 to 1100, the
                        // difference is 1920 - 800 = 1120, which is over 100, so the keyboard
                        // counts as open. A frame that covers all but a 63 px bar gives 63 and
                        // counts as closed. The threshold is in raw pixels.
                        boolean opened = heightDiff > 100;
                        if (lastState == opened) {
                            return;
                        }
                        lastState = opened;
                        listener.onVisibilityChanged(opened);
                    }
                });
    }
}
