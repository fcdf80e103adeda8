/*
 * Fixes the base list view to the same four type arguments as the presenter contract, String,
 * AddressRecord, ContactItem and ContactGroupItem, and adds no methods.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListView;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactGroupItem;

public interface ListAddressView extends BaseListView<String, AddressRecord, ContactItem, ContactGroupItem> {
}
