/*
 * Binds three views of a CalendarByMonthItemFragment from its inflated layout and clears them
 * again. The constructor looks up each view by id in source, casting the month view to
 * CalendarMonthItemView and the root to RelativeLayout. A required view that is missing fails at
 * lookup time.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthItemView;

public class CalendarByMonthItemFragment_ViewBinding<T extends CalendarByMonthItemFragment>
        implements Unbinder {
  protected T target;

  @UiThread public CalendarByMonthItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.monthItemView = Utils.findRequiredViewAsType(source, IdRes.monthView, "field 'monthItemView'",
        CalendarMonthItemView.class);
    target.loadingView = Utils.findRequiredView(source, IdRes.layout_loading, "field 'loadingView'");
    target.rootView = Utils.findRequiredViewAsType(source, IdRes.root, "field 'rootView'",
        RelativeLayout.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // unbind works once only: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthItemView = null;
    target.loadingView = null;
    target.rootView = null;

    this.target = null;
  }
}
