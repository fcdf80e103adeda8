/*
 * Lists the input restriction levels a control can carry, each tied to its text. get maps a string
 * back to a constant case-insensitively, falling back to UNKOWN. toString returns the text, so
 * get(r.toString()) gives back r for every constant.
 */
package jp.selrerex.common.data.form;

/**
 * コントロールの入力制限.
 */
public enum Restriction {
    /** None. */
    NONE("None"),

    /** SystemRequired. */
    SYSTEM_REQUIRED("SystemRequired"),

    /** Required. */
    REQUIRED("Required"),

    /** Recommended. */
    RECOMMENDED("Recommended"),

    /** ReadOnly. */
    READ_ONLY("ReadOnly"),

    /** 未定義. */
    UNKOWN("unkown");

    /** テキスト. */
    private String text;

    /**
     * コンストラクタ.
     *
     * @param text テキスト
     */
    Restriction(final String text) {
        this.text = text;
    }

    /**
     *
     * 列挙子を取得.
     *
     * @param str 文字列
     * @return 列挙子
     */
    public static Restriction get(final String str) {
        Restriction restriction;
        // Comparisons ignore case, so "required" and "REQUIRED" both give REQUIRED. A null str
        // matches nothing and gives UNKOWN.
        if (NONE.toString().equalsIgnoreCase(str)) {
            restriction = NONE;
        } else if (SYSTEM_REQUIRED.toString().equalsIgnoreCase(str)) {
            restriction = SYSTEM_REQUIRED;
        } else if (REQUIRED.toString().equalsIgnoreCase(str)) {
            restriction = REQUIRED;
        } else if (RECOMMENDED.toString().equalsIgnoreCase(str)) {
            restriction = RECOMMENDED;
        } else if (READ_ONLY.toString().equalsIgnoreCase(str)) {
            restriction = READ_ONLY;
        } else {
            restriction = UNKOWN;
        }

        return restriction;
    }

    /**
     * Because of this override, get compares against the text, not the constant name: "ReadOnly"
     * gives READ_ONLY, but "READ_ONLY" gives UNKOWN.
     */
    @Override
    public String toString() {
        return text;
    }
}
