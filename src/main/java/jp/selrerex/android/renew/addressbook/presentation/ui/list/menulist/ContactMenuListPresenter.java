/*
 * A presenter for the menu list with no methods of its own. Everything comes from
 * BaseApiPresenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class ContactMenuListPresenter extends BaseApiPresenter<ContactMenuListView> implements ContactMenuListPresenterContract {
    @Inject
    public ContactMenuListPresenter() {
    }
}
