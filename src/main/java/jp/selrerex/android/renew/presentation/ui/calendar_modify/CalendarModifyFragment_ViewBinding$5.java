package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the end time view to onPickEndTime. It is debounced, so a quick second tap is
 * ignored.
 */
class CalendarModifyFragment_ViewBinding$5 extends DebouncingOnClickListener {
  final CalendarModifyFragment fragment;
  final CalendarModifyFragment_ViewBinding binding;
  CalendarModifyFragment_ViewBinding$5(CalendarModifyFragment_ViewBinding binding, CalendarModifyFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onPickEndTime();
  }

}
