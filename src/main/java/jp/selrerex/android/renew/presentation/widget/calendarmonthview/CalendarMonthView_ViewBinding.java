/*
 * Binds the center container, pager and grid of the month view by id, and clears all three on
 * unbind.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;

public class CalendarMonthView_ViewBinding<T extends CalendarMonthView> implements Unbinder {
    protected T target;

    @UiThread
    public CalendarMonthView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source or names a view of another type,
        // and the quoted field name is reported in that error.
        target.centerContainer = Utils.findRequiredViewAsType(source, IdRes.center_container, "field 'centerContainer'", RelativeLayout.class);
        target.monthViewPager = Utils.findRequiredViewAsType(source, IdRes.month_view_pager, "field 'monthViewPager'", ViewPager.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, IdRes.grid_layout, "field 'gridLayout'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared after the first unbind, so any further call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.centerContainer = null;
        target.monthViewPager = null;
        target.gridLayout = null;

        this.target = null;
    }
}
