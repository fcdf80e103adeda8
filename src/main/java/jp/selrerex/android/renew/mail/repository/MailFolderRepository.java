/*
 * Fetches folder lists, folder trees and menu trees by picking an API from the shared
 * DataServiceLocator according to an action name such as Exchange.do or FileManager.do. Each fetch
 * is wrapped in Observable.defer so the call runs at subscription, and an unknown action or a null
 * result returns null, which RxJava reports as an error. Only getMenuTree keeps results, in the
 * process-wide ObjectCache keyed by provider number, and serves later calls from it without a
 * network call.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.remote.FolderService;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.badge.BadgeCountService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class MailFolderRepository implements FolderService {

    DataServiceLocator controller;

    private static final String KEY_MENU_TREE = "menu_tree";

    public MailFolderRepository() {
        controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    }

    /**
     * Joins the prefix and the provider number, so provider 3 gives menu_tree3. The key ignores
     * the action, so one entry serves every action asked with the same provider number.
     */
    private String buildCacheKey(int providerNumber) {
        return KEY_MENU_TREE + providerNumber;
    }

    @Override
    public Observable<MenuResponse> getFileFolderList(final FolderSearchRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
                MenuResponse data = null;
                // For FileManager.do the request must actually be a FolderCount, or the cast
                // throws ClassCastException inside the callable.
                if ("FileManager.do".equals(action)) {
                    FileManagerService service = controller.getInstance(FileManagerService.class);
                    data = service.getFolderTree((FolderCount) request);
                }
                return data != null ? Observable.just(data) : null;
            }
        });
    }

    @Override
    public Observable<MenuResponse> getFolderList(final FolderSearchRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
                MenuResponse data = null;
                // Exchange, Imap and Notes return a folder list, while Address.do returns the
                // address service's menu tree.
                if ("Exchange.do".equals(action)) {
                    ExchangeApi service = controller.getInstance(ExchangeApi.class);
                    data = service.getFolderList(request);
                } else if ("Imap.do".equals(action)) {
                    ImapApi service = controller.getInstance(ImapApi.class);
                    data = service.getFolderList(request);
                } else if ("Notes.do".equals(action)) {
                    NotesApi service = controller.getInstance(NotesApi.class);
                    data = service.getFolderList(request);
                } else if ("Address.do".equals(action)) {
                    AddressService service = controller.getInstance(AddressService.class);
                    data = service.getMenuTree(request);
                }
                return data != null ? Observable.just(data) : null;
            }
        });
    }

    @Override
    public Observable<MenuResponse> getFolderTree(final FolderCount request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
                MenuResponse data = null;
                // Here action is dereferenced directly, so a null action throws
                // NullPointerException at subscription, unlike the constant-first comparisons in
                // the other methods.
                if (action.equals("FileManager.do")) {
                    FileManagerService service = controller.getInstance(FileManagerService.class);
                    data = service.getFolderTree(request);
                }
                return data != null ? Observable.just(data) : null;
            }
        });
    }

    @Override
    public Observable<MenuResponse> getMenuTree(final FolderSearchRequest request, final String action) {
        // The cache is checked when this method is called, not at subscription, and a hit skips
        // both the network call and the caching step below.
        final String cacheKey = buildCacheKey(request.getProviderNo());
        if (ObjectCache.getInstance().hasCacheFor(cacheKey)) {
            return Observable.fromCallable(new Callable<MenuResponse>() {
                @Override
                public MenuResponse call() {
                    // The entry is read at subscription; the cast relies on this key only ever
                    // holding what the doOnNext below stores, a MenuResponse.
                    return (MenuResponse) ObjectCache.getInstance().getCacheForKey(cacheKey);
                }
            });
        }

        Observable<MenuResponse> observable = Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws AuthException, ConnectionException2, HttpException, ServerException {
                MenuResponse data = null;
                //ガラホモード
                boolean isGalaho = SelrerexRenewApplicationCore.getInstance().isGalaho();
                // A null action makes this switch throw NullPointerException, and an action with
                // no case leaves data null.
                switch (action) {
                    case "Exchange.do":
                        ExchangeApi service = controller.getInstance(ExchangeApi.class);
                        // The flags are set on the caller's own request object: task and memo
                        // folders are excluded in Galaho mode and included otherwise.
                        request.setIncludeFolderTask(!isGalaho);
                        request.setIncludeFolderMemo(!isGalaho);

                        data = service.getMenuTree(request);
                        break;
                    case "Imap.do":
                        ImapApi service2 = controller.getInstance(ImapApi.class);
                        data = service2.getMenuTree(request);
                        break;
                    case "Notes.do":
                        NotesApi service3 = controller.getInstance(NotesApi.class);
                        data = service3.getMenuTree(request);
                        break;
                    case "Rabbit.do":
                        // The locator is asked for RabbitDataAccess, which is used here through
                        // the ScheduleService type.
                        ScheduleService service4 = controller.getInstance(RabbitDataAccess.class);
                        data = service4.getMenuTree(request);
                        break;
                    case "FileManager.do":
                        FileManagerService service5 = controller.getInstance(FileManagerService.class);
                        data = service5.getMenuTree(request);
                        break;
                    case "HomeUI.do":
                        BadgeCountService service6 = controller.getInstance(BadgeCountService.class);
                        // HomeUI.do asks the badge count service for the selected folder instead
                        // of a menu tree.
                        data = service6.getFolderSelected(request);
                        break;
                }

                return data != null ? Observable.just(data) : null;
            }
        });

        return observable.doOnNext(new Consumer<MenuResponse>() {
            @Override
            public void accept(MenuResponse menuResponse) throws Exception {
                // Only responses with code 200 are cached, so failed answers are fetched again on
                // the next call; this class never removes a stored entry.
                if (menuResponse != null && menuResponse.getCode() == 200) {
                    ObjectCache.getInstance().put(cacheKey, menuResponse);
                }
            }
        });
    }
}
