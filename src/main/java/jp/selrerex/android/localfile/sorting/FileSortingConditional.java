package jp.selrerex.android.localfile.sorting;

import io.realm.Sort;

/**
 * Both fields are static, so every constructor call or setter overwrites the one shared sort
 * state. All instances and the static getters see the last values written.
 */
public class FileSortingConditional {

    public static boolean isDescSorting;

    public static SortingType sortingType;

    /**
     * Instantiates a new File sorting conditional.
     *
     * @param sortingType  the sorting type
     * @param isDescSorting the is desc sorting
     */
    public FileSortingConditional(SortingType sortingType, boolean isDescSorting) {
        // Writing through the class name keeps this an update of the shared state, not of
        // per-instance copies.
        FileSortingConditional.sortingType = sortingType;
        FileSortingConditional.isDescSorting = isDescSorting;
    }

    /**
     * Create default sorting by date download.
     *
     * @return the file sorting conditional
     */
    public static FileSortingConditional createDefaultSortingByDateDownload() {
        return new FileSortingConditional(SortingType.SORT_BY_DATE_DOWNLOAD, true);
    }

    /**
     * Create default sorting by name.
     *
     * @return the file sorting conditional
     */
    public static FileSortingConditional createDefaultSortingByName() {
        return new FileSortingConditional(SortingType.SORT_BY_NAME, false);
    }

    /**
     * Create default sorting by file size.
     *
     * @return the file sorting conditional
     */
    public static FileSortingConditional createDefaultSortingByFileSize() {
        return new FileSortingConditional(SortingType.SORT_BY_SIZE_FILE, false);
    }


    /**
     * Returns the field name for the current sort type. SORT_BY_NAME and any unlisted type give
     * "name". Until an instance is built, sortingType is null, and the switch then throws
     * NullPointerException.
     */
    public static String getFileSort() {
        switch (sortingType){
            case SORT_BY_SIZE_FILE:
                return "size";
            case SORT_BY_DATE_DOWNLOAD:
                return "created";
            case SORT_BY_NAME:
            default:
                return "name";
        }
    }

    /**
     * Until a conditional has been created, the flag is false, so the result is ascending.
     */
    public static Sort getSort() {
        if (isDescSorting) {
            return Sort.DESCENDING;
        } else return Sort.ASCENDING;
    }

    /**
     * Check if requires descending sort for DB.
     *
     * @return the boolean
     */
    public static boolean isDescSorting() {
        return isDescSorting;
    }

    /**
     * Set if files are sorted with descending order.
     *
     * @param descSorting set true if files are sorted with descending order. False means sorted with ascending order.
     */
    public void setDescSorting(boolean descSorting) {
        isDescSorting = descSorting;
    }

    /**
     * Gets sorting type for DB.
     *
     * @return the sorting type
     */
    public static SortingType getSortingType() {
        return sortingType;
    }

    /**
     * Sets sorting type for DB.
     *
     * @param sortingType the sorting type
     */
    public void setSortingType(SortingType sortingType) {
        FileSortingConditional.sortingType = sortingType;
    }
}
