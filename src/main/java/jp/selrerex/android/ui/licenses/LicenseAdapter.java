/*
 * Supplies a ListView with one non-selectable row per LicenseItem, showing its name and content
 * text. The list and an inflater built from the given context are kept for the adapter's life.
 * getView inflates a row only when no recycled view is passed in. It caches the row's two
 * TextViews in a LicenseViewHolder stored as the view tag, then rebinds them from the item at the
 * requested position.
 */
package jp.selrerex.android.ui.licenses;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ViewIds;

public class LicenseAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<LicenseItem> listLicenses;

    LicenseAdapter(@NonNull List<LicenseItem> listLicenses, @NonNull Context context) {
        this.listLicenses = listLicenses;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returning false for every position leaves no row clickable or selectable, so the list is
     * display-only.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return listLicenses.size();
    }

    @Override
    public Object getItem(int position) {
        return listLicenses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id names a different item if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LicenseViewHolder holder;
        // A null convertView means nothing is recycled, so the row is inflated and its holder
        // built and attached once; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(LayoutIds.list_item_licenses, parent, false);
            holder = new LicenseViewHolder();
            holder.licenseName = (TextView) convertView.findViewById(ViewIds.license_name);
            holder.licenseContent = (TextView) convertView.findViewById(ViewIds.license_content);
            convertView.setTag(holder);
        } else {
            holder = (LicenseViewHolder) convertView.getTag();
        }

        LicenseItem licenseItem = listLicenses.get(position);
        holder.licenseName.setText(licenseItem.getLicenseName());
        holder.licenseContent.setText(licenseItem.getLicenseContent());

        return convertView;
    }

}
