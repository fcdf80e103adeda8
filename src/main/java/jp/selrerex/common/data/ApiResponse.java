package jp.selrerex.common.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.TypeLookup;

/**
 * アクションAPIのレスポンス値を保持するクラス
 */
public class ApiResponse implements Serializable{

    /**
     * These are values of the code attribute of the status element. When the attribute is missing
     * the parser stores -1, which matches none of these.
     */
    public static final int CODE_AUTH_METHOD_CHANGED = 219;
    public static final int CODE_BUSINESS_CHAT_SERVER_ERROR = 590;
    public static final int CODE_FILECOPY_FAILED = 635;
    public static final int CODE_FILEDELETE_FAILED = 637;
    public static final int CODE_FILEMOVE_FAILED = 636;
    public static final int CODE_FILEUPLOAD_EXISTED = 639;
    public static final int CODE_FILEUPLOAD_FAILED = 444;
    public static final int CODE_FILE_NOTEXIST = 638;
    public static final int CODE_INVALID_SESSION = 203;
    public static final int CODE_INVALID_USER_ID = 218;
    public static final int CODE_MAX_DRAFT = 221;
    public static final int CODE_MIGRATION_URL = 298;
    public static final int CODE_MOVEMAIL_FAIL = 439;
    public static final int CODE_MOVEMAIL_FOLDERERR = 438;
    public static final int CODE_OAUTH_REQUIRED = 290;
    public static final int CODE_PASSWORD_EXPIRED_ERROR = 245;
    public static final int CODE_PASSWORD_UNMATCH = 201;
    public static final int CODE_READ_PW = 491;
    public static final int CODE_READ_WRITE_PW = 492;
    public static final int CODE_SESSION_TIMEOUT = 202;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOO_MANY_REQUEST = 429;
    public static final int CODE_UNAVAILABLE_SERVICE = 209;
    public static final int CODE_UNAVAILABLE_USER = 621;
    public static final int CODE_USE_OVERTIME = 280;

	/**
	 * OAuth認証リクエスト時ステータス
	 * <p>
	 * URL属性名
	 */
	public static final String STATUS_ATTRIBUTE_OAUTH_WEB_URL = "oauthWebUrl";

	/**
	 * OAuth認証リクエスト時ステータス
	 * <p>
	 * URLのプロバイダ番号属性名
	 */
	public static final String STATUS_ATTRIBUTE_OAUTH_WEB_PROVIDER_NO = "oauthWebProviderNo";
	/**
	 * プロバイダ番号の不明を示す値
	 * <p>
	 * 対応する属性が指定されない場合は、基本的にこの値が返されます。
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	private static final long serialVersionUID = 1L;
	/** ステータスコード */
	private int mCode;

	/**
	 * Serializing this response fails with NotSerializableException if the context object is not
	 * Serializable.
	 */
	private Object mContext;
	/**
     * イベントデータ
     */
	private Event2 mEvent;

	/**
	 * フォルダID
	 */
	private String mFolderId;

	/**
	 * メニューID
	 * <p>
	 * 設定されない場合は、FolderType.UNKNOWN
	 */
	private FolderType mMenuId = FolderType.UNKNOWN;

	/**
	 * プロバイダ番号
	 * <p>
	 * 設定されない場合は、{@link #UNDEFINED_PROVIDER_NO}
	 */
	private int mProviderNo = UNDEFINED_PROVIDER_NO;

	/**
	 * レスポンス中に指定されたURL
	 */
	private String mUrl;

	/** メッセージ */
	private String mText;

	/** 移行先のURL */
    private String migrationURL;
	/**
	 * ステータスの追加属性
	 */
	private Map<String, String> mStatusAttributes;

	/** セッションID */
	private String mSessionId;

	/**
	 * ステータスコードを取得します
	 * @return ステータスコード
	 */
	public int getCode() {
		// Returns -1 when the parser got no code attribute, and 0 if setCode was never called.
		return mCode;
	}

