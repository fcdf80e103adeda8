/*
 * Linear layout manager whose smooth scrolling lands the target item at the top of the list. It
 * swaps in a LinearSmoothScroller that takes its scroll direction from this manager and snaps to
 * the start edge.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class AgendaLinearLayoutManager extends LinearLayoutManager {

    public AgendaLinearLayoutManager(Context context){
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return AgendaLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // SNAP_TO_START aligns the item's top with the list's top even when the
                        // item is already partly visible, instead of stopping at whichever edge is
                        // nearest.
                        return SNAP_TO_START;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
