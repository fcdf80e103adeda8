/*
 * Static final int identifiers for array resources, numbered consecutively from 2130903040 to
 * 2130903048 in declaration order, including the two set in the static block.
 */
package jp.selrerex.resources2;

public final class ArrayResources {
	public static final int BrowserFileConvertTargetExtensions = 2130903040;
	public static final int CharsetItems = 2130903041;
	public static final int LicensesContent;
	public static final int LicensesName;
	public static final int MailSignatureSetting_SpinnerList = 2130903044;
	public static final int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 2130903045;
	public static final int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 2130903046;
	public static final int NewActivityTitle = 2130903047;
	public static final int NewActivityValue = 2130903048;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Each of these blank finals must be assigned exactly once here, or the class fails to
		// compile.
		LicensesContent = 2130903042;
		LicensesName = 2130903043;
	}
}
