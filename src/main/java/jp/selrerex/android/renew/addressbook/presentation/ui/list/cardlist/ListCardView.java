/*
 * Binds the base list view to the card types, adds no methods, and is implemented by
 * ListCardFragment.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListView;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactSectionAdapter;

public interface ListCardView extends BaseListView<String, ContactCard, ContactAdapter, ContactSectionAdapter> {

}
