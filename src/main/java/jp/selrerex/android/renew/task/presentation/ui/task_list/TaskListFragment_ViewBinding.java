/*
 * Binds TaskListFragment's list, swipe-refresh layout and bottom bar from the fragment's view, and
 * sends bottom-bar clicks to onBottomBarDeleteClick. The bottom bar view is also kept here, so
 * unbind can remove its click listener after the fragment's fields are cleared.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskListFragment_ViewBinding<T extends TaskListFragment> implements Unbinder {
    protected T target;
    /**
     * Kept apart from target.lnBottomBar, so unbind can still reach the view after the fragment's
     * field is nulled.
     */
    private View lnBottomBarView;

    @UiThread
    public TaskListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvTaskList = Utils.findRequiredViewAsType(source, TaskIdRes.recycler, "field 'rvTaskList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, TaskIdRes.swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // Looked up once as a plain View, which serves both the typed field and the click
        // listener. For that reason the error message names both uses.
        view = Utils.findRequiredView(source, TaskIdRes.lnBottomBar, "field 'lnBottomBar' and method 'onBottomBarDeleteClick'");
        target.lnBottomBar = Utils.castView(view, TaskIdRes.lnBottomBar, "field 'lnBottomBar'", LinearLayout.class);
        lnBottomBarView = view;
        // DebouncingOnClickListener ignores taps that come in quick succession after a handled
        // one, so a burst of taps triggers a single delete request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomBarDeleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvTaskList = null;
        target.swipeRefreshLayout = null;
        target.lnBottomBar = null;
        // Removing the listener drops the anonymous listener's hold on the fragment, which the
        // view could otherwise keep alive.
        lnBottomBarView.setOnClickListener(null);
        lnBottomBarView = null;
        this.target = null;
    }
}
