/*
 * Feeds an expandable list of contact cards, where each group name is also the key to that group's
 * cards in a map. A search-result pseudo group, keyed by a localized string, is put at the front
 * of the group list whenever data is set, and its cards arrive later through updateSearchList. A
 * shared status and error message drive the progress icon and error text in every group header
 * after the first. Child rows show a display name or a formatted first and last name, plus a
 * second column that is empty unless a subclass overrides getSecondColumnValue.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.util.StringUtils;

public class ContactCardListAdapter extends BaseExpandableListAdapter
{
    private List<String> mParentList;
    private Map<String, List<ContactCard>> mChildListMap;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read from a string resource, this is both the first group's name and its key in the child
     * map.
     */
    private String mSearchKey;
    private String errorMessage = "";
    private FontScale mScaleLevel;

    /**
     * Of these status values, only ST_PROGRESS changes what is drawn, by turning on the progress
     * icon.
     */
    public static final int ST_INIT = 0;
    public static final int ST_PROGRESS = 1;
    public static final int ST_FINISH = 2;
    public static final int ST_ERROR = -1;
    private int status = ST_INIT;

    public ContactCardListAdapter(Context context, FontScale scaleLevel)
    {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mSearchKey = context.getString(StringRes2.CardList_SearchGroup);
        mScaleLevel = scaleLevel;
    }

    /**
     * Returns an empty string, so the company column stays blank unless this is overridden.
     */
    public String getSecondColumnValue(ContactCard cc)
    {
        return "";
    }

    /**
     * Changes the caller's list and map in place. Storing null under the search key makes the
     * search group show with no children until results are set.
     */
    public void setData(List<String> parentList, Map<String, List<ContactCard>> childListMap)
    {
        mParentList = parentList;
        mChildListMap = childListMap;
        if (mParentList != null && mChildListMap != null) {
            // "検索結果"という疑似グループを追加する
            mParentList.add(0, mSearchKey); // グループ先頭に付加
            mChildListMap.put(mSearchKey, null); // 初期値はまだ未検索のためnull
        }
        notifyDataSetChanged();
    }

    public void setErrorMessage(String message)
    {
        errorMessage  = message;
        notifyDataSetChanged();
    }

    public void setStatus(int update)
    {
        status = update;
        notifyDataSetChanged();
    }

    /**
     * Inserts the search key like setData but leaves the map untouched, so any results already
     * stored under that key in the given map are kept.
     */
    public void updateData(List<String> parentList, Map<String, List<ContactCard>> childListMap)
    {
        mParentList = parentList;
        mChildListMap = childListMap;
        if (mParentList != null && mChildListMap != null) {
            // "検索結果"という疑似グループを追加する
            mParentList.add(0, mSearchKey); // グループ先頭に付加
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the cards of one group, and does nothing until a map has been set. A groupId that
     * is not in the group list is stored but never shown.
     */
    public void updateChildList(String groupId, List<ContactCard> list)
    {
        if (mChildListMap == null)
            return;
        mChildListMap.put(groupId, list);
        notifyDataSetChanged();
    }

    public void updateSearchList(List<ContactCard> list)
    {
        if (mChildListMap == null)
            return;
        mChildListMap.put(mSearchKey, list);
        notifyDataSetChanged();
    }

    /**
     * Returns null while no search result has been stored.
     */
    public List<ContactCard> getSearchList()
    {
        return mChildListMap.get(mSearchKey);
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public int getGroupCount()
    {
        if (mParentList == null)
            return 0;
        return mParentList.size();
    }

    /**
     * A group key that is missing from the map, or maps to null, reports zero children, which
     * keeps the search group empty before a search.
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        if (mParentList == null || mParentList.size() == 0)
            return 0;
        if (mChildListMap == null || mChildListMap.size() == 0)
            return 0;
        final String key = mParentList.get(groupPosition);
        final List<ContactCard> child = mChildListMap.get(key);
        if (child == null)
            return 0;
        return child.size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        if (mParentList == null || mParentList.size() == 0)
            return 0;
        return mParentList.get(groupPosition);
    }

    /**
     * Each out-of-range or missing level returns null instead of throwing, and getChildView relies
     * on that null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        if (mParentList == null)
            return null;
        if (mParentList.size() == 0)
            return null;
        if (mParentList.size() <= groupPosition)
            return null;
        final String key = mParentList.get(groupPosition);
        final List<ContactCard> child = mChildListMap.get(key);
        if (child == null)
            return null;
        if (child.size() == 0)
            return null;
        if (child.size() <= childPosition)
            return null;
        return child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        final String group = (String)getGroup(groupPosition);
        if (group == null)
            return null;
        ViewGroup row = (ViewGroup)convertView;
        if (row == null) {
            row = (ViewGroup)mInflater.inflate(LayoutIds.cardlist_parent, parent, false);
        }
        final TextView groupText = (TextView)row.findViewById(IdRes.CardListParent_Text);
        groupText.setText(group);

        final ImageView progressImage = (ImageView)row.findViewById(IdRes.ProgressIcon);
        // The first group is the search pseudo group and never shows the progress icon or error
        // text; all later groups show the shared state. For example, with ST_PROGRESS, position 0
        // hides the icon while position 2 shows it.
        CardListHelper.progress(progressImage, groupPosition > 0 && isProgress());

        final TextView errorTextView = (TextView)row.findViewById(IdRes.ErrorMessageText);
        errorTextView.setText(groupPosition > 0 ? getErrorMessage() : "");

        ScalableViewUtil.setScalableViewSize(row, mScaleLevel);

        return row;
    }

    public boolean isProgress()
    {
        return (getStatus() == ST_PROGRESS);
    }

    public int getStatus()
    {
        return status;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final ContactCard card = (ContactCard)getChild(groupPosition, childPosition);
        if (card == null)
            return null;
        ViewGroup row = (ViewGroup)convertView;
        if (row == null) {
            row = (ViewGroup)mInflater.inflate(LayoutIds.cardlist_child, parent, false);
        }
        final TextView name = (TextView)row.findViewById(IdRes.CardListChild_Name);
        final String displayName = card.getDisplayName();
        // A blank display name falls back to the CardList_Name format string, filled with the
        // first name and then the last name.
        name.setText((!StringUtils.isEmpty(displayName) ? displayName
                : String.format(mContext.getString(StringRes2.CardList_Name), card.getFirstName(), card.getLastName())));
        final TextView company = (TextView)row.findViewById(IdRes.CardListChild_Company);
        company.setText(getSecondColumnValue(card));

        ScalableViewUtil.setScalableViewSize(row, mScaleLevel);
        // Shading alternates by position within the group, so every group starts with the even
        // shade.
        row.setBackgroundResource((childPosition% 2) == 0
                ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
        return row;
    }

    public Map<String, List<ContactCard>> getChildListMap()
    {
        return mChildListMap;
    }
}
