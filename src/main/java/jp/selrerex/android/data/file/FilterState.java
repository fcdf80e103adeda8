/*
 * Serializable holder for a view's filter selection: three FilterDefinition objects (current view,
 * date and super) and three string ids, each with a plain getter and setter. The class never
 * checks that an id matches the definition stored beside it, since each value is set separately.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.form.FilterDefinition;

public class FilterState implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Paired with mViewFilterId only by name; no method updates both together.
     */
    private FilterDefinition mCurrentViewFilter;

    private FilterDefinition mDateFilter;

    /**
     * Set independently of mDateFilter, so the two can disagree if a caller updates only one.
     */
    private String mDateFilterId;

    private FilterDefinition mSuperFilter;

    /**
     * Set independently of mSuperFilter, with no check that the two match.
     */
    private String mSuperFilterId;

    private String mViewFilterId;

    public FilterDefinition getCurrentViewFilter()
    {
        return mCurrentViewFilter;
    }

    public FilterDefinition getDateFilter()
    {
        return mDateFilter;
    }

    public String getDateFilterId()
    {
        return mDateFilterId;
    }

    public FilterDefinition getSuperFilter()
    {
        return mSuperFilter;
    }

    public String getSuperFilterId()
    {
        return mSuperFilterId;
    }

    public String getViewFilterId()
    {
        return mViewFilterId;
    }

    public void setCurrentViewFilter(FilterDefinition mCurrentViewFilter)
    {
        this.mCurrentViewFilter = mCurrentViewFilter;
    }

    public void setDateFilter(FilterDefinition dateFilter)
    {
        this.mDateFilter = dateFilter;
    }

    public void setDateFilterId(String dateFilterId)
    {
        this.mDateFilterId = dateFilterId;
    }

    public void setSuperFilter(FilterDefinition superFilter)
    {
        this.mSuperFilter = superFilter;
    }

    public void setSuperFilterId(String superFilterId)
    {
        this.mSuperFilterId = superFilterId;
    }

    public void setViewFilterId(String viewFilterId)
    {
        this.mViewFilterId = viewFilterId;
    }

};
