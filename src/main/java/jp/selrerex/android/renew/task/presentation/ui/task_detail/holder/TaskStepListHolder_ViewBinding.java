/*
 * Fills and later clears the step text and checkbox fields of a TaskStepListHolder, finding each
 * by id in the row view. unbind may run once per instance, since it nulls the target.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskStepListHolder_ViewBinding<T extends TaskStepListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TaskStepListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, naming the quoted field
        // in the error.
        target.tvSteps = Utils.findRequiredViewAsType(source, TaskIdRes.tv_steps, "field 'tvSteps'", TextView.class);
        target.cbStep = Utils.findRequiredViewAsType(source, TaskIdRes.cb_step, "field 'cbStep'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again after the target was cleared throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSteps = null;
        target.cbStep = null;
        this.target = null;
    }
}
