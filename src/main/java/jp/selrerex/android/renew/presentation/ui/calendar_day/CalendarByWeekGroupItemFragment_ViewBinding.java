/*
 * Binds the fragment's four layout views to its fields by id when constructed and sets them back
 * to null in unbind. Each view is required: a missing id fails at bind time rather than leaving a
 * null field.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.view.SynchronizerScrollView;

public class CalendarByWeekGroupItemFragment_ViewBinding<T extends CalendarByWeekGroupItemFragment> implements Unbinder{
  protected T target;

  @UiThread
  public CalendarByWeekGroupItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's type, and the quoted field name appears in the
    // failure message.
    target.gridLayout = Utils.findRequiredViewAsType(source, IdRes.grid_layout, "field 'gridLayout'", GridLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, IdRes.scrollview, "field 'scrollView'", SynchronizerScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, IdRes.container, "field 'container'", LinearLayout.class);
    // No cast is needed because loadingView is declared as a plain View.
    target.loadingView = Utils.findRequiredView(source, IdRes.layout_loading, "field 'loadingView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridLayout = null;
    target.scrollView = null;
    target.container = null;
    target.loadingView = null;

    // Dropping target releases the fragment and marks this binding as used up.
    this.target = null;
  }
}
