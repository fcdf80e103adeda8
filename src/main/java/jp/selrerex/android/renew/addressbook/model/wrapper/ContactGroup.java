package jp.selrerex.android.renew.addressbook.model.wrapper;

import java.util.List;

/**
 * One group of the contact list: its id, the header shown above it and the contacts it holds.
 *
 * @param <H> class of the group header.
 * @param <T> class of a contact in the group.
 */
public class ContactGroup<H, T> {
    private String id;
    private H header;
    private List<T> contactList;

    public ContactGroup(String id, H header, List<T> contactList) {
        this.id = id;
        this.header = header;
        this.contactList = contactList;
    }

    public String getId() {
        return id;
    }

    public H getHeader() {
        return header;
    }

    public List<T> getContactList() {
        return contactList;
    }
}
