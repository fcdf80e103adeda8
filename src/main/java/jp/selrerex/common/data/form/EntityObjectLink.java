package jp.selrerex.common.data.form;

/**
 * エンティティとオブジェクトの関係を定義するデータ.
 */
public class EntityObjectLink extends ProviderRequest {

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
    public EntityObjectLink(final String name, final int version,
            final String entityId, final String objectId) {
        // Unlike EntityObjectRef, the getters return null as it is. There are no setters, so the
        // ids are fixed after construction.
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
        return mEntityId;
    }

    /**
     *
     * オブジェクトIDを取得.
     *
     * @return オブジェクトID
     */
    public String getObjectId() {
        return mObjectId;
    }
}
