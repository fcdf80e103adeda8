/*
 * ViewPager that never claims or handles touches. Returning false from both touch hooks lets
 * events reach the pages' children and pass back to the parent. Page changes made from code still
 * work.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through setCurrentItem; swipe gestures are ignored.
 */
public class DisabledSwipeViewPager extends ViewPager {

    public DisabledSwipeViewPager(Context context) {
        super(context);
    }

    public DisabledSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
