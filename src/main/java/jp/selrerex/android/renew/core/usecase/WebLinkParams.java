/*
 * Carries the session id, kept by BaseParams, together with the url for a web link action request.
 */
package jp.selrerex.android.renew.core.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

/**
 * WebLink取得のクエリ.
 */
public class WebLinkParams extends BaseParams {

    public String url;

    public WebLinkParams(String sessionId, String url) {
        super(sessionId);
        this.url = url;
    }
}
