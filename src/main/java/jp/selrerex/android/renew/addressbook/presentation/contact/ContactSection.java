/*
 * Pairs a ContactViewType with a list of AddressItem entries; both fields are public, and the
 * constructor keeps the list passed in rather than a copy.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.List;

import jp.selrerex.common.data.address.AddressItem;

public class ContactSection {

    public ContactViewType contactViewType;
    public List<AddressItem> listAddressItem;

    public ContactSection(ContactViewType contactViewType, List<AddressItem> listAddrItem) {
        this.listAddressItem = listAddrItem;
        this.contactViewType = contactViewType;
    }

}
