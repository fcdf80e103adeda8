/*
 * Lists mail kinds, each tied to a short code string.
 */
package jp.selrerex.common.data;

/**
 * メール種別を表す列挙です
 */
public enum MailType {

    /** 未読のプライベートメール */
    READ_NOT("N"),
    /** 既読のプライベートメール */
    READ_DONE("R"),
    /** 検索結果のプライベートメール */
    SEARCH_MAIL("S"),
    /** プライベートメール */
    PRIVATE_MAIL("N"),
    /** 掲示板メール */
    PUBLIC_MAIL("P"),
    /** メール種別が不明または問題が発生 */
    UNKNOWN("Unknown");

    private String mTypeStr;

    MailType(String typeStr) {
        mTypeStr = typeStr;
    }

    /**
     * Returns the code, not the constant name; READ_NOT and PRIVATE_MAIL both give "N".
     */
    @Override
    public String toString() {
        return mTypeStr;
    }

}
