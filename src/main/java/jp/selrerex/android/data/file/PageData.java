/*
 * Holds the data for one page in a single Serializable object: the form definition, a navigation
 * form, grid data, search results, a workspace and a sitemap flag. Each part is stored and read
 * through its own setter and getter with no checks or copying, so any part left unset reads back
 * as null, or false for the sitemap flag. Serialization only succeeds when every non-null part is
 * itself Serializable.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.FormDefinition;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.Workspace;

public class PageData
        implements Serializable {
    /**
     * Serialized pages are checked against this value when read back; changing it makes pages
     * written before the change fail to load.
     */
    private static final long serialVersionUID = 1L;
    private FormDefinition mFormData;
    private EntityGridData mGridData = null;
    private SearchResult mEntityObjects = null;
    /**
     * Stays false until setSitemap is called.
     */
    private boolean mIsSitemap;
    private FormDefinition mNavigationData;
    private Workspace mWorkspaceData = null;

    public SearchResult getEntityObjects() {
        return this.mEntityObjects;
    }

    public FormDefinition getFormData() {
        return this.mFormData;
    }

    public EntityGridData getGridData() {
        return this.mGridData;
    }

    public FormDefinition getNavigationData() {
        return this.mNavigationData;
    }

    public Workspace getWorkspaceData() {
        return this.mWorkspaceData;
    }

    public boolean isSitemap() {
        return this.mIsSitemap;
    }

    public void setEntityObjects(SearchResult entities) {
        this.mEntityObjects = entities;
    }

    public void setFormData(FormDefinition form) {
        this.mFormData = form;
    }

    public void setGridData(EntityGridData gridData) {
        this.mGridData = gridData;
    }

    public void setNavigationData(FormDefinition navigation) {
        this.mNavigationData = navigation;
    }

    public void setSitemap(boolean isSitemap) {
        this.mIsSitemap = isSitemap;
    }

    public void setWorkspaceData(Workspace workspaceData) {
        this.mWorkspaceData = workspaceData;
    }
}
