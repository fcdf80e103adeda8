/*
 * Binds one contact card into a two-line row. line1 shows the display name. line2 shows the
 * department for GAL contacts and the company name for all others.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact;

import android.content.Context;

import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.util.StringUtils;

public class ContactAdapter extends BaseContactItem<ContactCard> {
    private boolean isGALContact;

    public ContactAdapter(String header, ContactCard data, AddressListListener<ContactCard> ls) {
        super(header, data, ls);
        // The GAL flag is read once, when the item is built, so a later change in ContactViewState
        // does not affect items that already exist.
        isGALContact = ContactViewState.getInstance().isTypeGALContact();
    }

    @Override
    protected void bindDataToView(ContactViewHolder holder, int position,
                                  ContactCard data) {
        if (data == null) {
            return;
        }
        final Context context = holder.getContentView().getContext();
        // An empty or null display name falls back to the CardList_Name string, formatted with the
        // first name and then the last name.
        final String name = (!StringUtils.isEmpty(data.getDisplayName())) ? data.getDisplayName()
                : String.format(context.getString(AddressBookStrings.CardList_Name),
                        data.getFirstName(), data.getLastName());

        String line2Info;

        if (isGALContact) {
            line2Info = data.getDepartment();
        } else {
            line2Info = data.getCompanyName();
        }
        // A null department or company is replaced by an empty string, so line2 always receives
        // non-null text.
        if (line2Info == null) {
            line2Info = "";
        }

        holder.line1.setText(name);
        holder.line2.setText(line2Info);
    }

}
