package jp.selrerex.android.renew.addressbook.model;

/**
 * Options of the filter and sort dialogs. The two titles head the option groups. Each constant
 * holds the label shown for it, which the list screen sets from the string resources.
 */
public enum FilterSortType {
    SORT_TITLE,
    SORT_BY_NAME,
    SORT_BY_COMPANY,
    SORT_BY_DEPARTMENT,
    FILTER_TITLE,
    FILTER_BY_USER_ONLINE,
    FILTER_BY_USER_OFFLINE,
    FILTER_BY_FAVOURITE;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
