package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;

/**
 * Adds nothing to BaseListContract. It gives this screen's presenter contract its own type.
 */
public interface ListAddressPresenterApi extends BaseListContract {

}
