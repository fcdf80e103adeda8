/*
 * Holds one schedule entry as a mutable serializable bean: a sub code, two display strings, an
 * object id, start and end Calendars and an entity type. The type is stored as an EntityType but
 * is set from a string. setEntityId passes that string through getEntityType, which maps it to
 * APPOINTMENT, SERVICE_APPOINTMENT or UNKNOWN, so the field only ever holds one of those constants
 * or null if it was never set.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.Calendar;

/**
 * スケジュール情報データ.
 */
public class Appointment implements Serializable{

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * サブコード.
     */
    private String mSubCode;

    /**
     * 主表示.
     */
    private String mPrimaryField;

    /**
     * 副表示.
     */
    private String mDisplayText;

    /**
     * エンティティタイプID.
     */
    private EntityType mEntityId;

    /**
     * オブジェクトID.
     */
    private String mObjectId;

    /**
     * 開始日時.
     */
    private Calendar mStartDate;

    /**
     * 終了日時.
     */
    private Calendar mEndDate;

    public String getDisplayText() {
        return mDisplayText;
    }

    /**
     * The Calendar is returned as the same object that was stored, so a caller that changes it
     * also changes this entry.
     */
    public Calendar getEndDate() {
        return mEndDate;
    }

    public EntityType getEntityId() {
        return mEntityId;
    }

    /**
     * Compares typeStr exactly (case-sensitive) with each constant's toString(). Null, empty or
     * any other text falls through to UNKNOWN. It reads no fields, so it can be called at any
     * time.
     */
    public EntityType getEntityType(final String typeStr) {
        EntityType type;
        if (EntityType.APPOINTMENT.toString().equals(typeStr)) {
            type = EntityType.APPOINTMENT;
        } else if(EntityType.SERVICE_APPOINTMENT.toString().equals(typeStr)) {
            type = EntityType.SERVICE_APPOINTMENT;
        } else {
            type = EntityType.UNKNOWN;
        }
        return type;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getPrimaryField() {
        return mPrimaryField;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }

    public String getSubCode() {
        return mSubCode;
    }

    public void setDisplayText(final String displayText) {
        mDisplayText = displayText;
    }

    public void setEndDate(final Calendar endDate) {
        mEndDate = endDate;
    }

    /**
     * Takes text rather than an EntityType and converts it through getEntityType, so unrecognised
     * text is stored as UNKNOWN rather than rejected.
     */
    public void setEntityId(final String typeStr) {
        mEntityId = getEntityType(typeStr);
    }

    public void setObjectId(final String objectId) {
        mObjectId = objectId;
    }

    public void setPrimaryField(final String primaryField) {
        mPrimaryField = primaryField;
    }

    public void setStartDate(final Calendar startDate) {
        mStartDate = startDate;
    }

    public void setSubCode(final String subCode) {
        mSubCode = subCode;
    }
}
