/*
 * A LinearLayoutManager whose smooth scrolling is driven by PositionSmoothScroller. It scrolls at
 * a fixed speed relative to screen density and brings the target item to the start of the list.
 * The one-argument constructor gives a vertical, non-reversed layout.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LLMWithSmoothScroller extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 50f;

    public LLMWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    public LLMWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * A new scroller is built for each call, so a later call replaces any scroll still running
     * through startSmoothScroll.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
