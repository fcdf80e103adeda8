/*
 * Supplies schedule-related data as deferred Observables: weekly schedules from a backend chosen
 * by a stored action string, weekly group schedule outlines from a caller-supplied
 * CalendarScheduleManager, and the list of available functions from ServiceApi. Each method wraps
 * a blocking call in Observable.defer, so the call runs once per subscription and checked
 * exceptions reach the subscriber as errors. Only getSchedule depends on the action, which must be
 * set through setActionResponse before that Observable is subscribed.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Calendar;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class ScheduleRepository implements jp.selrerex.android.renew.addressbook.repository.ServiceRepository {
    /**
     * Null until setActionResponse is called; the comparisons in getScheduleForWeek put the
     * literal first, so a null action matches no backend instead of throwing.
     */
    private String action;

    @Override
    public Observable<ScheduleResponse> getSchedule(final ScheduleRequest request)
    {
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleResponse>>() {
            @Override
            public ObservableSource<? extends ScheduleResponse> call() throws HttpException, ServerException {
                // The backend is resolved from action at subscription time, not when getSchedule
                // is called.
                ScheduleResponse response = getScheduleForWeek(request);
                if (response != null)
                    return Observable.just(response);
                return null;
            }
        });
    }

    @Override
    public Observable<SchedulesOutlineResponse> getGroupList(final CalendarScheduleManager calendarManager,
                                                     final CalendarAction calendarAction,
                                                     final String sessionId,
                                                     final Calendar baseBeginDate,
                                                     final Calendar baseEndDate,
                                                     final ScheduleGroup scheduleGroup,
                                                     final Calendar beginDate,
                                                     final int offsetCount,
                                                     final int memberIndex) {
        return Observable.defer(new Callable<ObservableSource<? extends SchedulesOutlineResponse>>() {
            @Override
            public ObservableSource<? extends SchedulesOutlineResponse> call() throws HttpException, ServerException {
                // All arguments pass through unchanged to the manager, with null as the last
                // argument; the manager's call runs at subscription.
                SchedulesOutlineResponse response = calendarManager.getWeeklySchedulesOutline(calendarAction,
                        sessionId, baseBeginDate, baseEndDate, scheduleGroup, beginDate, offsetCount, memberIndex, null);
                if (response != null)
                    return Observable.just(response);
                return null;
            }
        });
    }

    @Override
    public void setActionResponse(String action) {
        // Affects only getScheduleForWeek; getGroupList and getAvailableFunction ignore it.
        this.action = action;
    }

    @Override
    public Observable<ServiceListResponse> getAvailableFunction(final ServiceRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ServiceListResponse>>() {
            @Override
            public ObservableSource<? extends ServiceListResponse> call() throws HttpException, ServerException {
                // A new ServiceApi instance is obtained from ServiceFactory on each subscription,
                // independent of the stored action.
                ServiceApi serviceAction = ServiceFactory.createServiceAction(ServiceApi.class);
                ServiceListResponse response = serviceAction.getAvailableFunctions(request);
                if (response != null)
                    return Observable.just(response);
                return null;
            }
        });
    }


    //Call API
    final ScheduleResponse getScheduleForWeek(ScheduleRequest request) throws HttpException, ServerException {
        ScheduleResponse response = null;
        // Tried in order "Exchange.do", "Notes.do", "Rabbit.do"; any other value, including null,
        // returns a null response without calling an API.
        if ("Exchange.do".equals(action)) {
            ExchangeApi exchangeAction = ServiceFactory.createServiceAction(ExchangeApi.class);
            response = exchangeAction.getSchedule(request);
        } else if ("Notes.do".equals(action)) {
            NotesApi notesAction = ServiceFactory.createServiceAction(NotesApi.class);
            response = notesAction.getSchedule(request);
        } else if ("Rabbit.do".equals(action)) {
            // The instance is requested as RabbitDataAccess but used only through the
            // ScheduleService interface's getSchedule.
            ScheduleService service = ServiceFactory.createServiceAction(RabbitDataAccess.class);
            response = service.getSchedule(request);
        }
        return response;
    }
}
