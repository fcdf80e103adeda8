package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;

/**
 * Marker contract for the card presenter; adds nothing to its base.
 */
public interface ListCardPresenterContract extends BaseListContract {

}
