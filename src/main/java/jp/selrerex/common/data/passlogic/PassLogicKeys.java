package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.data.ApiRequest;

/**
 * キー値情報を格納する<code>PassLogicKeys</code>クラスです。
 */
public class PassLogicKeys extends ApiRequest {

    /** AuthKeyのキー値 */
    public static final String AUTHKEY_KEY = "authKey";
    /** PassLogic Cookieのキー値 */
    public static final String COOKIE_KEY = "passlogic_pl_cookie";
    /** Isbulkのキー値 */
    public static final String ISBULK_KEY = "isbulk";
    /** モバイルIDのキー値 */
    public static final String MOBILEID_KEY = "mobileID";
    /** パスワードのキー値 */
    public static final String PASSWORD_KEY = "passlogic_pass";
    /** ユーザ名のキー値 */
    public static final String USERNAME_KEY = "username";
    /** APIバージョンのキー値 */
    public static final String VERSION_KEY = "version";
}
