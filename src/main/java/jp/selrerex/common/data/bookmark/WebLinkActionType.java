/*
 * Maps the link type text of a web link action reply to a constant, and toString returns that same
 * text rather than the constant's name.
 */
package jp.selrerex.common.data.bookmark;

/**
 * WebLinkActionで返されたリンクタイプ.<br>
 * 
 *
 */
public enum WebLinkActionType {
    UNKNOWN("Unknown"),
    INAPPBROWSERVIASERVICE("inAppBrowserViaService"),
    INAPPBROWSERDIRECT("inAppBrowserDirect"),
    STANDARDBROWSER("standardBrowser");

    private String mTypeStr;
    
    private WebLinkActionType(String type) {
        mTypeStr = type;      
    }
    /**
     * タイプ取得
     * 
     * @param type リンクタイプの文字列
     * @return リンクタイプ
     */
    public static WebLinkActionType getType(String type) {
        WebLinkActionType[] values = WebLinkActionType.values();
        for (WebLinkActionType d : values) {
            // The match is case-sensitive, and equals(null) is false, so null text or text such as
            // "standardbrowser" in lower case falls through to UNKNOWN.
            if (d.mTypeStr.equals(type)) {
                return d;
            }
        }
        return WebLinkActionType.UNKNOWN;
    }

    /**
     * @return リンクタイプの文字列
     */
    @Override
    public String toString() {
        return mTypeStr;
    }
}
