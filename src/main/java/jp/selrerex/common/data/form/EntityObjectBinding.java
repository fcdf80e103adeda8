package jp.selrerex.common.data.form;

/**
 *
 * エンティティとオブジェクトの関係を定義するデータ.
 *
 */
public class EntityObjectBinding extends ProviderRequest {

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
     * @param kindCode プロバイダ名
     * @param version プロバイダバージョン
     * @param entityId エンティティID
     * @param objectId オブジェクトID
     */
    public EntityObjectBinding(final String kindCode, final int version,
            final String entityId, final String objectId) {
        // kindCode goes to ProviderRequest in the same position the other request classes use for
        // name. The getters return null as it is, and there are no setters.
        super(kindCode, version);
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
