package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListView;

/**
 * View for the global list; it adds nothing to BaseListView.
 */
public interface ListGlobalView extends BaseListView {
}
