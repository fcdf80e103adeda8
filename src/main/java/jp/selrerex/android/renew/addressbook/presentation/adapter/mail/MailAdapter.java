/*
 * Binds one mail address into a two-line row, with the name on line1 and the department on line2.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.mail;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactViewHolder;
import jp.selrerex.common.data.mail.MailAddress2;

public class MailAdapter extends BaseContactItem<MailAddress2> {

    public MailAdapter(String header, MailAddress2 data, AddressListListener<MailAddress2> ls) {
        super(header, data, ls);
    }

    @Override
    protected void bindDataToView(ContactViewHolder holder, int position,
                                  MailAddress2 data) {
        // A null address returns at once and writes nothing, so the holder keeps whatever text it
        // already showed.
        if (data == null) {
            return;
        }
        holder.line1.setText(data.getName());
        holder.line2.setText(data.getDepartment());

    }

}
