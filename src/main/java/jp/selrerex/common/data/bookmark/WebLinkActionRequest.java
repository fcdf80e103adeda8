package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.ApiRequest;

/**
 * WebLinkActionリクエスト{@link WebLinkActionRequest}
 */
public class WebLinkActionRequest extends ApiRequest {
    /**
     * The request parameter name that queryWebLinkAction uses for the home URL.
     */
    public static final String HOME_URL = "homeUrl";
    private String mHomeUrl;

    /**
     * コンストラクタ
     *
     * @param sessionId セッションID
     * @param homeUrl Home URL
     */
    public WebLinkActionRequest(String sessionId, String homeUrl) {
        super(sessionId);
        mHomeUrl = homeUrl;
    }

    /**
     * @return home url
     */
    public String getHomeUrl() {
        return mHomeUrl;
    }
    
    /**
     * @param homeUrl homeUrl
     */
    public void setHomeUrl(String homeUrl) {
        mHomeUrl = homeUrl;
    }
}
