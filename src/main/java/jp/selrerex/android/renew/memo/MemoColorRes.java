/*
 * Holds resource identifiers as public static int constants, all with the prefix 0x7F03 (type byte
 * 0x03). Names starting with an uppercase letter sort first, and indices 0x09 to 0x0B have no name
 * here.
 */
package jp.selrerex.android.renew.memo;

/**
 * 配列リソースIDの定義
 */
public final class MemoColorRes {

  public static final int BrowserFileConvertTargetExtensions = 0x7F030000;
  public static final int CharsetItems = 0x7F030001;
  public static final int LicensesContent = 0x7F030002;
  public static final int LicensesName = 0x7F030003;
  public static final int MailSignatureSetting_SpinnerList = 0x7F030004;
  public static final int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 0x7F030005;
  public static final int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 0x7F030006;
  public static final int NewActivityTitle = 0x7F030007;
  public static final int NewActivityValue = 0x7F030008;
  public static final int default_avatar_color = 0x7F03000C;

}
