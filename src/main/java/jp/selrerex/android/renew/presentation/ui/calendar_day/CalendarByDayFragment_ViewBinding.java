/*
 * ButterKnife binding for CalendarByDayFragment. The constructor looks up the required views in
 * source, assigns them to the fragment's fields, and attaches debounced click listeners to the
 * left and right arrow images, which call previousPage and nextPageUser. unbind clears those
 * fields and removes both listeners. A binding can be unbound only once; a second call throws.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.widget.memberview.MemberView;

public class CalendarByDayFragment_ViewBinding<T extends CalendarByDayFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the left arrow view so unbind can remove its listener later; view2131493971 does the
   * same for the right arrow.
   */
  private View view2131493970;

  private View view2131493971;

  @UiThread
  public CalendarByDayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, IdRes.switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.memberView = Utils.findRequiredViewAsType(source, IdRes.recycler_view, "field 'memberView'", MemberView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.dragContainer = Utils.findRequiredViewAsType(source, IdRes.drag_container, "field 'dragContainer'", RelativeLayout.class);
    // The view is found first and cast afterwards, because the same view serves both a field and a
    // click method, and the error text names both.
    view = Utils.findRequiredView(source, IdRes.img_arrow_group_member_left, "field 'btnPreviousPageUser' and method 'previousPage'");
    target.btnPreviousPageUser = Utils.castView(view, IdRes.img_arrow_group_member_left, "field 'btnPreviousPageUser'", ImageView.class);
    view2131493970 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap leads
    // to a single previousPage call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousPage();
      }
    });
    view = Utils.findRequiredView(source, IdRes.img_arrow_group_member_right, "field 'btnNextPageUser' and method 'nextPageUser'");
    target.btnNextPageUser = Utils.castView(view, IdRes.img_arrow_group_member_right, "field 'btnNextPageUser'", ImageView.class);
    view2131493971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextPageUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewSwitcher = null;
    target.memberView = null;
    target.swipeRefreshLayout = null;
    target.dragContainer = null;
    target.btnPreviousPageUser = null;
    target.btnNextPageUser = null;

    // Removing the listeners releases the anonymous listeners' reference to the fragment, so the
    // views no longer hold onto it.
    view2131493970.setOnClickListener(null);
    view2131493970 = null;
    view2131493971.setOnClickListener(null);
    view2131493971 = null;

    // Clearing target last is what makes any later call to unbind throw.
    this.target = null;
  }
}
