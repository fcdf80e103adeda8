/*
 * Binds the timeline fragment's recycler view, swipe-refresh layout and input view from the
 * inflated layout, and clears them on unbind. Each lookup is required, so the constructor throws
 * if an id is missing or points to a view of another type.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTChatTimeLineFragment_ViewBinding<T extends MSTChatTimeLineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MSTChatTimeLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvChatTimeLine = Utils.findRequiredViewAsType(source, IdRes.rv_chat_time_line, "field 'rvChatTimeLine'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, IdRes.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mstInputView = Utils.findRequiredViewAsType(source, IdRes.mst_input_view, "field 'mstInputView'", MSTInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChatTimeLine = null;
    target.swipeLayout = null;
    target.mstInputView = null;

    // Clearing the target drops the reference to the fragment and marks the bindings as cleared.
    this.target = null;
  }
}
