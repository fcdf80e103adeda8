package jp.selrerex.common.async;

/**
 * 更新用のタイプ
 */
public enum ContactType {
    /**
     * NONE
     */
    NONE,
    /**
     * NAME
     */
    NAME,
    /**
     * ORGANIZATION
     */
    ORGANIZATION,
    /**
     * POSTAL
     */
    POSTAL,
    /**
     * NOTE
     */
    NOTE,
    /**
     * URL
     */
    URL,
    /**
     * PHONE
     */
    PHONE,
    /**
     * EMAIl
     */
    EMAIl
}
