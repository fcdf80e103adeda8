/*
 * Group header whose value is a plain String title, with AddressRecord contact rows as children.
 * It always starts with an empty mutable list, so the add methods append to it without creating
 * one. The last constructor argument becomes the base class's progress flag.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.items;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ExpandableHeaderViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.GroupExpandListener;
import jp.selrerex.common.data.address.AddressRecord;

public class ContactGroupItem extends BaseGroupItem<String, AddressRecord, ContactItem> {

    public ContactGroupItem(String id, String header, GroupExpandListener checkExpandGroup, boolean isLoadMore) {
        super(id, header, new ArrayList<ContactItem>(), checkExpandGroup, isLoadMore);
    }

    @Override
    protected void bindDataToView(ExpandableHeaderViewHolder holder, int position, String item) {
        holder.mTitle.setText(item);
    }
}
