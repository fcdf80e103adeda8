package jp.selrerex.common.data.form;

/**
 * レコード更新リクエスト情報を定義したクラス.
 */
public class EntityObjectUpdateRequest extends ProviderRequest {

    /**
     * リクエストキー値：更新対象のレコードID.
     */
    public static final String OBJECT_ID_KEY = "objectid";

    /**
     * リクエストキー値：更新項目の情報(XML形式).
     */
    public static final String UPDATE_XML_KEY = "paramxml";

    /**
     * レコードID.
     */
    private String mObjectId;

    /**
     * 更新項目の情報(XML形式).
     */
    private String mUpdateXml;

    /**
     * コンストラクタ.
     * 
     * @param action action文字列
     * @param tokenKey トークンキー
     * @param objectId レコードID
     */
    public EntityObjectUpdateRequest(final String action, final int tokenKey, final String objectId) {
        // The update XML defaults to an empty string, so getUpdateXml returns "" rather than null
        // unless it is set later.
        this(action, tokenKey, objectId, "");
    }
    
    /**
     * コンストラクタ.
     * 
     * @param action action文字列
     * @param tokenKey トークンキー
     * @param objectId レコードID
     * @param updateXml 更新項目の情報(XML形式)
     */
    public EntityObjectUpdateRequest(final String action, final int tokenKey, final String objectId,
                            final String updateXml) {
        super(action, tokenKey);
        mObjectId = objectId;
        mUpdateXml = updateXml;

    }
    
    /**
     * @return mObjectId を戻します。
     */
    public String getObjectId() {
        // Null comes back as "", so callers can pass the value straight on as a parameter. As a
        // result, an empty ID and a null ID look the same.
        if (mObjectId == null) {
            return "";
        } else {
            return mObjectId;
        }
    }
    
    /**
     * @return mUpdateXml を戻します。
     */
    public String getUpdateXml() {
        return mUpdateXml;
    }
    
    /**
     * @param updateXml mUpdateXml に設定
     */
    public void setUpdateXml(final String updateXml) {
        mUpdateXml = updateXml;
    }
    
    /**
     * 指定のモジュールから生成した更新用XMLを mUpdateXml に設定する.
     * 
     * @param entityId ドメインID
     * @param fragmentModule 更新内容を持つモジュール
     */
    public void setUpdateXml(final String entityId, final FragmentModule fragmentModule) {
        // Uses the same header and DE wrapper as AnnotationUpdate.getUpdateXml. entityId is
        // inserted as given, and fragmentModule must not be null.
        mUpdateXml = String.format("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<DE entity=\"%s\">%s</DE>",
                entityId, fragmentModule.getUpdateXml());
    }

}
