package jp.selrerex.android.renew.addressbook.domain.model.param;

/**
 * One query parameter of the presence socket URL.
 */
public class NameValuePair2 {
    private final String name;
    private final String value;

    public NameValuePair2(String name, String value) {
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
