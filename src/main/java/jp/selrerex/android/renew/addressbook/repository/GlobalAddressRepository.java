package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.common.data.mail.AddressSearchRequest;
import jp.selrerex.common.data.mail.AddressSearchResult;
import jp.selrerex.common.data.mail.MailAddress2;

/**
 * Repository for searching list of global addresses
 */
public interface GlobalAddressRepository {

	/**
	 * Check if repository can loaded more
	 */
	boolean canLoadMore();

	/**
	 * Get loaded more global addresses with specific info
	 *
	 * @param searchRequest search global request
	 */
	Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> loadMoreSearchGlobalAddress(AddressSearchRequest searchRequest);

	/**
	 * Search list of global addresses with specific info
	 *
	 * @param searchRequest search global request
	 */
	Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> searchGlobalAddress(AddressSearchRequest searchRequest);

    /**
     * Search a specific global address with argument
     *
     * @param searchRequest search global request
     */
    Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> searchFieldGlobalAddress(AddressSearchRequest searchRequest);

	/**
	 * Sort list of global addresses with specific order
	 *
	 * @param addresses list of addresses
	 * @param keys      columns name
	 * @param type      sort type (ascending/descending)
	 */
	Observable<List<ContactGroup<String, MailAddress2>>> filterSortGlobal(List<MailAddress2> addresses, List<String> keys, boolean type);

	/**
	 * GlobalSearchInteractor passes the unid here unchanged. Implementations hold this state
	 * together with the paging state behind canLoadMore.
	 */
	void setActionResponse(String unid);
}
