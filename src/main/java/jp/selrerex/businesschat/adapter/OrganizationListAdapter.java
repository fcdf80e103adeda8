/*
 * Shows organization names in the platform's single-choice row layout. setData keeps the caller's
 * list itself rather than a copy, so later changes to that list show after the next
 * notifyDataSetChanged; getView reuses recycled rows and only rewrites their text.
 */
package jp.selrerex.businesschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.models.Organization;

/**
 * Lists the organizations of the user by name, in the order given to setData.
 */
public class OrganizationListAdapter extends BaseAdapter {

    Context context;
    List<Organization> data = new ArrayList<>();

    public OrganizationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<Organization> organizations) {
        // The given list is kept as is, so the caller and the adapter share one list.
        this.data = organizations != null ? organizations : new ArrayList<Organization>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Organization getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, since the list attaches the rows it
            // gets back.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        // A null name is shown as an empty string, so a recycled row never keeps the previous
        // organization's name.
        Organization organization = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(organization.name != null ? organization.name : "");
        return convertView;
    }
}
