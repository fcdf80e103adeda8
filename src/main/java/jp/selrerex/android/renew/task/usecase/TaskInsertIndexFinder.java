/*
 * Finds the index at which a task should be inserted into a list already ordered by
 * TaskDates.compareTaskToSort. It uses a binary search whose lower bound is supplied by the
 * caller, so indices before that bound are never examined. The finder holds no state.
 */
package jp.selrerex.android.renew.task.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.common.data.task.TaskItem;

public class TaskInsertIndexFinder {

    @Inject
    public TaskInsertIndexFinder() {

    }

    /**
     * Returns 0 for an empty list, whatever lastSearchIndex is. Otherwise lastSearchIndex must be
     * a valid index, and the result lies between it and the list size. Example with size 5,
     * lastSearchIndex 0, and the task belonging between items 0 and 1: middle 2 compares greater,
     * so end becomes 1. Middle 0 compares less, so start becomes 1. Middle 1 compares greater, so
     * end becomes 0, start exceeds end, and the method returns 1.
     */
    public int getInsertIndexTask(List<TaskItem> taskItemList, TaskItem currentTask, int lastSearchIndex) {

        int insertIndex;

        if (taskItemList.isEmpty()) {
            insertIndex = 0;

        } else {

            int start = lastSearchIndex;

            int end = taskItemList.size() - 1;

            int determineComparisonValue;   // 比較結果をのせる変数
            int middle;                     // リスト中間位置を格納する変数

            while (true) {

                // listの中間点の位置を割り出す
                middle = (start + end) / 2;

                determineComparisonValue = TaskDates.compareTaskToSort(taskItemList.get(middle),
                        currentTask);
                if (determineComparisonValue > 0) {
                    // start, middle-1で再び新たに前半部分にて要素の検索を行う
                    end = middle - 1;
                    if (start > end) {
                        insertIndex = middle;
                        break;
                    }

                } else if (determineComparisonValue < 0) {
                    // middle+1 , endで再び新たに後半部分にて要素の検索を行う
                    start = middle + 1;
                    if (start > end) {
                        insertIndex = middle + 1;
                        break;
                    }
                } else {
                    // 該当するindexの位置に追加する
                    insertIndex = middle + 1;
                    break;
                }
            }
        }

        return insertIndex;
    }
}
