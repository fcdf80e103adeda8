/*
 * Carries one action API request: a session ID, string parameters, a thread-style priority, a body
 * format and an opaque response context object. RequestChecker rejects the request while its
 * session ID is empty.
 */
package jp.selrerex.common.data;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.StringUtils;

/**
 * アクションAPIのリクエストクラス
 */
public class ApiRequest {

    public static String SESSIONID_KEY = "sessionID";//$NON-NLS-1$

    private String mBodyFormat;
    private Object mResponseContext;

    /**
     * Backed by a HashMap, so setting the same key again replaces its earlier value.
     */
    private Map<String, String> requestMap = new HashMap<String, String>();
    /**
     * Defaults to Thread.NORM_PRIORITY (5); setPriority stores any int without a range check.
     */
    private int priority = Thread.NORM_PRIORITY;

    private String mSessionId;
    /**
     * Leaves the session ID null, so checkRequest fails until updateSessionId supplies an ID.
     */
    protected ApiRequest(){
        this.mSessionId = null;
    }

    /**
     * コンストラクタ
     *
     * @param sessionId セッションID
     */
    public ApiRequest(String sessionId){
        this.mSessionId = sessionId;
    }

    public String getBodyFormat() {
        return mBodyFormat;
    }

    public String getParameter(String key) {
        return requestMap.get(key);
    }

    /**
     * setParamterで設定したパラメータをすべて取得します
     *
     * @return キーと値のマップ(変更不可)
     */
    public Map<String, String> getParameterMap() {
        // A read-only view over the live map, so later setParamter calls show through it.
        return java.util.Collections.unmodifiableMap(requestMap);
    }

    public int getPriority() {
        return priority;
    }

    public Object getResponseContext() {
        return mResponseContext;
    }

    /**
     * セッションIDを取得します
     *
     * @return セッションID
     */
    public String getSessionId() {
        return mSessionId;
    }

    public void setBodyFormat(String bodyFormat) {
        this.mBodyFormat = bodyFormat;
    }

    public void setParamter(final String key, final String value){
        requestMap.put(key, value);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setResponseContext(Object context) {
        this.mResponseContext = context;
    }

    public void updateSessionId(String sessionId){
        // Blank or null IDs are ignored, so the current session ID is kept rather than cleared.
        if(!StringUtils.isEmpty(sessionId)){
            this.mSessionId = sessionId;
        }
    }
}
