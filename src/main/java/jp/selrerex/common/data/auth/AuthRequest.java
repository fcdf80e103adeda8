/*
 * Holds the inputs for the Auth.do calls: username, authKey and an optional redirect URL as
 * fields, plus the public key names under which AuthApiImpl posts parameters. Values such as
 * password or mobileID are read through the inherited getParameter using these same keys.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ApiRequest;

/**
 * 認証APIの AuthRequest
 * 
 */
public class AuthRequest extends ApiRequest {
    /**
     * AuthAPI引数群
     */
    public static final String USERNAME_KEY = "username";
    /**
     * Each key serves both to look up values with getParameter and as the posted parameter name,
     * so renaming one changes the name sent to the server.
     */
    public static final String AUTHKEY_KEY = "authKey";
    public static final String PASSWORD_KEY = "password";
    public static final String MOBILEID_KEY = "mobileID";
    public static final String TERMSESSIONID_KEY = "termSessionId";
    public static final String AUTHSESSIONID_KEY = "authSessionID";
    public static final String REDIRECTURL_KEY = "redirectUrl";
    public static final String CARRIER_KEY = "carrier";
    public static final String MAKER_KEY = "maker";
    public static final String MODEL_NAME_KEY = "modelName";
    public static final String OS_VERSION_KEY = "osVersion";
    public static final String MACADDRESS_KEY = "macAddress";
    public static final String MODEL_KEY = "model";
    public static final String ANDROID_ID_KEY = "androidId";
    public static final String SNS_DEVICE_TOKEN = "snsDeviceToken";

    private String mUserName;

    private String mAuthKey;

    private String mRedirectURL;

    /**
     * コンストラクタ
     * 
     * @param username
     *            String ログインユーザ名
     * @param authkey
     *            String 認証キー
     * @param redirectURL
     *            String リダイレクトURL
     */
    public AuthRequest(String username, String authkey, String redirectURL) {
        mUserName = username;
        mAuthKey = authkey;
        mRedirectURL = redirectURL;
    }

    /**
     * Leaves the redirect URL null, so getAuthMethod does not send redirectUrl.
     */
    public AuthRequest(String username, String authKey) {
        mUserName = username;
        mAuthKey = authKey;
    }

    /**
     * Sets only the session id and leaves username and authKey null. Every Auth.do call except
     * validateTerminal therefore rejects such a request with IllegalArgumentException.
     */
    public AuthRequest(String sessionid) {
        super(sessionid);
    }

    public String getAuthKey() {
        return mAuthKey;
    }

    public String getRedirectURL() {
        return mRedirectURL;
    }

    public String getUserName() {
        return mUserName;
    }
}
