/*
 * Provider request naming an entity, a view filter and a lookup flag, with a key constant for
 * each. The view filter id can be given at construction or left null; the entity id is set
 * afterwards.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.data.form.ProviderRequest;

public class ViewFilterRequest extends ProviderRequest {

    public static final String ENTITYID_KEY = "entityid";
    public static final String VIEWFILTERID_KEY = "viewfilterid";
    public static final String ISLOOKUP_KEY = "islookup";

    private String mEntityId;
    private String mViewFilterId;
    private boolean mIsLookup;

    public ViewFilterRequest(String moduleId, int providerNo) {
        super(moduleId, providerNo);
        mIsLookup = false;
    }

    /**
     * Sets the view filter id; the lookup flag still starts false, as a boolean field does by
     * default.
     */
    public ViewFilterRequest(String moduleId, int providerNo, String viewFilterId) {
        super(moduleId, providerNo);
        mViewFilterId = viewFilterId;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getViewFilterId() {
        return mViewFilterId;
    }

    public boolean isLookup() {
        return mIsLookup;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setLookup(boolean isLookup) {
        mIsLookup = isLookup;
    }
}
