/*
 * Holds the child views of one task-list row so an adapter can fill them without repeated lookups.
 * The constructor first scales the row's text to the user's scale level and then has ButterKnife
 * fill the annotated fields.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.task.R2;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class TaskListHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.ll_dueDate_container)
    public LinearLayout llDueDateContainer;
    @BindView(R2.id.swipe_container)
    public SwipeLayout swipeContainer;
    @BindView(R2.id.rl_contain_bulk)
    public RelativeLayout rlContainBulk;
    @BindView(R2.id.ll_item_task)
    public LinearLayout llItemTask;
    @BindView(R2.id.iv_tick_bulk)
    public CircleImageView ivTickBulk;
    @BindView(R2.id.tv_subject)
    public TextView tvSubject;
    @BindView(R2.id.tv_deadline)
    public TextView tvDeadline;
    @BindView(R2.id.iv_repeat)
    public ImageView ivRepeat;
    @BindView(R2.id.iv_alarm)
    public ImageView ivAlarm;
    @BindView(R2.id.iv_attached)
    public ImageView ivAttached;
    @BindView(R2.id.cb_done_task)
    public CheckBox cbDoneTask;
    /**
     * Bound as a plain View rather than a CheckBox, so the layout may use any view type for this
     * id.
     */
    @BindView(R2.id.cbDelegate)
    public View cbDelegate;

    public TaskListHolder(View v) {
        super(v);
        // The cast requires the row's root to be a ViewGroup. The text scale comes from the shared
        // TaskSettings singleton, so every row uses the same current level.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) v, TaskSettings.getInstance().getScaleLevel());
        // ButterKnife finds the matching TaskListHolder_ViewBinding class and assigns each
        // @BindView field from this row view.
        ButterKnife.bind(this, v);
    }
}
