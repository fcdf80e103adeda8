/*
 * Connects MSTPeopleModeAllFragment to its layout. The constructor looks up the list, the refresh
 * layout, the search box and the clear button in the source view and stores them in the fragment's
 * fields. It also routes clear-button clicks to onClearButtonClick. unbind reverses this by
 * nulling each field and removing the click listener, and it may run only once per binding.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

public class MSTPeopleModeAllFragment_ViewBinding<T extends MSTPeopleModeAllFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the clear button.
   */
  private View view2131494405;

  @UiThread
  public MSTPeopleModeAllFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.edtSearchPeople = Utils.findRequiredViewAsType(source, IdRes.edt_search_people, "field 'edtSearchPeople'", EditText.class);
    View view;
    // Looked up without a type first, so that the same view can serve both as the field and as the
    // click target; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, IdRes.iv_clear_search, "field 'ivClearSearch' and method 'onClearButtonClick'");
    target.ivClearSearch = Utils.castView(view, IdRes.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    view2131494405 = view;
    // The debouncing listener ignores a tap that follows too quickly on another, so a single press
    // clears the box once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.edtSearchPeople = null;
    target.ivClearSearch = null;

    view2131494405.setOnClickListener(null);
    view2131494405 = null;

    this.target = null;
  }
}
