/*
 * Holds which field to sort tasks by and whether the order runs descending; both can be changed
 * after construction. The factory presets sort both dates descending and the name ascending.
 */
package jp.selrerex.android.renew.task.date;

public class SortingCondition {

    private boolean isDescSorting;

    /**
     * Public as well as having a setter, so callers can reassign the sort field directly without
     * going through setSortingType.
     */
    public SortingType sortingType;

    public SortingCondition(SortingType sortingType, boolean isDescSorting) {
        this.sortingType = sortingType;
        this.isDescSorting = isDescSorting;
    }

    public static SortingCondition createDefaultSortingByDateCreate() {
        return new SortingCondition(SortingType.SORT_BY_CREATE_DATE, true);
    }

    public static SortingCondition createDefaultSortingByDueDate() {
        return new SortingCondition(SortingType.SORT_BY_DUE_DATE, true);
    }

    public static SortingCondition createDefaultSortingByName() {
        return new SortingCondition(SortingType.SORT_BY_NAME, false);
    }

    public SortingType getSortingType() {
        return sortingType;
    }

    public boolean isDescSorting() {
        return isDescSorting;
    }

    public void setDescSorting(boolean descSorting) {
        isDescSorting = descSorting;
    }

    public void setSortingType(SortingType sortingType) {
        this.sortingType = sortingType;
    }
}
