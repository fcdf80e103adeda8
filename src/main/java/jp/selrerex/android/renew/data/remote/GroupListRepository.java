/*
 * Loads the schedule group list as an Observable, choosing Exchange, Notes or Rabbit data access
 * from an action string. The first result with code 200 is kept in the memory cache under the
 * single fixed key "GroupList". From then on, every call is answered from memory without a network
 * request, whatever request or action is passed in.
 */
package jp.selrerex.android.renew.data.remote;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.domain.repository.GroupListDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public class GroupListRepository implements GroupListDataSource {

    /**
     * Each recognised action returns from its own branch. "Rabbit.do" looks up RabbitDataAccess
     * and casts it to ScheduleService, and an unrecognised action returns null. action must not be
     * null.
     */
    final ScheduleGroupList getGroupListAction(final MenuFolderRequest menuFolderRequest, final String action) throws HttpException, ServerException {
        final SelrerexRenewApplicationCore core = SelrerexRenewApplicationCore.getInstance();
        final DataServiceLocator locator = core.getDataAccessController();
        if (action.equals("Exchange.do")) {
            final ExchangeApi exchangeApi = locator.getInstance(ExchangeApi.class);
            return exchangeApi.getScheduleGroupList(menuFolderRequest);

        }
        if (action.equals("Notes.do")) {
            final NotesApi notesApi = locator.getInstance(NotesApi.class);
            return notesApi.getScheduleGroupList(menuFolderRequest);
        }

        if (action.equals("Rabbit.do")) {
            final ScheduleService scheduleService = (ScheduleService) locator.getInstance(RabbitDataAccess.class);
            return scheduleService.getScheduleGroupList(menuFolderRequest);

        }
        return null;
    }

    @Override
    public Observable<ScheduleGroupList> getGroupList(final MenuFolderRequest menuFolderRequest, final String action) {

        // The cache is checked when getGroupList is called, not on subscription, so an Observable
        // created before the list was cached still goes to the network.
        if (MemoryCache.getInstance().hasCacheFor("GroupList")) {
            return Observable.fromCallable(new Callable<ScheduleGroupList>() {
                @Override
                public ScheduleGroupList call() {
                    Log.e("getGroupList", "Load from cache: GroupList");
                    return (ScheduleGroupList) MemoryCache.getInstance().getCacheForKey("GroupList");
                }
            });
        }
        // Remote path: deferred so that the call runs on subscription, with a NetAccessException
        // delivered as an error emission.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleGroupList>>() {

            @Override
            public ObservableSource<? extends ScheduleGroupList> call() {

                try {


                    final ScheduleGroupList scheduleGroupList = getGroupListAction(menuFolderRequest, action);
                    return Observable.just(scheduleGroupList);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        }).doOnNext(new Consumer<ScheduleGroupList>() {
            @Override
            public void accept(ScheduleGroupList scheduleGroupList) {
                // Only a result with code 200 is cached, so after a failed reply the next call
                // fetches the list again.
                if(scheduleGroupList.getCode() == 200) {
                    MemoryCache.getInstance().put("GroupList", scheduleGroupList);
                }
            }
        });
    }
}
