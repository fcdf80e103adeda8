/*
 * Orders TaskItem objects by passing each pair to TaskDates.compareTaskToSort; it keeps no state
 * of its own.
 */
package jp.selrerex.android.renew.task.date;

import java.util.Comparator;

import jp.selrerex.common.data.task.TaskItem;

public class TaskComparator implements Comparator<TaskItem> {

    @Override
    public int compare(TaskItem o1, TaskItem o2) {
        return TaskDates.compareTaskToSort(o1, o2);
    }
}
