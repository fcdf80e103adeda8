/*
 * Filter kinds, each printing as its lowercase label, which FilterDefinition matches when parsing
 * a type string.
 */
package jp.selrerex.common.data.form;

public enum FilterType {

    SEARCH("search"),
    DATE("date"),
    SUPER("super"),
    VIEW("view"),
    UNKNOWN("unknown");

    private String mLabel;

    private FilterType(String label) {
        mLabel = label;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
