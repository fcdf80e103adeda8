/*
 * Represents one titled section of contact rows. It starts with an empty ContactAdapter list and
 * passes its tag, expand listener and dump flag to BaseGroupItem. Binding only writes the title
 * into the header's text view.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ExpandableHeaderViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.GroupExpandListener;
import jp.selrerex.common.data.card.ContactCard;

public class ContactSectionAdapter extends BaseGroupItem<String, ContactCard, ContactAdapter> {

    public ContactSectionAdapter(String baseTag, String title,
                                 GroupExpandListener listener, boolean isDump) {
        super(baseTag, title, new ArrayList<ContactAdapter>(), listener, isDump);
    }

    @Override
    protected void bindDataToView(ExpandableHeaderViewHolder holder, int position,
                                  String title) {
        holder.mTitle.setText(title);
    }

}
