/*
 * Response describing a workspace: its entity and workspace ids, search and filter support flags,
 * a list of filter definitions and a list of action buttons. Lookups scan these lists in insertion
 * order and return the first match or null, giving the default date or view item, a filter by type
 * and optional id, or a button by action type. Both lists start as empty Vectors; the button list
 * can be replaced wholesale by setButtonItem.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * ワークスペースを定義したクラス．
 */
public class Workspace extends ApiResponse implements Serializable {

    /**
     * Serial Version ID .
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both support flags default to false until set.
     */
    private boolean mSupportSearch = false;
    private boolean mSupportFilter = false;
    /**
     * Order matters: each lookup returns the earliest matching filter, so adding a later filter of
     * the same type does not change what the date, super or id-less view lookups return.
     */
    private List<FilterDefinition> mSelectors = new Vector<FilterDefinition>();
    /**
     * setButtonItem stores the caller's list itself, so later changes to that list show here, and
     * a null list makes getButtonItemCount and getButton throw NullPointerException.
     */
    private List<ActionButton> mButtonList = new Vector<ActionButton>();
    private String relationKey = null;

    /**
     * 団体スコープページで指定されたDateItemまたはViewItem.
     */
    private String mViewFilterId;
    
    /**
     * ワークスペースが属するエンティティのID.
     */
    private String mEntityId;
    
    /**
     * 活動情報ドメインのID.固定値.
     */
    public static final String ACTIVITY_POINTER = "activitypointer";
    
    /**
     * ワークスペースID.
     */
    private String mWorkspaceId;
    
    /**
     * コンストラクタ.
     */
    public Workspace() {
        
    }

    /**
     * ボタンを追加する.
     * 
     * @param state
     *            ボタン
     */
    public void addButtonItem(final ActionButton state) {
        // Duplicates are kept; getButton returns the first button added for a given action type.
        mButtonList.add(state);
    }

    /**
     * フィルタを追加する.
     * 
     * @param def
     *            フィルタの定義
     */
    public void addFilterSelector(final FilterDefinition def) {
        mSelectors.add(def);
    }

    /**
     * @return mButtonList を戻します。
     */
    public List<ActionButton> getButtonList() {
        // Returns the live list, so adding or removing through it changes this workspace.
        return mButtonList;
    }

    /**
     * ボタン表示アイテム数を取得する.
     * 
     * @return ボタン表示アイテム数
     */
    public int getButtonItemCount() {
        return mButtonList.size();
    }

    /**
     * フィルタ一覧を取得する.
     * 
     * @return フィルタ定義のリスト
     */
    public List<FilterDefinition> getFilterSelectors() {
        return mSelectors;
    }

    public String getWorkspaceId() {
        return mWorkspaceId;
    }    
    
    /**
     * 日付フィルタの初期アイテムID.
     * 
     * @return 日付フィルタの初期アイテムID
     */
    public String getDefaultDateItem() {
        if (null != mSelectors) {
            if (0 == mSelectors.size()) {
                return null;
            }
        } else {
            return null;
        }
        FilterType dateType = FilterType.DATE;
        // Only DATE filters with a non-null default count; with [VIEW default v1, DATE default
        // null, DATE default d2] the result is d2.
        for (FilterDefinition def : mSelectors) {
            if (def.getFilterType() == dateType) {
                if (def.getDefaultItem() != null) {
                    return def.getDefaultItem();
                }
            }
        }
        return null;
    }
    
    /**
     * デフォルトビューのID.
     * @return デフォルトアイテムがある場合はデフォルトアイテムのID.
     */
    public String getDefaultViewItem() {
        if (null != mSelectors) {
            if (0 == mSelectors.size()) {
                return null;
            }
        } else {
            return null;
        }
        FilterType viewType = FilterType.VIEW;
        // Same scan for VIEW filters; with no VIEW filter, or none carrying a default, the result
        // is null.
        for (FilterDefinition def : mSelectors) {
            if (def.getFilterType() == viewType) {
                if (def.getDefaultItem() != null) {
                    return def.getDefaultItem();
                }
            }
        }
        return null;
    }
    
    private FilterDefinition searchFilter(final FilterType type,
            final String id) {
        if (null != mSelectors) {
            if (0 == mSelectors.size()) {
                return null;
            }
        } else {
            return null;
        }
        int filterCount = mSelectors.size();
        for (int i = 0; i < filterCount; i++) {
            FilterDefinition def = mSelectors.get(i);
            if (def.getFilterType() == type) {
                // An id that StringUtils.isEmpty treats as empty accepts the first filter of the
                // type, whatever its own id.
                if (StringUtils.isEmpty(id)) {
                    return def;
                }
                // Calling equals on id keeps a filter whose own id is null from throwing; it
                // simply does not match.
                if (id.equals(def.getId())) {
                    return def;
                }
            }
        }
        return null;
    }

    public FilterDefinition getSuperFilter() {
        // A null id takes the empty-id branch in searchFilter, giving the first SUPER filter
        // found.
        return searchFilter(FilterType.SUPER, null);
    }

    public FilterDefinition getDateFilter() {
        return searchFilter(FilterType.DATE, null);
    }

    public FilterDefinition getViewFilter(final String id) {
        // An empty or null id returns the first VIEW filter; otherwise only an exact,
        // case-sensitive id match is returned.
        return searchFilter(FilterType.VIEW, id);
    }
    
    /**
     * ボタンデータを取得する.
     * 
     * @param id
     *            アイテムの種別
     * @return 該当アイテムがない場合はnull
     */
    public ActionButton getButton(final ActionType id) {
        for (ActionButton state : mButtonList) {
            // Buttons default to ActionType.UNKNOWN, so getButton(ActionType.UNKNOWN) returns the
            // first button whose action text matched no constant or was never set.
            if (state.getActionId().equals(id)) {
                return state;
            }
        }
        return null;
    }
    
    /**
     * ワークスペースを絞り込むビューのID.
     * @return mViewFilterId を戻します。
     */
    public String getViewFilterId() {
        return mViewFilterId;
    }
    
    /**
     * ワークスペースを絞り込むビューのID.
     * @param viewFilterId セットする viewFilterId
     */
    public void setViewFilterId(final String viewFilterId) {
        mViewFilterId = viewFilterId;
    }
    
    /**
     * @param buttonList セットする buttonList
     */
    public void setButtonItem(final List<ActionButton> buttonList) {
        mButtonList = buttonList;
    }
    public boolean isSupportSearch() {
        return mSupportSearch;
    }

    public boolean isSupportFilter() {
        return mSupportFilter;
    }

    public void setSupportSearch(final boolean support) {
        mSupportSearch = support;
    }

    public void setSupportFilter(final boolean support) {
        mSupportFilter = support;
    }

    /**
     * ワークスペースが属するエンティティのIDを取得する．
     * 
     * @return ワークスペースが属するエンティティのID
     */
    public String getEntityId() {
        return mEntityId;
    }

    /**
     * ワークスペースが属するエンティティのIDを設定する．
     * 
     * @param entityId ワークスペースが属するエンティティのID
     */
    public void setEntityId(final String entityId) {
        mEntityId = entityId;
    }

    /**
     * ワークスペースIDを設定する．
     * 
     * @param workspaceId ワークスペースID
     */
    public void setWorkspaceId(final String workspaceId) {
        mWorkspaceId = workspaceId;
    }
    
    public String getRelationKey() {
        return relationKey;
    }
    
    public void setRelationKey(final String relationKey) {
        this.relationKey = relationKey;
    }
}
