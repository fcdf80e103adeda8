/*
 * View callbacks for address-record details, all inherited from BaseDetailView.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailView;
import jp.selrerex.common.data.address.AddressRecord;

public interface DetailAddressView extends BaseDetailView<AddressRecord> {

}
