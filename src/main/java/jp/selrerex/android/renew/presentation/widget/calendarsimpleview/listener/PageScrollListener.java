package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener;

import android.support.v4.view.ViewPager;

/**
 * Reports the start and the end of a page scroll. The flag is true when the scroll was not started
 * by the user's finger (setCurrentItem), false for a drag.
 */
public abstract class PageScrollListener implements ViewPager.OnPageChangeListener {
    private boolean dragging;
    private boolean scrolling;

    public abstract void scrollStart(boolean isImplicit);

    public abstract void scrollEnd(boolean isImplicit);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                dragging = true;
                scrolling = true;
                scrollStart(false);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                if (!scrolling) {
                    scrolling = true;
                    scrollStart(true);
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                boolean implicit = !dragging;
                dragging = false;
                scrolling = false;
                scrollEnd(implicit);
                break;
        }
    }
}
