/*
 * Backs an expandable contact-card list whose groups are string keys and whose children are
 * AddressItem lists looked up by those keys in a shared map. setData or updateData installs the
 * key list and the map, and inserts a search-group key at position 0 so the first group holds
 * search results. updateSearchList and updateChildList later replace the children of single
 * groups. Group rows after the first show the loading status and error message set through
 * setStatus and setErrorMessage. Every mutator calls notifyDataSetChanged so the list redraws.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mss.AddressItem;

public class CardListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	/**
	 * Group keys in display order; after setData or updateData, index 0 holds the search key.
	 */
	private List<String> mParentList;
	/**
	 * Children per group key; a key that is absent or mapped to null shows as a group with no
	 * children.
	 */
	private Map<String, List<AddressItem>> mChildListMap;
	/**
	 * Key of the search group, read from a string resource; getGroupView also shows each key as
	 * its group's label.
	 */
	private String mSearchKey;
	/**
	 * Format string that receives the first name and then the last name, in that order, when a
	 * child row is bound.
	 */
	private String mNameFormat;
    private FontScale mScaleLevel;

	/**
	 * Loading states held in status; isProgress tests only for ST_PROGRESS, and that decides
	 * whether the progress icon shows.
	 */
	public static final int ST_INIT = 0;
	public static final int ST_FINISH = 2;
	public static final int ST_PROGRESS = 1;
	public static final int ST_ERROR = -1;

	private int status = ST_INIT;
	private String errorMessage = "";

	public CardListAdapter(Context context, FontScale scaleLevel) {
		mInflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSearchKey = context.getString(StringRes2.CardList_SearchGroup);
		mNameFormat = context.getString(StringRes2.CardList_Name);
        mScaleLevel = scaleLevel;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A position past the end of the group list, or past the end of that group's children,
		// yields null rather than throwing, and getChildView then returns no row.
		if (mParentList == null || mParentList.size() == 0) {
			return null;
		}
		if (mParentList.size() <= groupPosition) {
			return null;
		}
		
		String type = mParentList.get(groupPosition);
		List<AddressItem> list = mChildListMap.get(type);
		if (list != null) {
			if (list.size() == 0 || list.size() <= childPosition) {
				return null;
			}
			return list.get(childPosition);
		}
		
		return null;
		
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	public HashMap<String, List<AddressItem>> getChildListMap() {
		return (HashMap<String, List<AddressItem>>) mChildListMap;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		AddressItem item = (AddressItem) getChild(groupPosition, childPosition);
		if (item == null) {
			return null;
		}
		
		// Recycles convertView when given; otherwise inflates without attaching, because the list
		// view adds the row itself.
		ViewGroup row = (convertView == null)
				? (ViewGroup) mInflater.inflate(LayoutIds.cardlist_child, parent, false)
				: (ViewGroup) convertView;
				
		// 名前を設定
		TextView name  = (TextView) row.findViewById(IdRes.CardListChild_Name);
		// Missing name parts become empty strings, because String.format would otherwise print the
		// word null in the name.
		String fname = (item.getFirstName() != null) ? item.getFirstName() : "";
		String lname = (item.getLastName() != null) ? item.getLastName() : "";

		name.setText(String.format(mNameFormat, fname, lname));

		TextView company  = (TextView) row.findViewById(IdRes.CardListChild_Company);
		String companyName = (item.getCompanyName() != null) ? item.getCompanyName() : "";
		company.setText(companyName);

		ScalableViewUtil.setScalableViewSize(row, mScaleLevel);
		// Backgrounds alternate by child index within the group: children 0 and 2 get the even
		// drawable, child 1 the odd one.
		row.setBackgroundResource(childPosition % 2 == 0 ? DrawableRes2.crmlist_even
				: DrawableRes2.crmlist_odd);
		return row;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (mParentList == null || mParentList.size() == 0) {
			return 0;
		}
				
		// Before any data is installed, or while the map is empty, every group reports zero
		// children; the search group also reports zero while its list is still null.
		if (mChildListMap == null || mChildListMap.size() == 0) {
			return 0;
		}
		
		String type = mParentList.get(groupPosition);
		List<AddressItem> list = mChildListMap.get(type);
		if (list != null) {
			return list.size();
		}
		return 0;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	@Override
	public Object getGroup(int i) {
		if (mParentList == null || mParentList.size() == 0) {
			return 0;
		}
		return mParentList.get(i);
	}

	@Override
	public int getGroupCount() {
		if (mParentList == null) {
			return 0;
		}
		return mParentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
				
		String type = (String) getGroup(groupPosition);
		if (type == null) {
			return null;
		}
		
		ViewGroup row = (convertView == null)
				? (ViewGroup) mInflater.inflate(LayoutIds.cardlist_parent, parent, false)
				: (ViewGroup) convertView;
				
		TextView name  = (TextView) row.findViewById(IdRes.CardListParent_Text);
		name.setText(type);

		ImageView progress = (ImageView) row.findViewById(IdRes.ProgressIcon);
		// Group 0, the search group, never shows the progress icon or error text; only later
		// groups show the icon while status is ST_PROGRESS and show the current error message.
		boolean boProgress = (groupPosition > 0) && isProgress();
		CardListHelper.progress(progress, boProgress);

		TextView message = (TextView) row.findViewById(IdRes.ErrorMessageText);
		message.setText(groupPosition > 0 ? getErrorMessage() : "");
		
		ScalableViewUtil.setScalableViewSize(row, mScaleLevel);

		return row;
	}

	/**
	 * Returns the children stored under the search key, or null if no map is set or the map holds
	 * no list for that key.
	 */
	public List<AddressItem> getSearchList() {
		if (mChildListMap == null) {
			return null;
		}
		return mChildListMap.get(mSearchKey);
	}

	public int getStatus() {
		return status;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they shift whenever the lists change and cannot be reported
		// as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean isProgress() {
		return getStatus() == ST_PROGRESS;
	}

    public void setData(List<String> parentList,
			Map<String, List<AddressItem>> childListMap) {
		// The given list is changed in place: the search key is put at its front and mapped to
		// null, so the search group starts empty until updateSearchList supplies results. Nothing
		// is inserted when either argument is null.
		mParentList = parentList;
		mChildListMap = childListMap;
		
		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
			mChildListMap.put(mSearchKey, null);
		}

		notifyDataSetChanged();
	}

	public void setErrorMessage(String message) {
		errorMessage = message;
		notifyDataSetChanged();
	}
	
	public void setStatus(int state) {
		status = state;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces one group's children by key; ignored until a map has been installed. A key not in
	 * the group list stores data that no group displays.
	 */
	public void updateChildList(String type, List<AddressItem> list) {
		
		if (mChildListMap == null) {
			return;
		}
		
		mChildListMap.put(type, list);
		notifyDataSetChanged();
	}
	
	/**
	 * Like setData, but leaves the map's entry for the search key as given, so search results
	 * already in the map are kept.
	 */
	public void updateData(List<String> parentList, Map<String, List<AddressItem>> childListMap) {
		mParentList = parentList;
		mChildListMap = childListMap;
		
		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
		}
		
		notifyDataSetChanged();
	}
	
	public void updateSearchList(List<AddressItem> list) {
		
		if (mChildListMap == null) {
			return;
		}
		
		mChildListMap.put(mSearchKey, list);
		notifyDataSetChanged();
	}

}
