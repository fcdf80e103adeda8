/*
 * Fixes the type parameters of BaseListContract for the global list: String section keys,
 * MailAddress2 contacts, MailAdapter rows and MailSectionAdapter sections. It adds no members.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;

public interface ListGlobalPresenterContract extends BaseListContract<String, MailAddress2, MailAdapter, MailSectionAdapter> {
}
