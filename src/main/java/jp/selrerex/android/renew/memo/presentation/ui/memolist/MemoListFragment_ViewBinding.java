/*
 * Connects MemoListFragment to its layout: it looks up the recycler, swipe layout and bottom bar,
 * and routes clicks on the bottom bar to onDeleteItems. unbind clears those fields and removes the
 * click listener; a second unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

public class MemoListFragment_ViewBinding<T extends MemoListFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the bottom bar view so unbind can detach its click listener after the fragment's field
   * is cleared.
   */
  private View view2131494006;

  @UiThread
  public MemoListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView =
    Utils.findRequiredViewAsType(source, MemoIdRes.recycler, "field 'recyclerView'",
            RecyclerView.class);
    target.swipeRefreshLayout =
    Utils.findRequiredViewAsType(source, MemoIdRes.swipelayout, "field 'swipeRefreshLayout'",
            SwipeRefreshLayout.class);
    // One lookup serves both the layoutActionBulkMode field and the onDeleteItems click, so the
    // error text names both.
    View view = Utils.findRequiredView(source, MemoIdRes.lnBottomBar, "field 'layoutActionBulkMode' and method 'onDeleteItems'");
    target.layoutActionBulkMode =
        Utils.castView(view, MemoIdRes.lnBottomBar, "field 'layoutActionBulkMode'",
            LinearLayout.class);
    view2131494006 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so one
    // burst of taps opens one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItems();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.layoutActionBulkMode = null;

    view2131494006.setOnClickListener(null);
    view2131494006 = null;

    this.target = null;
  }
}
