/*
 * Fixes the base list contract to String, AddressRecord, ContactItem and ContactGroupItem as its
 * four type arguments, and adds no methods of its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactGroupItem;

public interface ListAddressPresenterApi extends BaseListContract<String, AddressRecord, ContactItem, ContactGroupItem> {

}
