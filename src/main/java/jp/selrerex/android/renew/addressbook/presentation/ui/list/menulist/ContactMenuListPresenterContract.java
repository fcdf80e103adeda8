/*
 * Adds nothing to Presenter for the menu list view.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface ContactMenuListPresenterContract extends Presenter<ContactMenuListView> {
}
