/*
 * A LinearSmoothScroller that asks its owning LLMWithSmoothScroller for the scroll direction and
 * sets its own speed and snap rule. The vertical snap aligns the target item's top edge with the
 * start of the list.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class PositionSmoothScroller extends LinearSmoothScroller {
    final LLMWithSmoothScroller layoutManager;

    PositionSmoothScroller(LLMWithSmoothScroller layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    /**
     * Returns milliseconds per pixel. At 160 dpi this is 50 / 160 = 0.3125 ms, so a 1000-pixel
     * scroll takes about 312 ms; on denser screens each pixel takes less time, keeping the speed
     * per inch the same.
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 50f / displayMetrics.densityDpi;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    /**
     * SNAP_TO_START aligns the target's top with the list's top, instead of scrolling only until
     * the target becomes visible.
     */
    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
