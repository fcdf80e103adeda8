/*
 * Fixes the type parameters of BaseListView for the global list and adds no members;
 * ListGlobalFragment implements it.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListView;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;

public interface ListGlobalView extends BaseListView<String, MailAddress2, MailAdapter, MailSectionAdapter> {
}
