/*
 * Assigns the fragment's pager and center container from its root view, failing with the field
 * name if either id is absent or has the wrong type. unbind clears both fields and the target, and
 * a second unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;

public class CalendarByGroupWeekFragment_ViewBinding<T extends CalendarByGroupWeekFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarByGroupWeekFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.monthViewPager = Utils.findRequiredViewAsType(source, IdRes.month_view_pager, "field 'monthViewPager'", ViewPager.class);
    target.centerContainer = Utils.findRequiredViewAsType(source, IdRes.center_container, "field 'centerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthViewPager = null;
    target.centerContainer = null;

    // Clearing target lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
