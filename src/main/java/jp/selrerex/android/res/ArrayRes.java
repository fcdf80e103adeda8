/*
 * Holds seven named int identifiers, 2130903040 to 2130903048, in rising declaration order; five
 * are set in the static block, and no field holds 2130903042 or 2130903043.
 */
package jp.selrerex.android.res;

public final class ArrayRes {
    public static final int BrowserFileConvertTargetExtensions;
    public static final int CharsetItems = 2130903041;
    public static final int MailSignatureSetting_SpinnerList = 2130903044;
    public static final int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS;
    public static final int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS;
    public static final int NewActivityTitle;
    public static final int NewActivityValue;

    static {
        // Each blank final must be assigned exactly once here or compilation fails.
        BrowserFileConvertTargetExtensions = 2130903040;
        NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 2130903045;
        NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 2130903046;
        NewActivityTitle = 2130903047;
        NewActivityValue = 2130903048;
    }
}
