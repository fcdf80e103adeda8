/*
 * Lists where a dial request comes from, each with a lowercase string key that DialerParams stores
 * and getEnum maps back.
 */
package jp.selrerex.android.params;

import jp.selrerex.common.util.callbacks.KeyProvider;

/**
 * DialerParams の dispatchType に格納する値を定義しています。
 */
public enum DispatchType implements KeyProvider<String> {

    /**
     * ダイアラ-
     */
    DIALER("dialer"),

    /**
     * 着発歴
     */
    CALL_HISTORY("callhistory"),
    /**
     * 住所帳の電話番号から
     */
    ADDRESS("address");

    final String typeStr;

    DispatchType(String type) {
        typeStr = type.toLowerCase();
    }

    /**
     * Matches without regard to case, so "Dialer" finds DIALER; an unknown key returns null, and a
     * null argument throws NullPointerException at toLowerCase.
     */
    public static DispatchType getEnum(String typeStr) {
        typeStr = typeStr.toLowerCase();
        for (DispatchType type : DispatchType.values()) {
            if (typeStr.equals(type.get())) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String get() {
        return typeStr;
    }
}
