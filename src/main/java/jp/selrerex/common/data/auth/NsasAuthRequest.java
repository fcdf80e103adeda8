/*
 * Pairs a session id, kept by the ApiRequest base, with an IC-card password. NsasAuthApiImpl
 * requires both to be non-empty and posts the password under IC_CARD_PASSWORD_KEY.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ApiRequest;

/**
 * NSAS認証APIの NsasAuthRequest
 * 
 */
public class NsasAuthRequest extends ApiRequest {
    /**
     * NSASAuth API引数
     */
    public static final String IC_CARD_PASSWORD_KEY = "icCardPassword";

    /**
     * 必須項目のフィールド
     */
    private String mIcCardPassword;

    public NsasAuthRequest(String sessionId, String icCardPassword) {
        super(sessionId);
        mIcCardPassword = icCardPassword;
    }

    public String getIcCardPassword() {
        return mIcCardPassword;
    }
}
