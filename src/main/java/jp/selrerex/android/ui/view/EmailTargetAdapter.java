/*
 * Builds an expandable list of email recipients from a form tab, with up to three groups checked
 * in the order "to", "cc" and "bcc". A group is added only when the tab returns a non-null,
 * non-empty list for that kind. The constructor fills a position-ordered group list and a map from
 * each group's key to its address items. getChild and getChildrenCount find the group by position
 * and then its items in the map by the group's key. Group rows show the localized heading and
 * child rows show each item's name, both styled with the font scale passed in.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.PartyIdItem;

public class EmailTargetAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order; the index of a group here is the groupPosition the list view passes
     * back.
     */
    private List<TargetGroup> mParentList = new ArrayList<TargetGroup>();

    /**
     * Keyed by the same "to", "cc" or "bcc" string stored in each TargetGroup, so every group in
     * mParentList has its entry here.
     */
    private Map<String, List<PartyIdItem>> mChildMap = new HashMap<String, List<PartyIdItem>>();

    private LayoutInflater mInflater;

    private FontScale mScale;

    public EmailTargetAdapter(Context context, FormTab tab, FontScale scale) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Runs before mScale is assigned; initData does not use the scale, only the context for
        // heading strings. The tab is dereferenced directly, so it must not be null.
        initData(context, tab);

        mScale = scale;
    }

    /**
     * Each kind is checked on its own, so a missing kind leaves no gap. For example, two "to"
     * addresses, none for "cc" and one "bcc" give group 0 as "to" and group 1 as "bcc".
     */
    private void initData(Context context, FormTab tab) {
        List<PartyIdItem> emailList = null;
        TargetGroup targetGroup = null;

        emailList = tab.getEmailAddressList("to");
        if (emailList != null && emailList.size() > 0) {
            targetGroup = new TargetGroup("to", context.getString(StringRes2.TemplateTargetList_To));
            mParentList.add(targetGroup);
            mChildMap.put("to", emailList);
        }

        emailList = tab.getEmailAddressList("cc");
        if (emailList != null && emailList.size() > 0) {
            targetGroup = new TargetGroup("cc", context.getString(StringRes2.TemplateTargetList_Cc));
            mParentList.add(targetGroup);
            mChildMap.put("cc", emailList);
        }

        emailList = tab.getEmailAddressList("bcc");
        if (emailList != null && emailList.size() > 0) {
            targetGroup = new TargetGroup("bcc", context.getString(StringRes2.TemplateTargetList_Bcc));
            mParentList.add(targetGroup);
            mChildMap.put("bcc", emailList);
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        TargetGroup group = mParentList.get(groupPosition);
        List<PartyIdItem> itemList = mChildMap.get(group.getTarget());

        // The null branch covers a group without a map entry. initData always adds both together,
        // so in practice childPosition indexes a non-empty list and must be in range.
        return (itemList == null) ? null : itemList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside the group, so ids repeat across groups; hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        PartyIdItem item = (PartyIdItem) getChild(groupPosition, childPosition);
        TextView textView;
        // A recycled row is cast straight to TextView, so it must come from the
        // template_target_item layout this method inflates.
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            textView = (TextView) mInflater.inflate(LayoutIds.template_target_item, parent, false);
        }

        textView.setText(item.getName());
        ScalableViewUtil.setViewStyle(textView, mScale);
        // Positions count from 0 within each group, so every group starts with the even background
        // and then alternates.
        textView.setBackgroundResource((childPosition % 2 == 0) ? DrawableRes2.crmlist_even
                : DrawableRes2.crmlist_odd);

        return textView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        TargetGroup group = mParentList.get(groupPosition);
        List<PartyIdItem> itemList = mChildMap.get(group.getTarget());

        // Yields 0 for a group with no list, although initData never creates such a group.
        return (itemList == null) ? 0 : itemList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mParentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        TargetGroup group = (TargetGroup) getGroup(groupPosition);
        TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            textView = (TextView) mInflater.inflate(LayoutIds.template_target_title, parent, false);
        }

        textView.setText(group.getDisplay());
        ScalableViewUtil.setViewStyle(textView, mScale);
        return textView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
