/*
 * Holds one record as attribute name to value strings, along with its object id, entity id and
 * primary field name, each set one by one by callers.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class CrmRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hashtable rejects null keys and values, so addAttrVal throws NullPointerException when
     * either argument is null.
     */
    private Map<String, String> mAttrValMap = new Hashtable<String, String>();
    private String mObjectId;
    private String mPrimaryField;
    private String mEntityId;

    public void addAttrVal(String attrName, String value) {
        mAttrValMap.put(attrName, value);
    }

    /**
     * Returns the live map, so changes made through it change this record.
     */
    public Map<String, String> getAttrValMap() {
        return mAttrValMap;
    }

    public String getAttrValue(String attrName) {
        if (mAttrValMap == null) {
            return null;
        }
        return mAttrValMap.get(attrName);
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getPrimaryField() {
        return mPrimaryField;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    public void setPrimaryField(String primaryField) {
        mPrimaryField = primaryField;
    }
}
