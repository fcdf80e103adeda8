/*
 * Address-record variant of the base detail presenter contract; it adds no methods of its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterContract;
import jp.selrerex.common.data.address.AddressRecord;

public interface DetailAddressPresenterContract extends BaseDetailPresenterContract<AddressRecord> {

}
