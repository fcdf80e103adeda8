package jp.selrerex.common.data.form;

/**
 * 画面定義上の，エンティティ種別を表すenum.
 */
public enum EntityType {

    /**
     * 予定の種別ID．
     */
    APPOINTMENT("appointment"),
    /**
     * 作業の種別ID．
     */
    SERVICE_APPOINTMENT("serviceappointment"),
    /**
     * 未定義．
     */
    UNKNOWN("unknown");

    /**
     * 種別ID．.
     */
    private String mEntityId;

    /**
     * コンストラクタ．
     * 
     * @param entityId 種別ID
     */
    private EntityType(final String entityId) {
        mEntityId = entityId;
    }

    /**
     * 種別ID文字列を取得する．
     * 
     * @return 種別ID文字列
     */
    public String toString() {
        // Returns the lowercase ID, not the constant name, so any lookup by string must compare
        // against this value.
        return mEntityId;
    }
    
}
