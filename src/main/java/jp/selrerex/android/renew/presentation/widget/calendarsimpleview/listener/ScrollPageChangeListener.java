package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener;

/**
 * Page listener of the month pagers; scrollStart and scrollEnd as in PageScrollListener.
 */
public abstract class ScrollPageChangeListener extends PageScrollListener {
}
