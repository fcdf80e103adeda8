/*
 * Binds a list of UserDetail objects to item_detail_values rows through a view holder. Edits of
 * the public switch are written straight into the bound UserDetail, so the list returned by
 * getData carries them back to the caller.
 */
package jp.selrerex.businesschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.models.UserDetail;
import jp.selrerex.resources.LayoutIds;

/**
 * Lists the profile entries of a user (label and value). In the editable list each entry also has
 * a switch that tells whether its value is public.
 */
public class DetailAdapter extends BaseAdapter {

	private Context context;
	private List<UserDetail> data = new ArrayList<UserDetail>();
	private boolean isEditable;

	public DetailAdapter(Context context, List<UserDetail> details, boolean isEditable) {
		this.context = context;
		this.isEditable = isEditable;
		setData(details);
	}

	/**
	 * A null list empties the adapter.
	 */
	public void setData(List<UserDetail> details) {
		// A null list is replaced by an empty one, so getCount never sees null.
		this.data = details != null ? details : new ArrayList<UserDetail>();
		notifyDataSetChanged();
	}

	public List<UserDetail> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public UserDetail getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FragmentModule holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.item_detail_values, parent, false);
			holder = new FragmentModule(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (FragmentModule) convertView.getTag();
		}
		final UserDetail detail = getItem(position);
		holder.editLabel.setText(detail.label);
		holder.editValue.setText(detail.getValue());
		// A recycled switch still holds the listener of the detail it showed before. Removing it
		// first keeps setChecked from writing this row's value into that other detail.
		holder.switchDetailPublic.setOnCheckedChangeListener(null);
		holder.switchDetailPublic.setChecked(detail.isPublicValue());
		holder.switchDetailPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				detail.public_value = isChecked;
			}
		});
		// Only visibility depends on isEditable; the label, value and switch are bound in both
		// modes.
		holder.switchSwitcher.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
