package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;

/**
 * Presenter contract for the global list; it adds nothing to BaseListContract.
 */
public interface ListGlobalPresenterContract extends BaseListContract {
}
