/*
 * Holds int identifier constants for array entries, rising strictly from 2130903040 to 2130903059,
 * so each value is distinct. Only the last three are blank finals set in the static block; callers
 * read those at run time, while the other fields are inlined into callers as compile-time
 * constants.
 */
package jp.selrerex.android.renew;

@SuppressWarnings("all")
public final class ArrayResources {
    public static final int BrowserFileConvertTargetExtensions = 2130903040;
    public static final int CharsetItems = 2130903041;
    public static final int LicensesContent = 2130903042;
    public static final int LicensesName = 2130903043;
    public static final int MailSignatureSetting_SpinnerList = 2130903044;
    public static final int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 2130903045;
    public static final int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 2130903046;
    public static final int NewActivityTitle = 2130903047;
    public static final int NewActivityValue = 2130903048;
    public static final int default_avatar_color = 2130903052;
    public static final int imageMonthOfYear;
    public static final int member_colour;
    public static final int member_colour_focused;

    static {
        imageMonthOfYear = 2130903055;
        member_colour = 2130903058;
        member_colour_focused = 2130903059;
    }
}
