/*
 * Builds a ContactDetailList from a ContactCard by wrapping each of the card's string maps in a
 * CardSection. The order is fixed: Name, Phone, Mail, Company, About, Location. There is no Group
 * section, nothing is sorted or merged by display number, and empty maps still produce sections.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.util.StringUtils;

public class ContactDetailMapper {
    /**
     * Keeps the values StringUtils.isEmpty does not reject, in the map's insertion order.
     */
    public static List<String> getListStringValue(LinkedHashMap<String, String> map) {
        List<String> listValue = new ArrayList<String>();
        List<String> arrValues = new ArrayList<String>(map.values());
        for (String value : arrValues) {
            if (!StringUtils.isEmpty(value)) listValue.add(value);
        }
        return listValue;
    }

    public static ContactDetailList transform(ContactCard contactCard) {
        // A null card gives null rather than an empty list, so callers must check for it.
        if (contactCard == null)
            return null;

        ContactDetailList contactCollection = new ContactDetailList();
        CardSection nameSection = new CardSection(ContactViewType.Name, contactCard.getMapName());
        contactCollection.getListData().add(nameSection);

        CardSection phoneSection = new CardSection(ContactViewType.Phone, contactCard.getMapPhone());
        contactCollection.getListData().add(phoneSection);

        CardSection mailSection = new CardSection(ContactViewType.Mail, contactCard.getMapMail());
        contactCollection.getListData().add(mailSection);

        CardSection companySection = new CardSection(ContactViewType.Company, contactCard.getMapCompany());
        contactCollection.getListData().add(companySection);

        CardSection aboutSection = new CardSection(ContactViewType.About, contactCard.getMapAbout());
        contactCollection.getListData().add(aboutSection);

        CardSection locationSection = new CardSection(ContactViewType.Location, contactCard.getMapLocation());
        contactCollection.getListData().add(locationSection);
        return contactCollection;
    }
}
