/*
 * Builds a service request from the session id and provider number and hands it to the mail
 * service to fetch the available functions, returning the service's Observable unchanged.
 */
package jp.selrerex.android.renew.core.facade.mail;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.remote.mail.MailService;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;

/**
 * 利用可能機能取得のファサードクラス
 *
 */
public class AvailableFunctionFacade {
    private final MailService repository;

    @Inject
    public AvailableFunctionFacade(MailService repository) {
        this.repository = repository;
    }

    public Observable<ServiceListResponse> getAvailableFunction(String sessionId, int providerNo) {
        ServiceRequest serviceRequest = new ServiceRequest(sessionId);
        // The provider number is set after construction because the request constructor takes only
        // the session id.
        serviceRequest.setmProviderNo(providerNo);
        return repository.getAvailableFunction(serviceRequest);
    }
}
