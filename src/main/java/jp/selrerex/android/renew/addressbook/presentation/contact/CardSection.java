/*
 * Pairs a ContactViewType with an insertion-ordered map of string keys to string values; both are
 * public and the constructor stores the given map as is.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.LinkedHashMap;

public class CardSection {

    public ContactViewType contactViewType;
    public LinkedHashMap<String, String> listCardInfo;


    public CardSection(ContactViewType contactViewType, LinkedHashMap<String, String> listAddrItem) {
        this.listCardInfo = listAddrItem;
        this.contactViewType = contactViewType;
    }

}
