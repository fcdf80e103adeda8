/*
 * Fills the fragment's agenda list and swipe-refresh fields from the inflated view when
 * constructed. Both views must be in the layout. Calling unbind once clears both fields and the
 * reference to the fragment, so the destroyed view is not kept.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

/**
 * Binding for CalendarByAgendaFragment: looks up its required views by id and clears them on unbind.
 */
public class CalendarByAgendaFragment_ViewBinding<T extends CalendarByAgendaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarByAgendaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type; the
    // list must be an AgendaView, not just any RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", jp.selrerex.android.renew.presentation.widget.agendaview.AgendaView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Clearing target last is what marks this binding as used up.
    this.target = null;
  }
}
