/*
 * Feeds an expandable list from three inputs. The titles give the groups in order, the map gives
 * each title's options, and the icon list is matched to titles by position. The only mutable state
 * is mListChecked. The constructor seeds it from ContactViewState, the checkbox listeners set in
 * getChildView change it, and the caller reads it back through getListOptionChecked. Checking an
 * option removes the other options of its group.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;

/**
 * Expandable list of the filter and sort dialog: one group per title (with its icon), one checkable
 * child per option. Options already chosen in ContactViewState start checked.
 */
public class FilterSortAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInflater;
    private final List<Integer> mListIcon;
    private final List<String> mListTitle;
    private final LinkedHashMap<String, List<FilterSortType>> mMapOption;
    /**
     * Holds the chosen options while groups collapse and row views are recycled; the row
     * checkboxes only mirror this list.
     */
    private final List<FilterSortType> mListChecked = new ArrayList<>();

    public FilterSortAdapter(Context context, List<Integer> listIcon, List<String> listTitle,
                             LinkedHashMap<String, List<FilterSortType>> mapOption) {
        this.mInflater = LayoutInflater.from(context);
        this.mListIcon = listIcon;
        this.mListTitle = listTitle;
        this.mMapOption = mapOption;
        // ContactViewState is a shared singleton, so a new adapter starts with the sort and filter
        // already applied. A null sort or filter adds nothing.
        ContactViewState viewState = ContactViewState.getInstance();
        if (viewState.getTypeSort() != null) {
            mListChecked.add(viewState.getTypeSort());
        }
        if (viewState.getTypeFilter() != null) {
            mListChecked.add(viewState.getTypeFilter());
        }
    }

    /**
     * The options checked now, in the order they were checked.
     */
    public List<FilterSortType> getListOptionChecked() {
        // Returns the live list, not a copy, so later checks change what the caller holds.
        return mListChecked;
    }

    /**
     * Options are looked up by title on every call. A title with no map entry gets an empty list,
     * so that group shows no children instead of failing.
     */
    private List<FilterSortType> getOptions(int groupPosition) {
        List<FilterSortType> options = mMapOption.get(mListTitle.get(groupPosition));
        return options != null ? options : new ArrayList<FilterSortType>();
    }

    @Override
    public int getGroupCount() {
        return mListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getOptions(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mListTitle.get(groupPosition);
    }

    @Override
    public FilterSortType getChild(int groupPosition, int childPosition) {
        return getOptions(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only the icon and the title are set again.
        View view = convertView != null ? convertView
                : mInflater.inflate(LayoutResources.item_group_filter_sort, parent, false);
        ImageView imgIcon = (ImageView) view.findViewById(AddressBookIds.img_menu);
        TextView tvTitle = (TextView) view.findViewById(AddressBookIds.tv_title);
        // A title with no icon at its position leaves the image view as it was inflated or
        // recycled.
        if (mListIcon != null && groupPosition < mListIcon.size()) {
            imgIcon.setImageResource(mListIcon.get(groupPosition));
        }
        tvTitle.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : mInflater.inflate(LayoutResources.item_child_filter_sort, parent, false);
        CheckBox chkOption = (CheckBox) view.findViewById(AddressBookIds.chk_name);
        final FilterSortType type = getChild(groupPosition, childPosition);
        // The old listener is removed first. On a recycled row, setChecked below would otherwise
        // fire the listener of the option the row showed before and change mListChecked.
        chkOption.setOnCheckedChangeListener(null);
        chkOption.setText(type.getType());
        // The checkbox state comes from mListChecked on every bind, not from the recycled view.
        chkOption.setChecked(mListChecked.contains(type));
        chkOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // One option per group: the others of this group are unchecked.
                    mListChecked.removeAll(getOptions(groupPosition));
                    // Example: with the list [A, B], where A shares this group with C, checking C
                    // gives [B, C]. The removal drops A and the add appends C at the end.
                    mListChecked.add(type);
                } else {
                    mListChecked.remove(type);
                }
                // Redraws every row so that the boxes of unchecked siblings follow the list. Each
                // rebind removes the listener before setChecked, so the redraw fires no further
                // callbacks.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
