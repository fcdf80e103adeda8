package jp.selrerex.android.ui.view.calendar2;

import android.view.View;

import jp.selrerex.android.ui.view.CalendarCellTag;

class CalendarWeekAdapter$1 implements View.OnFocusChangeListener {
    final CalendarWeekAdapter outer;

    CalendarWeekAdapter$1(CalendarWeekAdapter mdapter) {
        this.outer = mdapter;
    }

    /**
     * Without a select listener, focus is neither reported nor recorded.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // フォーカスを得たときにのみ選択を通知
        if (hasFocus && this.outer.mSelectListener != null) {
            // The tag must be a non-null CalendarCellTag. The listener is called before the
            // focused fields are updated.
            CalendarCellTag tag = (CalendarCellTag)v.getTag();
            this.outer.mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);

            this.outer.mFocusedMemberIndex = tag.position;
            this.outer.mFocusedDayOfWeek = tag.dayOfWeek;
        }
    }
}
