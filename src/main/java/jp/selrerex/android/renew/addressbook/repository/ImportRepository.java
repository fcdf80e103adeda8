package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.ImportAddressRequest;

/**
 * Repository for importing mail addresses to organization address
 */
public interface ImportRepository {

	/**
	 * Import global addresses
	 *
	 * @param importRequest import address request
	 */
	Observable<AddressResponse> getImportAddresses(ImportAddressRequest importRequest);
}
