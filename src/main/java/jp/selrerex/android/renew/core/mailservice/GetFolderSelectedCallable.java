/*
 * Fetches the currently selected folder for one service item: the session id and the item's
 * provider number form a FolderSearchRequest, and only an item whose URI is HomeUI.do is sent to
 * HomeUiApi.getFolderSelected. MailServiceRepository.getFolderSelected runs it inside
 * Observable.defer, so the work happens per subscription.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.home.HomeUiApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

/**
 * 選択中のフォルダを取得するCallable.
 */
class GetFolderSelectedCallable implements Callable<Observable<MenuResponse>> {

    private final String sessionId;
    private final ServiceItem serviceItem;

    GetFolderSelectedCallable(final MailServiceRepository repository, final String sessionId, final ServiceItem serviceItem) {
        this.sessionId = sessionId;
        this.serviceItem = serviceItem;
    }

    @Override
    public Observable<MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
        // The request is built before the URI check, so it is created even when no service call
        // follows.
        final FolderSearchRequest folderSearchRequest = new FolderSearchRequest(sessionId, serviceItem.getProviderNo());
        // The item's URI acts as the action name; any value other than HomeUI.do skips the service
        // call entirely.
        final String actionName = serviceItem.getUri();
        final DataServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
        // serviceItem.getUri() must be non-null because equals is called on it.
        if (actionName.equals("HomeUI.do")) {
            return Observable.just(dataAccessController.getInstance(HomeUiApi.class)
                            .getFolderSelected(folderSearchRequest)
            );
        }
        return null;
    }

}
