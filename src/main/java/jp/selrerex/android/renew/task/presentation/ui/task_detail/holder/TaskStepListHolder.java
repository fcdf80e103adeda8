/*
 * Holds the text and checkbox of one step row in a RecyclerView list. ButterKnife binds them when
 * the holder is built.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.task.R;

public class TaskStepListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_steps)
    public TextView tvSteps;

    @BindView(R.id.cb_step)
    public CheckBox cbStep;

    public TaskStepListHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means both public fields are set before the holder is
        // returned to an adapter.
        ButterKnife.bind(this, itemView);
    }
}
