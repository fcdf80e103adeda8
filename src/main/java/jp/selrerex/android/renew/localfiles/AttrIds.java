/*
 * Named int identifiers kept as public static final fields. All are compile-time constants except
 * default_avatar_color, which gets its value in the static initializer.
 */
package jp.selrerex.android.renew.localfiles;

public final class AttrIds {
    public static final int BrowserFileConvertTargetExtensions = 2130903040;
    public static final int CharsetItems = 2130903041;
    public static final int LicensesContent = 2130903042;
    public static final int LicensesName = 2130903043;
    public static final int MailSignatureSetting_SpinnerList = 2130903044;
    public static final int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 2130903045;
    public static final int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 2130903046;
    public static final int NewActivityTitle = 2130903047;
    public static final int NewActivityValue = 2130903048;
    public static final int bgRightColors = 2130903050;
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * callers read it at runtime.
     */
    public static final int default_avatar_color;
    public static final int rightIconDrawable = 2130903063;

    static {
        default_avatar_color = 2130903052;
    }
}
