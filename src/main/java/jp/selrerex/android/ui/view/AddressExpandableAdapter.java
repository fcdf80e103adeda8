/*
 * Feeds an ExpandableListView with address records grouped under string keys. setData copies the
 * map's keys into the group list, keeps the map for the children, and asks the list to redraw. The
 * get methods find a child by taking its group's key and looking up that key's list. Child rows
 * show each record's formatted value, blue when selected, and the last child equal to moreItem is
 * restyled as a centred, underlined link. Rows and headers alternate two backgrounds and are sized
 * for the font scale.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R.DrawableRes2;
import jp.selrerex.android.R.IdRes;
import jp.selrerex.android.R.LayoutIds;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.address.AddressRecord;

public class AddressExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Children per group key, held by reference from setData and not copied.
     */
    private Map<String, List<AddressRecord>> mChildListMap;
    /**
     * Group keys in the map's iteration order at the last setData; a key's index here is its
     * groupPosition.
     */
    private List<String> mParentList;

    private LayoutInflater mInflater;

    private FontScale mScaleLevel;

    /**
     * Constructor
     */
    public AddressExpandableAdapter(Context context, FontScale scaleLevel) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScaleLevel = scaleLevel;
    }

    /**
     * Returns null instead of throwing when no data is set or a position is out of range, e.g.
     * groupPosition 3 with only two groups.
     */
    public AddressRecord getChild(int groupPosition, int childPosition) {
        if (mParentList == null) {
            return null;
        }
        if (mParentList.size() == 0) {
            return null;
        }
        if (mParentList.size() <= groupPosition) {
            return null;
        }

        String aGroupStr = mParentList.get(groupPosition);

        List<AddressRecord> aItemList = mChildListMap.get(aGroupStr);
        if (aItemList == null) {
            return null;
        }
        if (aItemList.size() == 0) {
            return null;
        }
        if (aItemList.size() <= childPosition) {
            return null;
        }
        return aItemList.get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        AddressRecord aItem = getChild(groupPosition, childPosition);
        if (aItem == null) {
            return null;
        }

        ViewGroup aContentView;

        // The link styling below is never undone, so a tagged view is inflated afresh; reusing it
        // would leave an ordinary record underlined and centred.
        if (convertView == null || convertView.getTag() != null) {
            aContentView = (ViewGroup) mInflater.inflate(LayoutIds.addresslist_child, parent, false);
        } else {
            aContentView = (ViewGroup) convertView;
        }

        TextView nameView = (TextView)  aContentView.findViewById(IdRes.AddressListChild_Name);
        String formattedValue= aItem.getFormattedValue();

        nameView.setText(formattedValue);
        int color;
        if (aItem.isSelected()){
            color = Color.BLUE;
        } else {
            color = Color.BLACK;
        }
        nameView.setTextColor(color);

        // Only the last child of a group gets the link look, and only if it equals the moreItem
        // held by this adapter.
        if (isLastChild && aItem.equals(moreItem)) {
            //最後の項目はもっと見るとする
            int flags = nameView.getPaintFlags();
            flags |= Paint.UNDERLINE_TEXT_FLAG;
            nameView.setPaintFlags(flags);
            //そのため格好をかえる
            nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            nameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            nameView.setTextColor(Color.BLUE);
            nameView.setText(formattedValue);
            aContentView.setTag(aItem);
        }

        //サイズ設定
        ScalableViewUtil.setScalableViewSize(aContentView, mScaleLevel);

        // The sum of both positions picks the drawable, e.g. group 1 child 0 sums to 1 and gets
        // crmlist_even, while group 0 child 0 gets crmlist_odd.
        aContentView.setBackgroundResource((groupPosition + childPosition)%2 == 0 ?
                DrawableRes2.crmlist_odd : DrawableRes2.crmlist_even);

        return aContentView;
    }

    /**
     * Returns 0 when no data is set, otherwise the size of the list stored under this group's key,
     * or 0 when that key maps to null.
     */
    public int getChildrenCount(int groupPosition) {
        if (mParentList == null) {
            return 0;
        }
        if (mParentList.size() == 0) {
            return 0;
        }
        if (mChildListMap == null) {
            return 0;
        }
        if (mChildListMap.size() == 0) {
            return 0;
        }
        String aStr = mParentList.get(groupPosition);

        List<AddressRecord> aItemList = mChildListMap.get(aStr);
        if (aItemList == null) {
            return 0;
        }
        return aItemList.size();
    }

    public Object getGroup(int groupPosition) {
        if (mParentList == null) {
            return 0;
        }
        if (mParentList.size() == 0) {
            return 0;
        }
        return mParentList.get(groupPosition);
    }

    public int getGroupCount() {
        if (mParentList == null) {
            return 0;
        }
        return mParentList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        String aGroupStr = (String) this.getGroup(groupPosition);
        if (aGroupStr == null) {
            return null;
        }

        ViewGroup aContentView;
        if (convertView == null) {
            aContentView = (ViewGroup) mInflater.inflate(LayoutIds.addresslist_parent, parent,
                    false);
            // The progress icon is hidden only on a freshly inflated header; recycled headers are
            // not touched here.
            aContentView.findViewById(IdRes.ProgressIcon).setVisibility(View.GONE);
        } else {
            aContentView = (ViewGroup) convertView;
        }

        // Headers use the opposite pairing from children: an even groupPosition gets crmlist_even.
        aContentView.setBackgroundResource(groupPosition%2 == 0 ?
                DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);

        ((TextView) aContentView.findViewById(IdRes.AddressListParent_Text)).setText(aGroupStr);

        //サイズ設定
        ScalableViewUtil.setScalableViewSize(aContentView, mScaleLevel);

        return aContentView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * addressRecordMap must be non-null. Because the key list is a copy, keys added to the map
     * later appear only after another setData call.
     */
    public void setData(Map<String, List<AddressRecord>> addressRecordMap) {
        mParentList = new ArrayList<String>(addressRecordMap.keySet());

        mChildListMap = addressRecordMap;

        this.notifyDataSetChanged();
    }

    /**
     * Field initialisers run at construction, so this keeps the record
     * AddressListActivity.moreItem referred to at that moment.
     */
    private AddressRecord moreItem = AddressListActivity.moreItem;



}
