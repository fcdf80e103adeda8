/*
 * Describes one filter: its kind, ids, label, default item and a list of selectable items, each
 * with an id and a label. Items are added one at a time, the list being created on the first add,
 * and can be found again by exact id. The kind can be set directly or parsed from a string by
 * matching it against each FilterType label.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.util.StringUtils;

public class FilterDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterType mType;
    private String mId;
    private String mEntityId;
    private String mQuickFindId;
    private List<FilterItem> mItemList;
    private String mDefaultItem;
    private String mLabel;
    private String mIsSubFilter;

    /**
     * Matches case-insensitively against each label in turn, so "Search" gives SEARCH and a string
     * with no matching label, such as "list", gives UNKNOWN; a null argument throws
     * NullPointerException at toLowerCase.
     */
    private FilterType getFilterTypeFromString(String typeString) {
        typeString = typeString.toLowerCase();
        if (FilterType.SEARCH.toString().equalsIgnoreCase(typeString)) {
            return FilterType.SEARCH;
        }
        if (FilterType.DATE.toString().equalsIgnoreCase(typeString)) {
            return FilterType.DATE;
        }
        if (FilterType.SUPER.toString().equalsIgnoreCase(typeString)) {
            return FilterType.SUPER;
        }
        if (FilterType.VIEW.toString().equalsIgnoreCase(typeString)) {
            return FilterType.VIEW;
        }
        return FilterType.UNKNOWN;
    }

    public void addItem(String id, String label) {
        FilterItem item = new FilterItem();
        item.setId(id);
        item.setLabel(label);
        addItem(item);
    }

    /**
     * The list stays null until the first add, so getItemList returns null for a filter that has
     * no items.
     */
    public void addItem(FilterItem item) {
        if (mItemList == null) {
            mItemList = new Vector<FilterItem>();
        }
        mItemList.add(item);
    }

    public String getDefaultItem() {
        return mDefaultItem;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public FilterType getFilterType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getIsSubFilter() {
        return mIsSubFilter;
    }

    /**
     * Returns the first item whose id equals the argument exactly; null when there is no list, the
     * list is empty, the id is judged empty by StringUtils.isEmpty, or nothing matches.
     */
    public FilterItem getItemById(String id) {
        if (mItemList == null) {
            return null;
        }
        if (mItemList.size() == 0) {
            return null;
        }
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        for (FilterItem item : mItemList) {
            String itemId = item.getId();
            if (id.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    public List<FilterItem> getItemList() {
        return mItemList;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getQuickFindId() {
        return mQuickFindId;
    }

    public void setDefaultItem(String defaultItem) {
        mDefaultItem = defaultItem;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setFilterType(FilterType type) {
        mType = type;
    }

    public void setFilterType(String type) {
        mType = getFilterTypeFromString(type);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIsSubFilter(String string) {
        this.mIsSubFilter = string;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setQuickFindId(String quickFindId) {
        mQuickFindId = quickFindId;
    }

}
