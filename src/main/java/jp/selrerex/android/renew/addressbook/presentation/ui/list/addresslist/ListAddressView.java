package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListView;

/**
 * Adds nothing to BaseListView. It gives this screen's view its own type.
 */
public interface ListAddressView extends BaseListView {
}
