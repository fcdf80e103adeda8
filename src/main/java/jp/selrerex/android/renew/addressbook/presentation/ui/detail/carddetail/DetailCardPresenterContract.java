/*
 * Presenter contract for the card detail screen: the base detail contract fixed to ContactCard,
 * adding nothing.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterContract;
import jp.selrerex.common.data.card.ContactCard;

public interface DetailCardPresenterContract extends BaseDetailPresenterContract<ContactCard> {
}
