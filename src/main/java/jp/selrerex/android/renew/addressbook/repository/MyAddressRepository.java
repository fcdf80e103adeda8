package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;

/**
 * Repository for getting my address info
 */
public interface MyAddressRepository {

	/**
	 * Get my address with specific info
	 *
	 * @param addressRequest address request
	 */
	Observable<ConvertedWrapper<AddressResponse, AddressRecord>> getMyAddress(AddressRequest addressRequest);
}
