/*
 * Shows a list of NameValueEntry items as checkable rows and changes their checked state when a
 * row is picked. The mode is fixed at construction from the registration type and the forUser
 * flag: with BYDELEGATEWITHRESOURCE and forUser false the list acts as single choice, otherwise as
 * multiple choice with non-editable rows greyed and disabled. getView draws each row from its
 * entry, and updateSelectedItem changes the entries and asks the list to redraw, so the entries
 * themselves hold the selection.
 */
package jp.selrerex.android.renew.core.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;


public class SelectableListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Kept by reference: getDataSource returns this same list and updateSelectedItem changes its
     * entries in place, so the caller reads the selection from its own list.
     */
    private ArrayList<NameValueEntry> dataSource;

    private boolean forUser;

    private CalendarRegistrationType currentType;

    private FontScale mScaleLevel;

    public SelectableListAdapter(Context context,
                                 ArrayList<NameValueEntry> dataSource,
                                 boolean forUser,
                                 CalendarRegistrationType type,
                                 FontScale scaleLevel) {
        this.dataSource = dataSource;
        this.forUser = forUser;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.currentType = type;
        this.mScaleLevel = scaleLevel;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataSource == null ? 0 : dataSource.size();
    }

    public ArrayList<NameValueEntry> getDataSource() {
        return dataSource;
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the layout it was first inflated with; that is consistent because
        // currentType and forUser never change after construction.
        if (convertView == null) {
            if (currentType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE &&
                    !forUser) {
                convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            } else {
                convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
        }

        // A new holder is built on every call and not stored on the view, so the text view is
        // looked up again each time.
        final CheckedItemHolder holder = new CheckedItemHolder(this);
        holder.checkedTextView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        // Every row shows at most two lines and truncates at the end with an ellipsis.
        holder.checkedTextView.setLines(2);
        holder.checkedTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Colour is reset to black first so a recycled row that was greyed does not keep grey; in
        // single-choice mode no other colour is applied.
        holder.checkedTextView.setTextColor(ResourceHelper.getColor(ColorIds.black));
        holder.checkedTextView.setText(dataSource.get(position).getName());
        holder.checkedTextView.setChecked(dataSource.get(position).isChecked());
        // Only in multiple-choice mode: editable entries are drawn black and enabled, others dark
        // grey and disabled; single-choice rows keep the black colour set above.
        if (currentType != CalendarRegistrationType.BYDELEGATEWITHRESOURCE ||
                forUser) {
            if (dataSource.get(position).isEditable()) {
                holder.checkedTextView.setTextColor(ResourceHelper.getColor(ColorIds.black));
                holder.checkedTextView.setEnabled(true);
            } else {
                holder.checkedTextView.setTextColor(ResourceHelper.getColor(ColorIds.dark_gray));
                holder.checkedTextView.setEnabled(false);
            }
        }
        // Scale tag and style are applied after text and colour are set.
        ScalableViewUtil.addScaleTag(holder.checkedTextView);
        ScalableViewUtil.setViewStyle(holder.checkedTextView, mScaleLevel);
        return convertView;
    }


    /**
     * Example in single-choice mode with A checked and B unchecked: picking B clears every entry,
     * then checks B, leaving only B. In multiple-choice mode picking B flips it to checked and A
     * stays checked. A non-editable entry returns early in both modes, with no change and no
     * redraw.
     */
    public void updateSelectedItem(int position) {
        NameValueEntry entry = dataSource.get(position);
        if (!entry.isEditable()) {
            return;
        }
        if (currentType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE &&
                !forUser) {
            // Unchecks every entry, non-editable ones included, before the chosen one is checked.
            for (NameValueEntry enEntry : dataSource) {
                enEntry.setChecked(false);
            }
            entry.setChecked(true);
        } else {
            entry.setChecked(!entry.isChecked());
        }
        notifyDataSetChanged();
    }
}
