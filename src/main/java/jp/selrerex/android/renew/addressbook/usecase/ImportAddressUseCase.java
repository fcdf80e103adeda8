/*
 * Requests an address import for one group. An ImportAddressRequest is built from the session,
 * provider and group id, and ImportRepository's Observable of the raw AddressResponse is returned.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.ImportRepository;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.ImportAddressRequest;

public class ImportAddressUseCase {

    private final ImportRepository mRepository;

    @Inject
    public ImportAddressUseCase(ImportRepository repository) {
        this.mRepository = repository;
    }

    /**
     * No paging or conversion happens here, and the response is not unwrapped.
     */
    public Observable<AddressResponse> getImportAddresses(String sessionId, int providerNo, String groupId) {
        ImportAddressRequest request = new ImportAddressRequest(sessionId, providerNo, groupId);
        return this.mRepository.getImportAddresses(request);
    }

}
