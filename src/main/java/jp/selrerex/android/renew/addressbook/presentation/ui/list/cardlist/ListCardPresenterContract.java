/*
 * Binds the base list contract to String group keys, ContactCard items and the contact adapters,
 * and adds no members of its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactSectionAdapter;

public interface ListCardPresenterContract extends BaseListContract<String, ContactCard, ContactAdapter, ContactSectionAdapter> {

}
