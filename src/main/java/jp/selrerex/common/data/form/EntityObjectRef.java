package jp.selrerex.common.data.form;

/**
 * エンティティとオブジェクトの関係を定義するデータ.
 */
public class EntityObjectRef extends ProviderRequest {

    /**
     * エンティティIDキー.
     */
    public static final String ENTITY_ID_KEY = "entityid";

    /**
     * オブジェクトIDキー.
     */
    public static final String OBJECT_ID_KEY = "objectid";

    /**
     * エンティティID.
     */
    private String mEntityId;

    /**
     * オブジェクトID.
     */
    private String mObjectId;

    /**
     * コンストラクタ.
     *
     * @param name プロバイダ名
     * @param version プロバイダバージョン
     * @param entityId エンティティID
     * @param objectId オブジェクトID
     */
    public EntityObjectRef(final String name, final int version,
            final String entityId, final String objectId) {
        // Null ids are stored as given. The getters turn them into "".
        super(name, version);
        mEntityId = entityId;
        mObjectId = objectId;
    }

    /**
     *
     * エンティティIDを取得.
     *
     * @return エンティティID
     */
    public String getEntityId() {
        // Null is reported as "", so callers need no null check. An empty id and a missing id look
        // the same.
        if (mEntityId == null) {
            return "";
        }
        return mEntityId;
    }

    /**
     *
     * オブジェクトIDを取得.
     *
     * @return オブジェクトID
     */
    public String getObjectId() {
        if (mObjectId == null) {
            return "";
        }
        return mObjectId;
    }

    /**
     *
     * エンティティIDを設定.
     *
     * @param entityId エンティティID
     */
    public void setEntityId(final String entityId) {
        mEntityId = entityId;
    }

    /**
     *
     * オブジェクトIDを設定.
     *
     * @param objectId オブジェクトID
     */
    public void setObjectId(final String objectId) {
        mObjectId = objectId;
    }
}
