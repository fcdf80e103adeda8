/*
 * Keeps paging, filter ids, search text and loaded results together so they can be serialized and
 * restored as one object. Paging starts at page 1 with a total count of 0, and the grid data,
 * search result and workspace start null until a setter supplies them. No method cross-checks
 * fields against each other.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.Workspace;

/**
 * オブジェクト一覧画面の状態クラス.
 * 
 */
public class ListState implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String mDateFilterId;

    private String mEntityId;

    /**
     * Null until setGridData is called, so readers must allow for null.
     */
    private EntityGridData mGridData = null;

    private SearchResult mEntityObjects = null;

    /**
     * Read through isAccocMode and written through setAccocMode; defaults to false.
     */
    private boolean mIsAccocMode = false;

    /**
     * Defaults to 1, so a fresh state points at the first page.
     */
    private int mCurrentPage = 1;

    private String mRelationId;

    private String mSearchCondition;

    private String mSuperFilterId;

    /**
     * Defaults to 0 and is not derived from mEntityObjects; only setTotalCount changes it.
     */
    private int mTotalCount = 0;

    private String mViewFilterId;

    private Workspace mWorkspaceData = null;

    public int getCurrentPage()
    {
        return mCurrentPage;
    }

    public String getDateFilterId()
    {
        return mDateFilterId;
    }

    public String getEntityId()
    {
        return mEntityId;
    }

    public SearchResult getEntityObjects()
    {
        return mEntityObjects;
    }

    public EntityGridData getGridData()
    {
        return mGridData;
    }

    public String getRelationId()
    {
        return mRelationId;
    }

    public String getSearchCondition()
    {
        return mSearchCondition;
    }

    public String getSuperFilterId()
    {
        return mSuperFilterId;
    }

    public int getTotalCount()
    {
        return mTotalCount;
    }

    public String getViewFilterId()
    {
        return mViewFilterId;
    }

    public Workspace getWorkspaceData()
    {
        return mWorkspaceData;
    }

    public boolean isAccocMode()
    {
        return mIsAccocMode;
    }

    public void setAccocMode(boolean isAccocMode)
    {
        this.mIsAccocMode = isAccocMode;
    }

    /**
     * Accepts any int, with no check against mTotalCount and none for values below 1.
     */
    public void setCurrentPage(int mCurrentPage)
    {
        this.mCurrentPage = mCurrentPage;
    }

    public void setDateFilterId(String dateFilterId)
    {
        this.mDateFilterId = dateFilterId;
    }

    public void setEntityId(String entityId)
    {
        this.mEntityId = entityId;
    }

    public void setEntityObjects(SearchResult entityObjects)
    {
        this.mEntityObjects = entityObjects;
    }

    public void setGridData(EntityGridData gridData)
    {
        this.mGridData = gridData;
    }

    public void setRelationId(String relationId)
    {
        this.mRelationId = relationId;
    }

    public void setSearchCondition(String mSearchCondition)
    {
        this.mSearchCondition = mSearchCondition;
    }

    public void setSuperFilterId(String superFilterId)
    {
        this.mSuperFilterId = superFilterId;
    }

    /**
     * Stored as given; the page count is not recomputed here.
     */
    public void setTotalCount(int totalCount)
    {
        this.mTotalCount = totalCount;
    }

    public void setViewFilterId(String viewFilterId)
    {
        this.mViewFilterId = viewFilterId;
    }

    public void setWorkspaceData(Workspace workspaceData)
    {
        this.mWorkspaceData = workspaceData;
    }

};
