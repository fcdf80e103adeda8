/*
 * An immutable pair of name and value, both stored as given, so either may be null. Nothing is
 * encoded here.
 */
package jp.selrerex.android.renew.addressbook.domain.model.param;

/**
 * One query parameter of the presence socket URL.
 */
public class QueryParameter {
    private final String name;
    private final String value;

    public QueryParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
