package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.PagedAddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.SearchAddressRequest;

/**
 * Repository for searching list of organization addresses
 */
public interface AddressListRepository {

	/**
	 * Check if repository can loaded more
	 */
	boolean canLoadMore();

	/**
	 * Get list of organization addresses with specific info
	 *
	 * @param addressRequest address request containing account no, pos, count, display order,...
	 */
	Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getListAddress(PagedAddressRequest addressRequest);

	/**
	 * Get loaded more organization addresses with specific info
	 *
	 * @param addressRequest address request containing account no, pos, count, display order,...
	 */
	Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getLoadMoreListAddress(PagedAddressRequest addressRequest);

	/**
	 * Search list of organization addresses with specific info
	 *
	 * @param searchAddressRequest search info
	 */
	Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchAddress(SearchAddressRequest searchAddressRequest);

	/**
	 * Search loaded more organization addresses with specific info
	 *
	 * @param searchAddressRequest search info
	 */
	Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> loadMoreSearchAddress(SearchAddressRequest searchAddressRequest);

	/**
	 * Search a specific organization address with argument
	 *
	 * @param addressRequest search info for search field address
	 */
	Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchFieldAddress(SearchAddressRequest addressRequest);

	/**
	 * Sort list of organization addresses with specific order
	 *
	 * @param addresses list of addresses
	 * @param keys      columns name
	 * @param type      sort type (ascending/descending)
	 */
	Observable<List<ContactGroup<String, AddressRecord>>> filterSortAddress(List<AddressRecord> addresses, List<String> keys, boolean type);
}
