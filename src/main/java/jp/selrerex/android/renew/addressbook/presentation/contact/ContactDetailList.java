/*
 * Holds the CardSection list built by ContactDetailMapper. The list starts empty, and the getter
 * hands out the live list so callers can add to it.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailList {
    private List<CardSection> listData;

    public ContactDetailList() {
        listData = new ArrayList<CardSection>();
    }

    public List<CardSection> getListData() {
        return listData;
    }
}
