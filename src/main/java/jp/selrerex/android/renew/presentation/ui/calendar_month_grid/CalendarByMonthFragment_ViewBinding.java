/*
 * Looks up the fragment's pager, label grid and center container by id in the source view and
 * stores them on the target. findRequiredViewAsType fails when a view is missing or of the wrong
 * type.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

public class CalendarByMonthFragment_ViewBinding<T extends CalendarByMonthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarByMonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.monthViewPager = Utils.findRequiredViewAsType(source, R.id.month_view_pager, "field 'monthViewPager'", ViewPager.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
    target.centerContainer = Utils.findRequiredViewAsType(source, R.id.center_container, "field 'centerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls the target, so a second call throws IllegalStateException
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthViewPager = null;
    target.gridLayout = null;
    target.centerContainer = null;

    this.target = null;
  }
}
