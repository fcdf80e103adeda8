/*
 * Fetches a service action for a mail sender. It wraps the session, provider, sender and user
 * action in a ServiceActionRequest and tags it with the caller's intent id as the response
 * context. It then sends the request through MailService.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.announce.ServiceActionResponse;

public class ServiceActionUseCase {
    private MailService repository;

    @Inject
    public ServiceActionUseCase(MailService repository) {
        this.repository = repository;
    }

    public Observable<ServiceActionResponse> getServiceAction(String sessionId, int providerNo, String sender, String userAction, int intentId) {
        ServiceActionRequest request = new ServiceActionRequest(sessionId, providerNo, sender, userAction);
        request.setResponseContext(intentId);

        return repository.getServiceActionMail(request);
    }
}
