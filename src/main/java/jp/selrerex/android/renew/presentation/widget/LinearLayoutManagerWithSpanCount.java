/*
 * Lays out RecyclerView items in a line and forces every measured child to the same fixed width,
 * so that spanCount cells share the screen. Both measure overrides compute that width from the
 * screen width and measure the child with EXACTLY specs. The child keeps the height from its
 * layout params.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import jp.selrerex.android.renew.core.base.util.ScreenUtils;

public class LinearLayoutManagerWithSpanCount extends LinearLayoutManager {

    private int spanCount;

    public LinearLayoutManagerWithSpanCount(Context context, int orientation, int spanCount, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = spanCount;
    }


    /**
     * Example: on a 1080 px screen where 40 dp is 120 px, a spanCount of 4 gives (1080 - 120) / 4
     * = 240 px, with the remainder dropped; spanCount must be nonzero.
     */
    private int calculateCellWidth() {
       return (ScreenUtils.getScreenWidthInPx() - ScreenUtils.dpToPx(40)) / spanCount;
    }

    private int measureScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * widthUsed and heightUsed are ignored, so every child gets exactly the cell width whatever
     * space is already taken.
     */
    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {

        // 現在の LayoutParams を取得しておく
        RecyclerView.LayoutParams currentLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        // 幅だけ指定の幅に変更しつつ LayoutParams を作っておく
        RecyclerView.LayoutParams newLayoutParams = new RecyclerView.LayoutParams(
                calculateCellWidth(),
                currentLayoutParams.height
        );

        // 幅と高さの MeasureSpec を用いて measure する
        child.measure(
                View.MeasureSpec.makeMeasureSpec(calculateCellWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(newLayoutParams.height, View.MeasureSpec.EXACTLY)
        );
    }

    /**
     * Measures the same way as measureChild; margins and used space are not subtracted, so margins
     * do not shrink the cell.
     */
    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {

        RecyclerView.LayoutParams currentLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();


        RecyclerView.LayoutParams newLayoutParams = new RecyclerView.LayoutParams(
                calculateCellWidth(),
                currentLayoutParams.height
        );


        child.measure(
                View.MeasureSpec.makeMeasureSpec(calculateCellWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(newLayoutParams.height, View.MeasureSpec.EXACTLY)
        );
    }
}
