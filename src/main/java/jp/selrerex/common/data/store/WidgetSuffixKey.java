/*
 * Names the four field suffixes a widget key may carry. getSuffixKey matches a string exactly and
 * returns null when none match, so callers lowercase first.
 */
package jp.selrerex.common.data.store;

/**
 * WidgetServiceアカウントの後方キー
 */
enum WidgetSuffixKey {
    onoff("onoff"),
    label("label"),
    number("number"),
    url("url"),
    ;

    String suffixKey;

    WidgetSuffixKey(final String suffixKey) {
        this.suffixKey = suffixKey;
    }

    public String getValue() {
        return suffixKey;
    }

    public static WidgetSuffixKey getSuffixKey(String suffixKey) {
        for (WidgetSuffixKey key : WidgetSuffixKey.values()) {
            if (key.getValue().equals(suffixKey)) {
                return key;
            }
        }
        return null;
    }
}
