package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;

/**
 * Repository for getting organization address info
 */
public interface AddressDetailRepository {

	/**
	 * Get an organization address with specific info
	 *
	 * @param addressRequest     address request containing account no, address unid,...
	 */
	Observable<ConvertedWrapper<AddressResponse, AddressRecord>> getDetailAddress(AddressRequest addressRequest);
}
