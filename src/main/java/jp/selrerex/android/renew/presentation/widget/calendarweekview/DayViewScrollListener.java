package jp.selrerex.android.renew.presentation.widget.calendarweekview;

/**
 * D-pad moves of DayView.keyDown that leave the shown range or the view.
 */
public interface DayViewScrollListener {
    void onScrollLeft();

    void onScrollRight();

    void onUpButton();
}
