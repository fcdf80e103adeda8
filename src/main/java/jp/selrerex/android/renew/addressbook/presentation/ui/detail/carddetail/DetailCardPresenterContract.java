package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterContract;

/**
 * Marker contract for the card presenter, which adds nothing to the base.
 */
public interface DetailCardPresenterContract extends BaseDetailPresenterContract {
}
