/*
 * Supplies address suggestions to a list widget. A filter built over the saved address list
 * reports its matches back through addressFiltered, which swaps in the displayed list and
 * refreshes the rows. getCount, getItem and getItemId all read the displayed list, never the saved
 * one, and the base ArrayAdapter is given no items of its own. Each row shows the name, or the
 * address when the name is empty, plus the address line and an avatar.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.address_suggestion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.LayoutRes;
import jp.selrerex.android.renew.mail.presentation.base.filter.AddressFilter;
import jp.selrerex.android.renew.mail.presentation.base.filter.AddressFilteredListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.common.util.StringUtils;

public class AddressSuggestionAdapter extends ArrayAdapter<AddressToken> implements AddressFilteredListener {
    /**
     * Starts empty, so no rows show until the first filter result arrives.
     */
    private List<AddressToken> displayAddressList = new ArrayList<>();
    /**
     * Source list that each new filter searches. It is held by reference, not copied here.
     */
    private List<AddressToken> savedAddressList;
    private int mResourceId;
    private Context mContext;

    public static AddressSuggestionAdapter getInstance(Context context, List<AddressToken> savedAddressList) {
        return new AddressSuggestionAdapter(
                context, LayoutRes.item_mail_address_suggestion, savedAddressList);
    }

    public AddressSuggestionAdapter(@NonNull Context context, int resource, List<AddressToken> addressList) {
        super(context, resource);
        this.savedAddressList = addressList;
        this.mContext = context;
        this.mResourceId = resource;
    }

    @Override
    public void addressFiltered(List<AddressToken> filteredList) {
        // Replaces the displayed list by reference, then notifies observers so the rows are
        // rebuilt.
        displayAddressList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayAddressList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an item's id changes whenever the list is
        // refiltered.
        return position;
    }

    @Nullable
    @Override
    public AddressToken getItem(int position) {
        return displayAddressList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Starts as the recycled view, which is returned unchanged, and may be null, if binding
        // throws below.
        View view = convertView;
        try {
            ViewHolder mViewHolder;
            // A recycled row already carries its ViewHolder in its tag. A new row is inflated
            // without being attached to the parent and gets a fresh holder.
            if (convertView != null) {
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                view = LayoutInflater.from(mContext).inflate(mResourceId, parent, false);
                mViewHolder = new ViewHolder(view);
                view.setTag(mViewHolder);
            }
            AddressToken item = getItem(position);
            String name = item.getName();
            String address = item.getAddress();
            // When the name is empty, the address fills the name line as well as the address line.
            mViewHolder.tvName.setText(StringUtils.isEmpty(name) ? address : name);
            mViewHolder.tvAddress.setText(address);
            MailHelper.setupAvatarForFrame(mViewHolder.frameLayout, address, name, mContext);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // Builds a new filter on every call, each over the current saved list and reporting back
        // to this adapter.
        return new AddressFilter(savedAddressList, this);
    }
}
