package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.DeleteAddressRequest;
import jp.selrerex.common.data.address.SaveAddressRequest;

/**
 * Repository for manipulation with organization address
 */
public interface AddressEditRepository {

	/**
	 * Edit an organization address
	 *
	 * @param addressRequest save address request
	 */
	Observable<AddressResponse> editAddress(SaveAddressRequest addressRequest);

	/**
	 * Delete an organization address
	 *
	 * @param addressRequest delete address request
	 */
	Observable<AddressResponse> deleteAddress(DeleteAddressRequest addressRequest);
}
