/*
 * Keeps one lazily created, process-wide holder for the current task sort condition and font
 * scale. Both stay null until a setter or createDefaultSortingByDateCreate assigns them.
 */
package jp.selrerex.android.renew.task.date;

import jp.selrerex.android.ui.util.FontScale;

public final class TaskSettings {

    private static TaskSettings instance;
    private SortingCondition taskSortingConditional;
    private FontScale scaleLevel;

    public static TaskSettings getInstance() {
        if (instance == null) {
            instance = new TaskSettings();
        }
        return instance;
    }

    /**
     * Replaces the held condition with a new create-date, descending one, the same preset that
     * SortingCondition.createDefaultSortingByDateCreate returns.
     */
    public void createDefaultSortingByDateCreate() {
        this.taskSortingConditional = new SortingCondition(SortingType.SORT_BY_CREATE_DATE, true);
    }

    public FontScale getScaleLevel() {
        return scaleLevel;
    }

    public SortingCondition getTaskSortingConditional() {
        return taskSortingConditional;
    }

    /**
     * Flips the direction on the held object itself, so any caller keeping a reference to that
     * same SortingCondition sees the change. It does nothing while no condition is set.
     */
    public void revertConditional() {
        if (taskSortingConditional != null) {
            taskSortingConditional.setDescSorting(!taskSortingConditional.isDescSorting());
        }
    }

    public void setScaleLevel(FontScale scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    public void setTaskSortingConditional(SortingCondition taskSortingConditional) {
        this.taskSortingConditional = taskSortingConditional;
    }

}
