/*
 * Adapter that lists task items in a RecyclerView. Each row has a done checkbox, status icons and
 * a swipe layout that reveals a delete icon. The list is handed in through setDisplayList, drawn
 * in onBindViewHolder, and trimmed by the remove methods. Row clicks and long clicks go to the
 * ItemClickListener, while done toggles, delete requests and selection changes go to the
 * TaskListCallback. Rows show and change their selection through a flag on each TaskItem, and the
 * adapter-wide bulk mode decides whether rows can be ticked or swiped. setTaskListAdapterCallback
 * must be called before any of those row actions, because the callback is used without a null
 * check.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.task.ColorResources;
import jp.selrerex.android.renew.task.DrawableResources;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListCallback;
import jp.selrerex.android.renew.task.presentation.ui.task_list.holder.TaskListHolder;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.util.StringUtils;

public class SwipeTaskListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount returns 0 before any list is set. setDisplayList stores the
     * caller's list reference, so the remove methods also change that list.
     */
    private List<TaskItem> displayList = new ArrayList<>();

    private ItemClickListener<TaskItem> taskRecyclerViewItemAction;

    private LayoutInflater inflater;

    private Context context;
    /**
     * Holds -1 until the first bind. setupSwipeIcon then sets it to 0, the position of the only
     * right-side icon, and swipe-icon clicks are compared against it.
     */
    private int deleteIndex = -1;
    /**
     * While true, rows show the tick area, the done checkbox is disabled and swiping is turned
     * off.
     */
    private boolean isBulkMode;
    private TaskListCallback taskListAdapterCallback;

    public SwipeTaskListAdapter(Context context, ItemClickListener<TaskItem> taskRecyclerViewItemAction) {
        this.taskRecyclerViewItemAction = taskRecyclerViewItemAction;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Changes the item in place and reports it through the callback. The row is not redrawn here,
     * so the callback side has to refresh it.
     */
    private void changeMarkDoneStatus(TaskItem taskItem, boolean isComplete, int taskIndex) {
        taskItem.setComplete(isComplete);
        taskListAdapterCallback.changeTaskItemStatus(true, taskIndex, taskItem);
    }

    private void initTextAndIconShow(TaskItem taskItem, TaskListHolder holder) {
        setImageResourceForReminder(taskItem, holder);

        setTextColorForDeadLine(taskItem, holder);

        TaskDates.setStrikeThroughSubjectIfDone(taskItem.isComplete(), holder.tvSubject);
    }

    private void setImageResourceForReminder(TaskItem taskItem, TaskListHolder holder) {
        holder.ivAlarm.setImageResource(TaskDates.getImageResourceWithDateTime(taskItem.getReminderDate(), taskItem.isComplete()));
    }

    private void setTextColorForDeadLine(TaskItem taskItem, TaskListHolder holder) {
        holder.tvDeadline.setTextColor(context.getResources()
                .getColor(TaskDates.getTextColorIdWithDateTime(taskItem.getDueDate(), taskItem.isComplete())));
    }

    /**
     * No left icons and a single right icon are added, so the delete icon is index 0. The icons
     * are rebuilt on every bind of a recycled row.
     */
    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        List<Integer> leftIcons = new ArrayList<>();
        List<Integer> rightIcons = new ArrayList<>();

        rightIcons.add(DrawableResources.ic_delete_menu);

        deleteIndex = 0;

        swipeLayout.setLeftIcons(TaskDates.convertListIntegerToArray(leftIcons));
        swipeLayout.setRightIcons(TaskDates.convertListIntegerToArray(rightIcons));
        swipeLayout.createItemLayouts();
    }

    public List<TaskItem> getDisplayList() {
        return displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    /**
     * Walks the whole list and counts the items whose selected flag is set, for example 2 of 5.
     */
    public int getSelectedItemCount() {
        int selectedItemCount = 0;

        for (TaskItem taskItem : displayList) {
            if (taskItem.isSelected()) {
                selectedItemCount++;
            }
        }
        return selectedItemCount;
    }

    public List<TaskItem> getSelectedItems() {
        List<TaskItem> selectedArrayList = new ArrayList<>();

        for (TaskItem taskItem : displayList) {
            if (taskItem.isSelected()) {
                selectedArrayList.add(taskItem);
            }
        }

        return selectedArrayList;
    }

    public boolean isBulkMode() {
        return isBulkMode;
    }

    /**
     * An empty list returns false, so selecting "all" of nothing never counts as true. Otherwise
     * the first unselected item ends the check early.
     */
    public boolean isSelectedAll() {

        if (TaskDates.isEmptyList(displayList)) {
            return false;
        }

        for (TaskItem taskItem : displayList) {
            if (!taskItem.isSelected()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder taskHolder, int position) {
        // Any holder type other than TaskListHolder is left unbound.
        if (taskHolder instanceof TaskListHolder) {
            TaskItem taskItem = displayList.get(position);

            if (taskItem == null) {
                return;
            }

            TaskListHolder holder = (TaskListHolder) taskHolder;

            String subject = taskItem.getSubject();
            Date deadlineDate = taskItem.getDueDate();
            Date reminderDate = taskItem.getReminderDate();

            holder.tvSubject.setText(StringUtils.isEmpty(subject) ? "" : subject);

            if (deadlineDate != null) {
                holder.llDueDateContainer.setVisibility(View.VISIBLE);
                holder.tvDeadline.setText(TaskDates.convertDateFormatTime(context, deadlineDate));
            } else {
                holder.llDueDateContainer.setVisibility(View.GONE);
            }

            // The repeat icon shows only when a repeat item exists and its type is not the NONE
            // type.
            holder.ivRepeat.setVisibility(taskItem.getTaskRepeatItem() != null && !taskItem.getTaskRepeatItem().getRepeatType().equals(RepeatType.NONE.getType()) ? View.VISIBLE : View.GONE);

            // The attachment icon shows when the task has at least one attachment.
            holder.ivAttached.setVisibility(taskItem.getAttachItemList().size() > 0 ? View.VISIBLE : View.GONE);

            holder.ivAlarm.setVisibility(reminderDate != null ? View.VISIBLE : View.GONE);

            holder.rlContainBulk.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);

            holder.ivTickBulk.setImageResource(taskItem.isSelected() ? DrawableResources.ic_ticked : DrawableResources.ic_unticked);

            // Selected rows get a light gray background and the others get white, so a recycled
            // row never keeps an old highlight.
            holder.llItemTask.setBackgroundColor(taskItem.isSelected() ? context.getResources().getColor(ColorResources.light_gray) : Color.WHITE);

            holder.ivTickBulk.setColorFilter(context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));

            holder.cbDoneTask.setChecked(taskItem.isComplete());
            holder.cbDoneTask.setEnabled(!isBulkMode);
            TaskDates.setThemeForTaskCheckBox(context, isBulkMode, holder.cbDoneTask);
            // The listener is set on cbDelegate rather than the checkbox, which is disabled in
            // bulk mode. The position is read at click time, because the bind-time position can go
            // stale, and NO_POSITION means the row is being removed or laid out. The new state is
            // the inverse of the completion flag of the item at the current position.
            holder.cbDelegate.setOnClickListener(v -> {
                if (isBulkMode || taskHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                boolean isComplete = !displayList.get(taskHolder.getAdapterPosition()).isComplete();
                changeMarkDoneStatus(taskItem, isComplete, holder.getAdapterPosition());
            });

            initTextAndIconShow(taskItem, holder);

            // Enable or disable $HolderView's swipe enable
            holder.swipeContainer.setSwipeEnabled(!isBulkMode);

            holder.swipeContainer.setItemState(2, false);

            setupSwipeIcon(holder.swipeContainer);

            // Delivers the item captured at bind time together with the row's current adapter
            // position.
            holder.swipeContainer.setOnClickListener(v ->
                    taskRecyclerViewItemAction.onItemClick(v, taskItem, holder.getAdapterPosition()));

            // The row is collapsed before the confirmation is requested. Nothing is deleted here,
            // since the callback decides, and a later removal goes through the remove methods.
            holder.swipeContainer.setOnSwipeItemClickListener((iconView, index) -> {
                if (index == deleteIndex && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    holder.swipeContainer.collapseAll(true);
                    taskListAdapterCallback.showDeleteTaskConfirm(Collections.singletonList(displayList.get(holder.getAdapterPosition())), false);
                }
            });

            // Returning true consumes the long press, so a click is not also delivered afterwards.
            holder.swipeContainer.setOnLongClickListener(v -> {
                int tempPosition = taskHolder.getAdapterPosition();
                if (tempPosition != RecyclerView.NO_POSITION) {
                    taskRecyclerViewItemAction.onItemLongClick(v, displayList.get(tempPosition), tempPosition);
                }
                return true;
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutResources.item_swipe_task_list, parent, false);
        return new TaskListHolder(view);
    }

    /**
     * Positions at or beyond the list size are ignored instead of throwing.
     */
    public void removeItem(int position) {
        if (position < displayList.size()) {
            displayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Stops at the first item whose id matches, so only one item is removed even if an id repeats.
     */
    public void removeTaskItem(String taskId) {

        for (Iterator<TaskItem> iterator = displayList.iterator(); iterator.hasNext(); ) {
            TaskItem taskItem = iterator.next();
            if (taskId.equals(taskItem.getTaskId())) {
                // The index is taken before iterator.remove, because after removal the item's
                // position can no longer be found.
                int position = displayList.indexOf(taskItem);
                iterator.remove();
                notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * Removes every item whose id is in the list. For example, items a, b and c with ids a and c
     * given leave only b. Many positions can shift, so the whole list is refreshed rather than
     * animated one removal at a time.
     */
    public void removeTaskList(List<String> taskIdDeleteList) {
        for (Iterator<TaskItem> iterator = displayList.iterator(); iterator.hasNext(); ) {
            TaskItem taskItem = iterator.next();
            if (taskIdDeleteList.contains(taskItem.getTaskId())) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Every row is rebound so the tick area, checkbox state and swipe availability all follow the
     * new mode.
     */
    public void setBulkMode(boolean isBulkMode) {
        this.isBulkMode = isBulkMode;
        notifyDataSetChanged();
    }

    /**
     * The adapter is not notified here, so the caller must trigger a refresh after setting a new
     * list.
     */
    public void setDisplayList(List<TaskItem> taskList) {
        this.displayList = taskList;
    }

    /**
     * Toggles the flag, so a call on an unselected item selects it and a second call clears it.
     * The row is redrawn, then the callback is told the selection changed.
     */
    public void setItemSelection(int position) {
        TaskItem taskItem = displayList.get(position);
        taskItem.setSelected(!taskItem.isSelected());
        notifyItemChanged(position);

        taskListAdapterCallback.itemSelectionChanged();
    }

    /**
     * Every item gets the same flag. The callback is informed before all rows are rebound.
     */
    public void setSelectionForAllItems(boolean isSelected) {
        for (TaskItem taskItem : displayList) {
            taskItem.setSelected(isSelected);
        }

        taskListAdapterCallback.itemSelectionChanged();
        notifyDataSetChanged();
    }

    public void setTaskListAdapterCallback(TaskListCallback taskListAdapterCallback) {
        this.taskListAdapterCallback = taskListAdapterCallback;
    }
}
