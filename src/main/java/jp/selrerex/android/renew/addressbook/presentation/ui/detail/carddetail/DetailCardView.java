/*
 * View contract for the card detail screen: the base detail view typed to ContactCard, adding
 * nothing.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailView;
import jp.selrerex.common.data.card.ContactCard;

public interface DetailCardView extends BaseDetailView<ContactCard> {
}
