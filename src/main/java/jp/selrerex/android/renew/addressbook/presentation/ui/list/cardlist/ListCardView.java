package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListView;

/**
 * Marker view for the card list; adds nothing to BaseListView.
 */
public interface ListCardView extends BaseListView {

}
