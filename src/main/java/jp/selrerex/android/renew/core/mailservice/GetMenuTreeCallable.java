/*
 * Fetches the folder menu tree for one service item: it builds a FolderSearchRequest from the
 * session id and provider number, marks it recursive when all folder types are wanted, and sends
 * it to the API chosen by the item's URI among six fixed names. PerfTimer measures the work and is
 * ended on both the normal path and the NetAccessException path. A NetAccessException becomes an
 * error Observable instead of being thrown. MailServiceRepository.getMenuTree runs this inside
 * Observable.defer, once per subscription.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.home.HomeUiApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.rabbit.RabbitApi;
import jp.selrerex.common.data.rabbit.RabbitFolderApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * フォルダ取得メソッドを実装したCallable.
 */
class GetMenuTreeCallable implements Callable<ObservableSource<? extends MenuResponse>> {

    private final ServiceItem serviceItem;
    private final String sessionId;
    /**
     * When true, setIsRecursive asks the service for the whole folder hierarchy instead of one
     * level.
     */
    private final boolean isGetAllFolderType;

    GetMenuTreeCallable(final MailServiceRepository repository, final ServiceItem serviceItem, final String sessionId, final boolean isGetAllFolderType) {
        this.serviceItem = serviceItem;
        this.sessionId = sessionId;
        this.isGetAllFolderType = isGetAllFolderType;
    }

    /**
     * Dispatches on the service URI. An unmatched URI leaves response2 null, and that null is
     * still passed to Observable.just.
     */
    @Override
    public ObservableSource<? extends MenuResponse> call() {
        // Started before the request is built, so the timing covers the locator lookup and the
        // network call.
        final long stime = PerfTimer.start();
        final int itemN = serviceItem.getProviderNo();
        FolderSearchRequest searchRequestOption = new FolderSearchRequest(sessionId, itemN);
        searchRequestOption.setIsRecursive(isGetAllFolderType);
        MenuResponse response2 = null;
        // Must be non-null because equals is called on it; matching is exact and case-sensitive.
        final String actionName = serviceItem.getUri();
        try {
            final DataServiceLocator foundService = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
            if (actionName.equals("Exchange.do")) {
                response2 = foundService.getInstance(ExchangeApi.class).getMenuTree(searchRequestOption);
            } else if (actionName.equals("Imap.do")) {
                response2 = foundService.getInstance(ImapApi.class).getMenuTree(searchRequestOption);
            } else if (actionName.equals("Notes.do")) {
                response2 = foundService.getInstance(NotesApi.class).getMenuTree(searchRequestOption);
            } else if (actionName.equals("Rabbit.do")) {
                // RabbitApi is fetched and then cast to RabbitFolderApi to reach getMenuTree; a
                // ClassCastException from that cast is not a NetAccessException, so the catch
                // below does not handle it.
                response2 = ((RabbitFolderApi) foundService.getInstance(RabbitApi.class)).getMenuTree(searchRequestOption);
            } else if (actionName.equals("FileManager.do")) {
                response2 = foundService.getInstance(FileManagerService.class).getMenuTree(searchRequestOption);
            } else if (actionName.equals("HomeUI.do")) {
                response2 = foundService.getInstance(HomeUiApi.class).getMenuTree(searchRequestOption);
            }
        } catch (NetAccessException e) {
            PerfTimer.end(stime);
            // Returning an error Observable delivers the failure to onError rather than throwing
            // from call.
            return Observable.error(e);
        }
        PerfTimer.end(stime);
        return Observable.just(response2);
    }

}
