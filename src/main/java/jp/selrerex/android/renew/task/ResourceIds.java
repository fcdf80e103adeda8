/*
 * Holds fixed int constants for arrays used by the app. Every one except default_avatar_color is a
 * compile-time constant.
 */
package jp.selrerex.android.renew.task;

public final class ResourceIds {

    public final static int NewActivityTitle = 2130903047;
    public final static int NewActivityValue = 2130903048;

    public final static int BrowserFileConvertTargetExtensions = 2130903040;

    public final static int rightIconDrawable = 2130903063;
    public final static int bgRightColors = 2130903050;
    /**
     * Because this is assigned in the static initializer rather than inline, it is not a
     * compile-time constant: it cannot serve as a switch case label, and other classes read it at
     * run time instead of inlining it.
     */
    public final static int default_avatar_color;

    public final static int MailSignatureSetting_SpinnerList = 2130903044;

    public final static int CharsetItems = 2130903041;

    // ライセンス
    public final static int LicensesName = 2130903043;
    public final static int LicensesContent = 2130903042;

    // 署名証明書のSHA1とSHA256のフィンガープリント
    public final static int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 2130903045;
    public final static int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 2130903046;

    static {
        default_avatar_color = 2130903052;
    }

}
