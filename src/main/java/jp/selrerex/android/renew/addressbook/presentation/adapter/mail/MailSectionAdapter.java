/*
 * Represents one titled section of mail address rows. It starts with an empty MailAdapter list and
 * passes its tag, expand listener and dump flag to BaseGroupItem. Binding only writes the title
 * into the header's text view.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.mail;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ExpandableHeaderViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.GroupExpandListener;
import jp.selrerex.common.data.mail.MailAddress2;

public class MailSectionAdapter extends BaseGroupItem<String, MailAddress2, MailAdapter> {

    public MailSectionAdapter(String baseTag, String title,
                              GroupExpandListener listener, boolean isDump) {
        super(baseTag, title, new ArrayList<MailAdapter>(), listener, isDump);
    }

    @Override
    protected void bindDataToView(ExpandableHeaderViewHolder holder, int position,
                                  String title) {
        holder.mTitle.setText(title);
    }

}
