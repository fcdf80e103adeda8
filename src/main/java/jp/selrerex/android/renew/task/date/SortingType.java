/*
 * Lists the three task sort fields, each tagged with a fixed integer 0, 1 or 2 returned by
 * getValue.
 */
package jp.selrerex.android.renew.task.date;

public enum  SortingType {
    SORT_BY_CREATE_DATE(0),

    SORT_BY_DUE_DATE(1),

    SORT_BY_NAME(2);

    private int value;

    private SortingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