	/**
	 * ステータスの追加属性を取得します
	 * <p>
	 * キーは小文字にして検索されます。
	 * @param key 属性キー
	 * @return 属性値
	 */
	public String getStatusAttribute(String key) {
	    // Null until setStatusAttributes is called; lookups then return null instead of failing.
	    if (mStatusAttributes == null) {
	        return null;
	    }
	    // Only the lookup key is lowercased, so stored entries match only under lowercase keys. A
	    // null key throws NullPointerException here.
	    return mStatusAttributes.get(key.toLowerCase());
	}

	/**
     * イベントデータを取得します
     * @return イベントデータ
     */
	public Event2 getEvent() {
		return mEvent;
	}

	/**
     * フォルダIDを取得します
     * @return フォルダID
     */
	public String getFolderId() {
		return mFolderId;
	}

	/**
     * メニューIDを取得します
     * @return メニューID
     */
	public FolderType getMenuId() {
		return mMenuId;
	}

	/**
     * プロバイダ番号を取得します
     * @return プロバイダ番号
     */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
     * URLを取得します
     * @return URL
     */
	public String getUrl() {
		return mUrl;
	}

	/**
     * メッセージを取得します
     * @return メッセージ
     */
	public String getText() {
		return mText;
	}

	/**
     * 移行先のURLを取得します
     * @return {@link #migrationURL}
     */
	public String getMigrationURL() {
        return this.migrationURL;
    }

	/**
     * セッションIDを取得します
     * @return セッションID
     */
	public String getSessionId() {
		return mSessionId;
	}

	/**
     * ステータスコードを設定します
     * @param code ステータスコード
     */
	public void setCode(int code) {
		mCode = code;
	}

	/**
     * イベントデータを設定します
     * @param event イベントデータ
     */
	public void setEvent(Event2 event) {
		mEvent = event;
	}

	/**
     * フォルダIDを設定します
     * @param folderId フォルダID
     */
	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}

	/**
     * メニューIDを設定します
     * @param menuId メニューID
     */
	public void setMenuId(String menuId) {
		// The parser passes the raw menuID attribute here, so the stored value is whatever
		// TypeLookup maps it to.
		mMenuId = TypeLookup.getFolderType(menuId);
	}

	/**
     * メニューIDを設定します
     * @param folderType メニューID
     */
	public void setMenuId(FolderType folderType) {
		// Unlike the String overload, this skips TypeLookup and can store null over the UNKNOWN
		// default.
		mMenuId = folderType;
	}

	/**
     * 移行先のURLを設定します
     * @param migrationURL 移行先のURL
     */
	public void setMigrationURL(String migrationURL) {
        this.migrationURL = migrationURL;
    }

	/**
     * プロバイダ番号を設定します
     * @param providerNo プロバイダ番号
     */
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}

	/**
     * セッションIDを設定します
     * @param sessionId セッションID
     */
	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	/**
	 * ステータス追加属性を設定します
	 * @param attributes ステータス追加属性
	 */
	void setStatusAttributes(Map<String, String> attributes) {
        // Copies the map, so later changes by the caller do not show here. A null map throws
        // NullPointerException.
        mStatusAttributes = new HashMap<String, String>(attributes);
    }

	/**
     * URLを設定します
     * @param url URL
     */
	public void setUrl(String url) {
		mUrl = url;
	}

	/**
     * メッセージを設定します
     * @param text メッセージ
     */
	public void setText(String text) {
		mText = text;
	}

	/**
	 * コンテキストデータを取得します
	 * @param clazz コンテキストデータのクラス
	 * @return コンテキストデータ
	 */
	public <T> T getContext(Class<T> clazz) {
		// A context of another type throws ClassCastException; a null context returns null for any
		// class.
		return clazz.cast(mContext);
	}

	/**
	 * コンテキストデータを設定します
	 * @param context コンテキストデータ
	 * @see ApiResponse#getContext(Class)
	 */
	public void setContext(Object context) {
		mContext = context;
	}
}
