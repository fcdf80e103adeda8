/*
 * Wraps the session ID and provider number in a FolderSearchRequest and asks ContactMenuDataSource
 * for the contact menu. The service item is passed along beside the request, unchanged.
 */
package jp.selrerex.android.renew.domain.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.ContactMenuDataSource;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Contact menu of a mail service ({Exchange,Notes}.do getContactMenu).
 */
public class GetContactMenuUseCase {

    private final ContactMenuDataSource contactMenuDataSource;

    @Inject
    public GetContactMenuUseCase(ContactMenuDataSource contactMenuDataSource) {
        this.contactMenuDataSource = contactMenuDataSource;
    }

    /**
     * Unlike the calendar use cases, no time zone is applied here, and the request carries no
     * folder.
     */
    public Observable<MenuResponse> getContactMenu(ServiceItem serviceItem, String sessionId, int providerNo) {
        final FolderSearchRequest request = new FolderSearchRequest(sessionId, providerNo);
        return contactMenuDataSource.getContactMenu(request, serviceItem);
    }
}
