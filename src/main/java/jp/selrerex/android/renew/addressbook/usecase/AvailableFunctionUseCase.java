/*
 * Asks the service repository which functions are available for a session and provider. The
 * ServiceRequest is built from the session id alone, and the provider number is set afterwards
 * because the constructor takes only the session.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.ServiceRepository;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;

public class AvailableFunctionUseCase {

    private final ServiceRepository repository;

    @Inject
    public AvailableFunctionUseCase(ServiceRepository repository) {
        this.repository = repository;
    }

    public Observable<ServiceListResponse> getAvailableFunction(String sessionId, int providerNo){
        ServiceRequest request = new ServiceRequest(sessionId);
        request.setmProviderNo(providerNo);
        return this.repository.getAvailableFunction(request);
    }
}
