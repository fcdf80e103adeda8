/*
 * Fetches schedule data from one of three backends chosen by the action string stored through
 * setActionResponse: "Exchange.do" uses ExchangeApi, "Notes.do" uses NotesApi and "Rabbit.do" uses
 * the ScheduleService obtained for RabbitDataAccess. Each backend object is looked up from the
 * application's data access controller at the time of the call. The public fetches wrap blocking
 * backend calls in Observable.defer, so nothing runs until subscription, and the action in effect
 * then decides the backend. setActionResponse has to run before a group list fetch is subscribed.
 */
package jp.selrerex.android.renew.core.repository.schedule;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Calendar;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.ScheduleOutlineObserver;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.Event2;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class ScheduleRepositoryImpl implements ScheduleRepository {

    /**
     * Backend selector shared by every fetch on this instance; it stays null until
     * setActionResponse is called.
     */
    private String action;

    /**
     * Returns the controller's instance for the given class; callers cast the result to the API
     * type they need.
     */
    private Object createServiceAction(Class<?> classInf) {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(classInf);
    }

    @Override
    public Observable<ScheduleResponse> getScheduleMonthClassic(ScheduleRequest scheduleRequest) {
        // defer delays the backend call until subscription and repeats it for each subscriber,
        // reading the current action each time.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleResponse>>() {
            @Override
            public ObservableSource<? extends ScheduleResponse> call() throws HttpException, ServerException {
                ScheduleResponse response = getScheduleForMonth(scheduleRequest);
                if (response != null) return Observable.just(response);
                return null;
            }
        });
    }

    @Override
    public Observable<ScheduleGroupList> getScheduleGroupListMonth(MenuFolderRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleGroupList>>() {
            @Override
            public ObservableSource<? extends ScheduleGroupList> call() throws HttpException, ServerException {
                ScheduleGroupList scheduleGroupList = getScheduleGroupListForMonth(request);
                if (scheduleGroupList != null) return Observable.just(scheduleGroupList);
                return null;
            }
        });
    }

    @Override
    public Observable<SchedulesOutlineResponse> getScheduleMonthClassicVer2(CalendarScheduleManager calendarManager, String sessionId, Calendar baseBeginDate, Calendar baseEndDate, Calendar beginDate, int offsetCount, ScheduleOutlineObserver observer) {
        // The CalendarAction is fetched when this method is called, not at subscription, so every
        // subscription to the returned Observable reuses the same instance.
        CalendarAction calendarAction = (CalendarAction) createServiceAction(CalendarAction.class);
        return Observable.defer(new Callable<ObservableSource<? extends SchedulesOutlineResponse>>() {
            @Override
            public ObservableSource<? extends SchedulesOutlineResponse> call() throws HttpException, ServerException {
                // All arguments, including a null end date or observer, go unchanged to the
                // calendar manager, which performs the outline fetch.
                SchedulesOutlineResponse response = calendarManager.getMonthlySchedulesOutline(calendarAction, sessionId, baseBeginDate, baseEndDate, beginDate, offsetCount, observer);
                if (response != null) return Observable.just(response);
                return null;
            }
        });
    }

    @Override
    public void setActionResponse(String action) {
        this.action = action;
    }

    /**
     * スケジュールグループ取得
     *
     * @param menuFolderRequest 要求用オブジェクト
     * @return 対応していないアクションの場合などは<tt>null</tt>
     */
    final ScheduleGroupList getScheduleGroupListForMonth(MenuFolderRequest menuFolderRequest) throws HttpException, ServerException {
        // The action must be set before this runs, since it is compared through action.equals.
        ScheduleGroupList response = null;
        if (action.equals("Exchange.do")) {
            ExchangeApi mExchangeApi = (ExchangeApi) createServiceAction(ExchangeApi.class);
            response = mExchangeApi.getScheduleGroupList(menuFolderRequest);
        } else if (action.equals("Notes.do")) {
            NotesApi mNotesApi = (NotesApi) createServiceAction(NotesApi.class);
            response = mNotesApi.getScheduleGroupList(menuFolderRequest);
        } else if (action.equals("Rabbit.do")) {
            // For the Rabbit backend the controller is asked for RabbitDataAccess, and the result
            // is used through the ScheduleService interface.
            ScheduleService mRabbitApi = (ScheduleService) createServiceAction(RabbitDataAccess.class);
            response = mRabbitApi.getScheduleGroupList(menuFolderRequest);
        }
        return response;
    }

    /**
     * 月別に予定を取得
     *
     * @param request 要求用オブジェクト
     * @return 対応していないアクションの場合などは<tt>null</tt>
     */
    private ScheduleResponse getScheduleForMonth(ScheduleRequest request) throws HttpException, ServerException {
        // The literal sits on the left of each comparison, so an unset action matches no backend
        // and the response stays null.
        ScheduleResponse response = null;
        if ("Exchange.do".equals(action)) {
            ExchangeApi mExchangeApi = (ExchangeApi) createServiceAction(ExchangeApi.class);
            response = mExchangeApi.getSchedule(request);
        } else if ("Notes.do".equals(action)) {
            NotesApi mNotesApi = (NotesApi) createServiceAction(NotesApi.class);
            response = mNotesApi.getSchedule(request);
        } else if ("Rabbit.do".equals(action)) {
            ScheduleService mRabbitApi = (ScheduleService) createServiceAction(RabbitDataAccess.class);
            response = mRabbitApi.getSchedule(request);
        }
        return response;
    }

    /**
     * スケジュールグループを取得し，そのフォルダの月別予定を取得
     */
    private ScheduleResponse getScheduleForMonth(MenuFolderRequest menuFolderRequest) throws HttpException, ServerException {
        // Works in two steps: fetch the group list from the selected backend, then fetch that
        // group's folder for the month through the ScheduleRequest overload, building the request
        // the same way as ScheduleFacade.getScheduleMonthClassic.
        ScheduleGroupList response = null;
        if (action.equals("Exchange.do")) {
            ExchangeApi mExchangeApi = (ExchangeApi) createServiceAction(ExchangeApi.class);
            response = mExchangeApi.getScheduleGroupList(menuFolderRequest);
        } else if (action.equals("Notes.do")) {
            NotesApi mNotesApi = (NotesApi) createServiceAction(NotesApi.class);
            response = mNotesApi.getScheduleGroupList(menuFolderRequest);
        } else if (action.equals("Rabbit.do")) {
            ScheduleService mRabbitApi = (ScheduleService) createServiceAction(RabbitDataAccess.class);
            response = mRabbitApi.getScheduleGroupList(menuFolderRequest);
        }
        // Without a group list there is no folder or owner to ask for, so the month fetch is
        // skipped.
        if (response == null) return null;
        String id = response.getFolderId();
        String ownerId = ScheduleGroupUtil.getOwnerUserId(response.getGroup());
        CalendarType calendarType = CalendarType.MONTHLY;
        Calendar mBaseDate = DateUtil.getBaseDate(1);

        ScheduleRequest scheduleRequest = new ScheduleRequest(menuFolderRequest.getSessionId(), menuFolderRequest.getProviderNo(), id, mBaseDate, calendarType);
        scheduleRequest.setUserID(ownerId);
        scheduleRequest.setStart("first");
        ScheduleResponse scheduleResponse = getScheduleForMonth(scheduleRequest);

        // The group list's event is copied onto the schedule response so callers get both; if
        // either is null, the response is returned as is.
        Event2 event2 = response.getEvent();
        if (scheduleResponse != null && event2 != null)
            scheduleResponse.setEvent(event2);

        return scheduleResponse;
    }

}
