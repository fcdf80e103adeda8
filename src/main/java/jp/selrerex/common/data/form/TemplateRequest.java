package jp.selrerex.common.data.form;

/**
 * テンプレート用リクエスト情報を定義したクラス. ドメイン/レコード/活動種別毎のリクエストに対応.
 */
public class TemplateRequest extends ProviderRequest {

    /**
     * リクエストのリクエストキー値.
     */
    public static final String ENTITY_ID_KEY = "entityid";

    /** レコードID. */
    public static final String OBJECT_ID_KEY = "objectid";

    /**
     * リクエストのリクエストキー値.
     */
    public static final String TEMPLETE_ID_KEY = "templateid";

    /**
     * ドメインID.
     */
    private String mEntityId;

    /**
     * レコードID. 活動情報（メール作成）テンプレート取得時のみ利用.
     */
    private String mObjectId;

    /**
     * テンプレートID.
     */
    private String mTemplateId;

    /**
     * コンストラクタ. ドメインID指定用
     * 
     * @param action action文字列
     * @param tokenKey トークンキー
     * @param entityId ドメインID
     */
    public TemplateRequest(final String action, final int tokenKey, final String entityId) {
        // The object ID and template ID default to empty strings, not null, so their getters never
        // return null for requests built this way.
        this(action, tokenKey, entityId, "", "");
    }

    /**
     * コンストラクタ. 全て指定用
     * 
     * @param action action文字列
     * @param tokenKey トークンキー
     * @param entityId ドメインID
     * @param objId レコードID
     * @param templeteId テンプレートID
     */
    public TemplateRequest(final String action, final int tokenKey, final String entityId, final String objId,
            final String templeteId) {
        // The three IDs are stored exactly as given, and a null passed here stays null.
        super(action, tokenKey);
        mEntityId = entityId;
        mObjectId = objId;
        mTemplateId = templeteId;
    }

    /**
     * @return mEntityId を戻します。
     */
    public String getEntityId() {
        return mEntityId;
    }

    /**
     * @return mObjectId を戻します。
     */
    public String getObjectId() {
        return mObjectId;
    }

    /**
     * @return mTemplateId を戻します。
     */
    public String getTemplateId() {
        return mTemplateId;
    }
}
