/*
 * Holds the session ID, provider number and folder ID used by memo calls. It also defines the
 * parameter key names and the text/html body-format values that MemoServiceImpl writes into the
 * HTTP request.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiRequest;

/**
 * Key constants are public so that MemoServiceImpl can use them as parameter names. The instance
 * state held here is only providerNo and folderId.
 */
public class MemoRequest extends ApiRequest
{

    /**
     * プロバイダー番号を表すキー
     */
    public static final String KEY_PROVIDER_NO = "providerNo";

    /**
     * フォルダIDを表すキー
     */
    public static final String KEY_FOLDER_ID = "folderID";

    /**
     * メモIDを表すキー
     */
    public static final String KEY_MEMO_ID = "MemoId";

    /**
     * メモ内容を表すキー
     */
    public static final String KEY_CONTENT = "Content";

    /**
     * 作成日を表すキー
     */
    public static final String KEY_DATE_TIME_CREATED = "DateTimeCreated";

    /**
     * 受付本文形態を表すキー
     */
    public static final String KEY_ACCEPT_BODY_FORMAT = "acceptBodyFormat";

    /**
     * 開始Index
     */
    public static final String KEY_BASE_MEMO_ID = "baseMemoID";

    /**
     * 要求本文形態を表すキー
     */
    public static final String KEY_REQUIRED_BODY_FORMAT = "requiredBodyFormat";


    /**
     * 受け付け本文形態：テキスト
     */
    public static final String TEXT_BODY = "text";

    /**
     * 受け付け本文形態：HTML
     */
    public static final String HTML_BODY = "html";

    /**
     * プロバイダー番号
     */
    private int providerNo;

    /**
     * フォルダID
     */
    private String folderId;

    /**
     * コンストラクタ
     */
    public MemoRequest(String sessionId, int providerNo, String folderId)
    {
        // The session ID is kept by ApiRequest; this class adds only the provider number and
        // folder ID.
        super(sessionId);
        // MemoServiceImpl sends this as decimal text through Integer.toString, so 3 goes out as
        // "3" under providerNo.
        this.providerNo = providerNo;
        // Stored as given, with no check, so it may be null.
        this.folderId = folderId;
    }

    /**
     * @return the folderId
     */
    public String getFolderId()
    {
        return folderId;
    }

    /**
     * @return the providerNo
     */
    public int getProviderNo()
    {
        return providerNo;
    }

    /**
     * @param folderId the folderId to set
     */
    public void setFolderId(String folderId)
    {
        this.folderId = folderId;
    }

    /**
     * @param providerNo the providerNo to set
     */
    public void setProviderNo(int providerNo)
    {
        this.providerNo = providerNo;
    }


}
