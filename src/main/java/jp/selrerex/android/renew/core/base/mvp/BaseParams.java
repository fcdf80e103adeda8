package jp.selrerex.android.renew.core.base.mvp;

/**
 * Use case parameters that carry the login session id.
 */
public class BaseParams {

    public String sessionId;

    public BaseParams(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
