/*
 * Carries the ApiResponse result code and, on a 200 reply, the WebLinkActionInfo that
 * convertWebLinkAction sets; for any other code that info stays null.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * WebLinkActionレスポンス{@link WebLinkActionResponse}
 * <br>
 * 
 *
 */
public class WebLinkActionResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /* WebLinkActionInfo */
    private WebLinkActionInfo weblinkactionInfo = null;
    
    public WebLinkActionResponse() {
        super();
    }
    
    public WebLinkActionInfo getWeblinkactionInfo() {
        return weblinkactionInfo;
    }
    
    public void setWeblinkactionInfo(WebLinkActionInfo weblinkactionInfo) {
        this.weblinkactionInfo = weblinkactionInfo;
    }
}
