/*
 * Holds the link type and provider number read from a queryWebLinkAction reply;
 * convertWebLinkAction passes providerNo -1 when the reply has none or it cannot be parsed.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

/**
 * WebLinkActionInfo.<br>
 * 
 *
 */
public class WebLinkActionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    WebLinkActionType linkactionType;
    /**
     * The only constructor always overwrites this -1.
     */
    int providerNo = -1;

    /**
     * コンストラクタ
     * 
     * @param linkactionType リンクのtype
     * @param providerNo providerNo
     */
    public WebLinkActionInfo (WebLinkActionType linkactionType, int providerNo) {
        this.linkactionType = linkactionType;
        this.providerNo = providerNo;
    }
    
    public WebLinkActionType getLinkactionType() {
        return this.linkactionType;
    }
    
    public int getProviderNo() {
        return this.providerNo;
    }
}
