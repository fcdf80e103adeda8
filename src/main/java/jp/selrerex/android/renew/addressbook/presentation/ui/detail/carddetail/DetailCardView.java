package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailView;

/**
 * Marker view interface for the card detail fragment, with no extra callbacks.
 */
public interface DetailCardView extends BaseDetailView {
}
