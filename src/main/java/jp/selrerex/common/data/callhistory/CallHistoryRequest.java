/*
 * Carries the session id to ApiRequest and defines the parameter keys shared by CallHistoryActions
 * and CallHistoryClient. The same key is used to store a value in the request and to name the HTTP
 * parameter sent to the server. UC_ACTION_CAL is used only by the client.
 */
package jp.selrerex.common.data.callhistory;

import jp.selrerex.common.data.ApiRequest;

/**
 * 通話履歴APIのリクエスト
 */
public class CallHistoryRequest extends ApiRequest {

    /**通話履歴のユニークid*/
    public static final String UC_ID = "_id";
    /**アカウントID*/
    public static final String UC_PROVIDER_NO = "providerNo";
    /**アクションキー*/
    public static final String UC_ACTION_CAL = "actioncal";
    /** 接続時間*/
    public static final String UC_CONN_TIME_SECOND = "connTimeSecond";
    /** 着信までの待ち時間*/
    public static final String UC_ALERT_TIME_SECOND = "alertTimeSecond";
    /** 発着信日（”yyyy/MM/dd HH:mm:ss”）*/
    public static final String UC_START_DATE = "startDate";
    /**連携種別*/
    public static final String UC_TYPE = "type";
    /** 発着信種別 */
    public static final String UC_KIND = "kind";
    /** 相手の表示名  */
    public static final String UC_OTHER_DISPLAY_NAME = "otherDisplayName";
    /** 相手先番号 */

    public static final String UC_OTHER_PHONE_NUM = "otherPhoneNum";
    /** 連絡帳ID */
    public static final String UC_CONTACT_ID = "contactId";
    /** ページ番号 */
    public static final String UC_PAGE_NO = "pageNo";
   
    /**アドレス帳ID*/
    public static final String UC_CONTACT_PROOVIDER_ID = "contactProviderId";
    
    /**
     * コンストラクタ
     * 
     * @param sessionId
     *            セッションID
     */
    public CallHistoryRequest(String sessionId) {
        // The session id is checked later by CallHistoryClient, which rejects an empty one with
        // IllegalArgumentException.
        super(sessionId);
    }
}
