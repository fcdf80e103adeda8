/*
 * Builds AddressSearchRequest objects for global address searches and passes each one to an
 * injected GlobalAddressRepository, returning its Observable of converted results. Full search and
 * load-more build the request in the same way and differ only in which repository method they
 * call. Field search sets a search field and a keyword instead.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.GlobalAddressRepository;
import jp.selrerex.common.data.mail.AddressSearchRequest;
import jp.selrerex.common.data.mail.AddressSearchResult;
import jp.selrerex.common.data.mail.MailAddress2;

/**
 * Interactor for searching list of global addresses
 */
public class GlobalSearchInteractor {

	private final GlobalAddressRepository mRepository;

	@Inject
	public GlobalSearchInteractor(GlobalAddressRepository repository) {
		mRepository = repository;
	}

	public boolean canLoadMore() {
		return mRepository.canLoadMore();
	}

	/**
	 * The paging position comes from offset, from and count, which go into the request as given.
	 */
	public Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> loadMoreSearchGlobal(String accountNo, int offset, String searchWord, String from, String count, int pageNo) {
		AddressSearchRequest request = new AddressSearchRequest(accountNo, offset);
        request.setSearchKey(searchWord, from, count);
		return mRepository.loadMoreSearchGlobalAddress(request);
	}

	public Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> searchGlobal(String accountNo, int offset, String searchWord, String from, String count) {
		AddressSearchRequest request = new AddressSearchRequest(accountNo, offset);
		request.setSearchKey(searchWord, from, count);
		return mRepository.searchGlobalAddress(request);
	}

    public Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> searchFieldGlobal(String accountNo, int searchField, String from, String keyword) {
        // Here the integer passed to the request constructor is searchField rather than an offset,
        // and from is set as the search field before the keyword.
        AddressSearchRequest request = new AddressSearchRequest(accountNo, searchField);
        request.setSearchField(from);
        request.setSearchKey(keyword);
        return mRepository.searchFieldGlobalAddress(request);
    }

	public void setActionResponse(String unid) {
		mRepository.setActionResponse(unid);
	}
}
