/*
 * Turns an AddressRecord's items into display sections and into flat lists of phone numbers and
 * mail addresses. Items whose id names an AddressField are grouped into per-category maps on a
 * ContactItemLists, and those maps become seven sections. Items with unrecognised ids are then
 * folded into any section whose display-number range covers them; the rest each get a one-item
 * Other section. Phone and mail lists collect values from the phone and email fields, and from
 * other items whose action is phone or email. Finally the sections are ordered by display number,
 * with empty ones ahead and Location behind.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.util.StringUtils;

public class ContactDataBuilder {
    /**
     * Returns the non-empty text values in the map's insertion order, skipping null items. An
     * empty map gives an empty list.
     */
    public static List<String> getListStringValue(LinkedHashMap<AddressField, AddressItem> map) {
        List<String> listValue = new ArrayList<String>();
        List<AddressItem> arrValues = new ArrayList<AddressItem>(map.values());
        for (AddressItem value : arrValues) {
            if (value != null && !StringUtils.isEmpty(value.getTextValue())) {
                listValue.add(value.getTextValue());
            }
        }
        return listValue;
    }

    public static ContactItemLists transform(AddressRecord addressRecord) {

        // Null is returned, not an empty result, for a missing record or one with no items, so
        // callers must check for it.
        if (addressRecord == null || addressRecord.getItems() == null || addressRecord.getItems().isEmpty()) return null;

        ContactItemLists contactCollection = new ContactItemLists();
        AddressField addressField;
        List<AddressItem> listAddressItemNonField = new ArrayList<AddressItem>();
        for (AddressItem item : addressRecord.getItems()) {
            // Items without an id are dropped entirely: they are neither grouped nor placed in an
            // Other section.
            if (item.getId() == null)
                continue;

            // valueOf throws for any id that is not exactly the name of an AddressField constant.
            // Such items are kept aside and placed by display number further down.
            try {
                addressField = AddressField.valueOf(item.getId());
            } catch (Exception e) {//item : other
                listAddressItemNonField.add(item);
                continue;
            }
            LinkedHashMap<AddressField, AddressItem> createdListItem = null;
            switch (addressField) {
                // The image item is stored on its own and never becomes part of a section.
                case imageId:
                    contactCollection.setImageItem(item);
                    continue;
                case lastname:
                case firstname:
                case lastnameKana:
                case firstnameKana:
                case statusMessage:
                    createdListItem = contactCollection.getListNameItem();
                    break;
                case group:
                    createdListItem = contactCollection.getListGroupItem();
                    break;
                case company:
                case department:
                case position:
                case displayName:
                case companyKana:
                    createdListItem = contactCollection.getListCompanyItem();
                    break;
                case phone1:
                case phone2:
                case phone3:
                    createdListItem = contactCollection.getListPhoneItem();
                    break;
                case email1:
                case email2:
                case email3:
                    createdListItem = contactCollection.getListMailItem();
                    break;
                case postalcode:
                case state:
                case city:
                case street:
                    createdListItem = contactCollection.getListLocationItem();
                    break;
                case fax:
                case url:
                case about:
                    createdListItem = contactCollection.getListAboutItem();
                    break;
                // AddressField constants not listed above are discarded.
                default:
                    continue;
            }

            // The map is keyed by field, so a second item with the same id replaces the first
            // one's value while keeping the first one's position in the map.
            createdListItem.put(addressField, item);
        }

        // Sections are added in this fixed order. Each copies its map's values, so the merging and
        // sorting below change only the section lists, not the maps.
        contactCollection.getListData().add(new ContactSection(ContactViewType.Name, new ArrayList<AddressItem>(contactCollection.getListNameItem().values())));
        contactCollection.getListData().add(new ContactSection(ContactViewType.Group, new ArrayList<AddressItem>(contactCollection.getListGroupItem().values())));
        contactCollection.getListData().add(new ContactSection(ContactViewType.Phone, new ArrayList<AddressItem>(contactCollection.getListPhoneItem().values())));
        contactCollection.getListData().add(new ContactSection(ContactViewType.Mail, new ArrayList<AddressItem>(contactCollection.getListMailItem().values())));
        contactCollection.getListData().add(new ContactSection(ContactViewType.Company, new ArrayList<AddressItem>(contactCollection.getListCompanyItem().values())));
        contactCollection.getListData().add(new ContactSection(ContactViewType.About, new ArrayList<AddressItem>(contactCollection.getListAboutItem().values())));
        contactCollection.getListData().add(new ContactSection(ContactViewType.Location, new ArrayList<AddressItem>(contactCollection.getListLocationItem().values())));

        AddressItem addressItem;
        String value = "";
        // Only the phone and mail fields are read here, in map order. Phone or email values from
        // the other items are appended later.
        for (AddressItem itemEx : contactCollection.getListPhoneItem().values()) {
            value = itemEx.getTextValue();
            if (!StringUtils.isEmpty(value))
                contactCollection.getListPhone().add(value);
        }

        for (AddressItem itemEx : contactCollection.getListMailItem().values()) {
            value = itemEx.getTextValue();
            if (!StringUtils.isEmpty(value))
                contactCollection.getListMail().add(value);
        }

        for (ContactSection ex : contactCollection.getListData()) {
            if (ex.listAddressItem.isEmpty()) continue;
            // The range comes from the first and last items in map order, before the section is
            // sorted. For example, items numbered 3 and 7 give a range of 3 to 7. If the first
            // number is above the last, no item can fall inside the range.
            int sectionBeginDisplayNo = ex.listAddressItem.get(0).getDisplayNo();
            int sectionEndDisplayNo = ex.listAddressItem.get(ex.listAddressItem.size() - 1).getDisplayNo();
            Iterator<AddressItem> iterator = listAddressItemNonField.iterator();
            while (iterator.hasNext()) {
                addressItem = iterator.next();
                int itemDisplayNo = addressItem.getDisplayNo();
                // Both ends are inclusive: with a range of 3 to 7, items numbered 3, 5 and 7 join
                // this section and 8 does not.
                if (itemDisplayNo >= sectionBeginDisplayNo && itemDisplayNo <= sectionEndDisplayNo) {
                    ex.listAddressItem.add(addressItem);
                    value = addressItem.getTextValue();
                    if ("phone".equals(addressItem.getAction()) && !StringUtils.isEmpty(value)) {
                        contactCollection.getListPhone().add(value);
                    } else if ("email".equals(addressItem.getAction()) && !StringUtils.isEmpty(value)) {
                        contactCollection.getListMail().add(value);
                    }
                    // Removing the item means a later section with an overlapping range cannot
                    // take it too, and it will not get an Other section.
                    iterator.remove();
                }
            }
            // Orders the merged section by display number. For example, 3, 7 with an appended 5
            // becomes 3, 5, 7.
            Collections.sort(ex.listAddressItem, new Comparator<AddressItem>() {
                @Override
                public int compare(AddressItem itemFirst, AddressItem itemSecond) {
                    return itemFirst.getDisplayNo() - itemSecond.getDisplayNo();
                }
            });
        }

        for (AddressItem item : listAddressItemNonField) {
            List<AddressItem> listItem = new ArrayList<AddressItem>();
            listItem.add(item);
            // Each leftover item gets its own section, inserted at the front. The final sort
            // decides its real position.
            contactCollection.getListData().add(0, new ContactSection(ContactViewType.Other, listItem));

            String action = item.getAction();
            value = "";

            if ("phone".equals(action)) {
                value = item.getTextValue();
                if (!StringUtils.isEmpty(value)) {
                    contactCollection.getListPhone().add(value);
                }
            } else if ("email".equals(action)) {
                value = item.getTextValue();
                if (!StringUtils.isEmpty(value)) {
                    contactCollection.getListMail().add(value);
                }
            }
        }

        // The checks run in this order. An empty first section or a Location second section gives
        // -1; otherwise an empty second section or a Location first section gives 1. So an empty
        // Location section still ranks ahead of non-empty ones.
        Collections.sort(contactCollection.getListData(), new Comparator<ContactSection>() {
            @Override
            public int compare(ContactSection secFirst, ContactSection secSecond) {
                if (secFirst.listAddressItem.isEmpty() || secSecond.contactViewType == ContactViewType.Location) {
                    return -1;
                } else if (secSecond.listAddressItem.isEmpty() || secFirst.contactViewType == ContactViewType.Location) {
                    return 1;
                }
                // Both sections are non-empty and already sorted, so this compares their lowest
                // display numbers. For example, 2 against 5 gives -3, so the first section comes
                // earlier.
                return secFirst.listAddressItem.get(0).getDisplayNo() - secSecond.listAddressItem.get(0).getDisplayNo();
            }
        });

        return contactCollection;
    }

}
