/*
 * Wires the toolbar holder of the task edit screen to its layout. The constructor looks up the
 * title text, the delete icon and the toolbar container in the source view and stores them on the
 * holder. It also attaches debounced click listeners to the delete, back and save icons, and each
 * listener calls the matching holder handler. unbind reverses this once, clearing the holder's
 * fields and every listener the constructor attached.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskModifyFragment$TaskModifyToolBarViewHolder_ViewBinding<T extends TaskModifyFragment.TaskModifyToolBarViewHolder> implements Unbinder {
    protected T target;
    private View ivDeleteTaskView;
    private View ivBackView;
    private View ivSaveTaskView;

    @UiThread
    public TaskModifyFragment$TaskModifyToolBarViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvScreenName = Utils.findRequiredViewAsType(source, TaskIdRes.tv_screen_name, "field 'tvScreenName'", TextView.class);
        View view = Utils.findRequiredView(source, TaskIdRes.iv_delete_task, "field 'ivDeleteTask' and method 'onClickIconDelete'");
        target.ivDeleteTask = Utils.castView(view, TaskIdRes.iv_delete_task, "field 'ivDeleteTask'", ImageView.class);
        ivDeleteTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIconDelete();
            }
        });
        target.toolbarModify = Utils.findRequiredViewAsType(source, TaskIdRes.toolbar_modify, "field 'toolbarModify'", RelativeLayout.class);
        view = Utils.findRequiredView(source, TaskIdRes.iv_back, "method 'onClickIconBack'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIconBack();
            }
        });
        view = Utils.findRequiredView(source, TaskIdRes.iv_save_task, "method 'onClickIconSaveTask'");
        ivSaveTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIconSaveTask();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws, so unbind may run at most once for
        // each binding.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvScreenName = null;
        target.ivDeleteTask = null;
        target.toolbarModify = null;

        ivDeleteTaskView.setOnClickListener(null);
        ivDeleteTaskView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSaveTaskView.setOnClickListener(null);
        ivSaveTaskView = null;

        this.target = null;
    }
}
