package jp.selrerex.android.localfile.sorting;

/**
 * The int values run opposite to declaration order. Use getValue(), not ordinal(), wherever the
 * number matters.
 */
public enum SortingType {
    /**
     * Sorting base on file size.
     */
    SORT_BY_SIZE_FILE(2),
    /**
     * Sorting base on date download time.
     */
    SORT_BY_DATE_DOWNLOAD(1),
    /**
     * Sorting base on name.
     */
    SORT_BY_NAME(0);

    /**
     * The Value.
     */
    private int value;

    /**
     * Instantiates a new Sorting type.
     *
     * @param value the value
     */
    SortingType(int value) {
        this.value = value;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }
}
