/*
 * Shows search result records in an expandable list, one group per record with a non-empty
 * "templatetypecode" attribute. Each group has exactly one child, the record itself. Group
 * headings put the type code into a localized format; the child row shows the record's primary
 * field. Both rows use the given font scale. Records without a type code are skipped, so group
 * positions need not match record positions.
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

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.util.StringUtils;

public class TemplateTypeAdapter extends BaseExpandableListAdapter {

    /**
     * Type codes in group order. Duplicates are kept, so two records with the same code give two
     * groups.
     */
    private List<String> mParentList = new ArrayList<String>();

    /**
     * The key is the group position at insertion, so every index of mParentList has exactly one
     * record here.
     */
    private Map<Integer, CrmRecord> mChildMap = new HashMap<Integer, CrmRecord>();

    private LayoutInflater mInflater;

    private FontScale mScale;

    private String mTemplateTitleFormat;

    public TemplateTypeAdapter(Context context, SearchResult searchResult, FontScale scale) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mScale = scale;

        initData(searchResult);
        // Loaded after initData, which does not use it; getGroupView reads it later.
        mTemplateTitleFormat = context.getString(StringRes2.TemplateList_TemplateTitle);
    }

    private void initData(SearchResult searchResult) {
        List<CrmRecord> records = searchResult.getObjects();
        String typeCode = null;

        for (CrmRecord record : records) {
            typeCode = record.getAttrValue("templatetypecode");
            if (!StringUtils.isEmpty(typeCode)) {
                mParentList.add(typeCode);
                // size() - 1 is the index of the code just added. For example, with records A (no
                // code) and B (code "x"), B becomes group 0.
                mChildMap.put(mParentList.size() - 1, record);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildMap.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Each group has one child, so the group position serves as the child id.
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        CrmRecord child = (CrmRecord) getChild(groupPosition, childPosition);
        TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            textView = (TextView) mInflater.inflate(LayoutIds.template_target_item, parent, false);
        }

        textView.setText(child.getPrimaryField());
        ScalableViewUtil.setViewStyle(textView, mScale);
        // childPosition is always 0 here, so every child row gets the even background.
        textView.setBackgroundResource((childPosition % 2 == 0) ? DrawableRes2.crmlist_even
                : DrawableRes2.crmlist_odd);

        return textView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One record per group.
        return 1;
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
        String typeCode = (String) getGroup(groupPosition);
        // A recycled view is reused only if it is the TextView inflated from
        // template_target_title.
        TextView textView = (TextView) ((convertView == null) ? mInflater.inflate(
                LayoutIds.template_target_title, parent, false) : convertView);

        textView.setText(String.format(mTemplateTitleFormat, typeCode));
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
