/*
 * Tracks, on each global layout, whether the activity root's visible window frame is more than
 * 100dp shorter than the root view, as when an on-screen keyboard covers part of it. The listener
 * is told only when that open or closed state changes.
 */
package net.a.visibility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

final class VisibilityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Activity activity;
    final View activityRoot;
    final OnVisibilityListener listener;

    private final Rect visibleRect;
    private final int visibleThreshold;
    private boolean wasOpened;

    VisibilityLayoutListener(Activity activity, View activityRoot, OnVisibilityListener listener) {
        this.activity = activity;
        this.activityRoot = activityRoot;
        this.listener = listener;
        visibleRect = new Rect();
        // 100dp is converted to pixels for this activity and rounded, so on a screen with a
        // density of 3 the threshold is 300px.
        visibleThreshold = Math.round(UIUtil.convertDpToPx(this.activity, 100.0F));
        wasOpened = false;
    }

    @Override
    public void onGlobalLayout() {
        activityRoot.getWindowVisibleDisplayFrame(visibleRect);

        // Opened when the hidden part of the root view exceeds the threshold.
        int heightDiff = activityRoot.getRootView().getHeight() - visibleRect.height();
        boolean isOpen = heightDiff > visibleThreshold;

        // Repeated layouts in the same state are ignored, and the state starts as closed. With a
        // 300px threshold, a 1920px root with a 1000px visible frame differs by 920, so the
        // listener hears open once.
        if (isOpen == wasOpened) {
            return;
        }

        wasOpened = isOpen;
        listener.onVisibilityChanged(isOpen);
    }
}
