/*
 * Serves calendar schedule data to the domain layer as RxJava Observables, placing a per-user,
 * per-day memory cache in front of a CalendarAction obtained from the application core. Each
 * remote call is wrapped in Observable.defer, so the request runs only on subscription and
 * failures arrive as error signals. Outline requests are answered from a run of consecutive cached
 * days when the begin day is cached; otherwise they are fetched remotely, and each returned day is
 * cached. Detail lookups can be answered from those same cached days. Remove and update results
 * carry schedule id changes, which are written back into the cached items so that later lookups by
 * the new id succeed.
 */
package jp.selrerex.android.renew.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleIdChange;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.OutlineRequest;
import jp.selrerex.common.data.schedule.RegisterScheduleRequest;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.RemoveScheduleRequest;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class CalendarRepository implements CalendarDataSource {

    /**
     * Cache keys are the user id followed directly by the day's julian number. For example, user
     * "u1" and day 100 give "u1100". Every reader and writer of day entries builds its key here so
     * that the keys match.
     */
    final String buildKeyForCache(final String userId, final int dayJulianNumber) {
        final StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append(dayJulianNumber);
        return sb.toString();
    }

    /**
     * A CalendarAction is looked up from the application core's data access controller on every
     * call rather than being kept in a field.
     */
    private CalendarAction createCalendarAction() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(CalendarAction.class);
    }

    /**
     * Returns the schedule list of the CalendarDay cached for this user and day, or null when that
     * day has no entry. The cached value is cast to CalendarDay.
     */
    private List<ScheduleItem> getCacheData(final String userId, final Calendar targetDate) {
        final String keyCache = buildKeyForCache(userId, CalendarEvent.julianDay(targetDate));
        if (MemoryCache.getInstance().hasCacheFor(keyCache)) {
            return ((CalendarDay) MemoryCache.getInstance().get(keyCache)).getSchedulesData();

        }
        return null;
    }

    /**
     * Scans one cached day linearly for the first item whose id equals scheduleId. It returns null
     * when the day is not cached, is empty or has no match. scheduleId must not be null, since
     * equals is called on it.
     */
    final ScheduleItem getCacheData(final String userId, final String scheduleId, final Calendar targetDate) {

        final List<ScheduleItem> schedules = getCacheData(userId, targetDate);
        if (schedules != null && schedules.size() > 0) {
            for (ScheduleItem item : schedules) {
                if (scheduleId.equals(item.getScheduleID())) {
                    return item;
                }

            }
        }
        return null;
    }

    /**
     * These Action methods make the blocking remote call directly, and the public Observable
     * methods below call them inside defer.
     */
    final ScheduleDetailResponse getScheduleDetailAction(final ScheduleDetailRequest scheduleDetailRequest) throws HttpException, ServerException {
        return createCalendarAction().getScheduleDetail(scheduleDetailRequest);
    }

    final SchedulesOutlineResponse getSchedulesOutlineAction(final OutlineRequest outlineRequest) throws HttpException, ServerException {
        return createCalendarAction().getSchedulesOutline(outlineRequest);
    }

    final RegisterScheduleResponse registerScheduleAction(final RegisterScheduleRequest registerScheduleRequest) throws HttpException, ServerException {
        return createCalendarAction().registerSchedule(registerScheduleRequest);
    }

    final RemoveScheduleResponse removeScheduleAction(final RemoveScheduleRequest removeScheduleRequest) throws HttpException, ServerException {
        return createCalendarAction().removeSchedule(removeScheduleRequest);
    }

    final ScheduleDetailResponse updateAnswerStateAction(final ScheduleDetailRequest scheduleChangeState) throws HttpException, ServerException {
        return createCalendarAction().updateAnswerState(scheduleChangeState);
    }

    final ScheduleUpdateResult updateScheduleAction(final ScheduleUpdateRequest scheduleDetailRequest) throws HttpException, ServerException {
        return createCalendarAction().updateSchedule(scheduleDetailRequest);
    }

    /**
     * Applies id changes reported by the server to cached data. For each change, the day of its
     * begin date is looked up and every item with the old id gets the new id. A null list does
     * nothing.
     */
    final void updateScheduleData(final String userId, final List<ScheduleIdChange> updateSchedulesList) {
        if (updateSchedulesList == null) return;
        for (ScheduleIdChange e : updateSchedulesList) {
            final List<ScheduleItem> scheduleItems = getCacheData(userId, e.getBegin());
            // a day that is not cached has nothing to update
            if (scheduleItems == null) continue;

            for (ScheduleItem f : scheduleItems) {
                // Every item in a cached day must have a non-null id, since equals is called on
                // it; items that don't match are left as they are.
                if (f.getScheduleID().equals(e.getOldScheduleID()))
                    f.setScheduleID(e.getNewScheduleID());
            }


        }
    }

    @Override
    public Observable<ScheduleDetailResponse> getScheduleDetail(final ScheduleDetailRequest scheduleDetailRequest) {

        // defer postpones the remote call until subscription, and each new subscriber triggers a
        // fresh request. A NetAccessException becomes an error emission instead of being thrown
        // out of the callable.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleDetailResponse>>() {

            @Override
            public ObservableSource<? extends ScheduleDetailResponse> call() {
                try {
                    final ScheduleDetailResponse detailResponse = getScheduleDetailAction(scheduleDetailRequest);
                    return Observable.just(detailResponse);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        });


    }

    @Override
    public Observable<ScheduleItem> getSchedulesDataFromCache(final ScheduleDetailRequest scheduleDetailRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleItem>>() {

            @Override
            public ObservableSource<? extends ScheduleItem> call() {
                // Reads only the memory cache, keyed by the request's user and target date and
                // matched on its schedule id; no remote call is made.
                final ScheduleItem cacheItem = getCacheData(scheduleDetailRequest.getUserId(), scheduleDetailRequest.getScheduleId(), scheduleDetailRequest.getTargetDate());
                if (cacheItem != null)
                    return Observable.just(cacheItem);
                else
                    return null;
            }
        });
    }

    @Override
    public Observable<SchedulesOutlineResponse> getSchedulesOutline(final OutlineRequest outlineRequest) {
        // An empty user id in the request falls back to the current member from
        // ScheduleDataHolder. If there is no member, the empty id is kept and used for the cache
        // keys.
        String userID = outlineRequest.getUserId();
        if (StringUtils.isEmpty(userID)) {
            final GroupMember member = ScheduleDataHolder.getCurrentMember();
            if (member != null) {
                userID = member.getUserID();

            }
        }

        // Captured as final so that the cache-writing callback below stores days under the same
        // user that the lookup used.
        final String finalUserIdForKeyCache = userID;
        final Calendar baseBeginDate = outlineRequest.getBeginDate();
        final Calendar baseEndDate = outlineRequest.getBaseEndDate();
        final int baseBeginDateJulianNumber = CalendarEvent.julianDay(baseBeginDate);
        final int baseEndDateJulianNumber = CalendarEvent.julianDay(baseEndDate);
        final List<CalendarDay> remainItems = new ArrayList<>();

        // Scans forward from the begin day and stops at the first day that is not cached, so only
        // a consecutive cached run is collected; maxCompareDate holds the last day of that run.
        int maxCompareDate = 0;
        for (int i = baseBeginDateJulianNumber; i <= baseEndDateJulianNumber; i++) {
            final String keyCache = buildKeyForCache(finalUserIdForKeyCache, i);
            if (MemoryCache.getInstance().hasCacheFor(keyCache)) {
                maxCompareDate = i;
                remainItems.add((CalendarDay) MemoryCache.getInstance().get(keyCache));
            } else break;
        }

        // For example, with begin 100, end 106 and days 100 to 103 cached, four days are
        // collected, maxCompareDate is 103 and reachedMax is false; with all seven days cached,
        // reachedMax is true. For positive day numbers, an uncached begin day leaves
        // maxCompareDate at 0, so the remote path below is taken.
        if (maxCompareDate >= baseBeginDateJulianNumber) {
            final SchedulesOutlineResponse schedulesOutlineResponse = new SchedulesOutlineResponse();
            schedulesOutlineResponse.setReachedMax(maxCompareDate == baseEndDateJulianNumber);
            schedulesOutlineResponse.getCalendars().addAll(remainItems);
            // Code 200 matches the success code that the caching step below checks on server
            // replies.
            schedulesOutlineResponse.setCode(200);
            return Observable.fromCallable(new Callable<SchedulesOutlineResponse>() {
                @Override
                public SchedulesOutlineResponse call() {
                    return schedulesOutlineResponse;
                }
            });
        }

        // Cache miss path: fetch the outline remotely, then store each returned day under the
        // resolved user and that day's julian number.
        return Observable.defer(new Callable<ObservableSource<? extends SchedulesOutlineResponse>>() {

            @Override
            public ObservableSource<? extends SchedulesOutlineResponse> call() {

                try {

                    final SchedulesOutlineResponse schedulesOutlineResponse = getSchedulesOutlineAction(outlineRequest);

                    return Observable.just(schedulesOutlineResponse);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        }).doOnNext(new Consumer<SchedulesOutlineResponse>() {

            @Override
            public void accept(final SchedulesOutlineResponse schedulesOutlineResponse) {

                for (CalendarDay day : schedulesOutlineResponse.getCalendars()) {
                    // Days are written to the cache only from responses with code 200, so error
                    // replies leave the cache unchanged.
                    if (schedulesOutlineResponse.getCode() == 200) {
                        final String keyCache = buildKeyForCache(finalUserIdForKeyCache, CalendarEvent.julianDay(day.getDate()));
                        MemoryCache.getInstance().put(keyCache, day);
                    }

                }
            }
        });

    }

    @Override
    public boolean hasCacheData(final Calendar beginSelectedDate, final Calendar endSelectedDate) {

        // Returns true only if every day from begin to end inclusive is cached, stopping at the
        // first miss; an empty range, where begin is after end, returns true.
        final int beginSelectedDateJulianNumber = CalendarEvent.julianDay(beginSelectedDate);
        final int endSelectedJulianNumber = CalendarEvent.julianDay(endSelectedDate);

        //check from beginSelectedDateJulianNumber to endSelectedJulianNumber
        for (int i = beginSelectedDateJulianNumber; i <= endSelectedJulianNumber; i++) {
            // Keys use the user id of the first member of the first schedule group in
            // ScheduleDataHolder, not a user passed in.
            final String keyCache = buildKeyForCache(ScheduleDataHolder.getScheduleGroupList().get(0).getGroupMember().get(0).getUserID(), i);
            if (!MemoryCache.getInstance().hasCacheFor(keyCache)) return false;
        }
        return true;
    }

    @Override
    public Observable<RegisterScheduleResponse> registerSchedule(final RegisterScheduleRequest registerScheduleRequest) {

        // The registration result is passed through without touching the cache.
        return Observable.defer(new Callable<ObservableSource<? extends RegisterScheduleResponse>>() {

            @Override
            public ObservableSource<? extends RegisterScheduleResponse> call() {
                try {

                    final RegisterScheduleResponse registerScheduleResponse = registerScheduleAction(registerScheduleRequest);

                    return Observable.just(registerScheduleResponse);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        });
    }

    @Override
    public Observable<RemoveScheduleResponse> removeSchedule(final RemoveScheduleRequest removeScheduleRequest) {

        return Observable.defer(new Callable<ObservableSource<? extends RemoveScheduleResponse>>() {

            @Override
            public ObservableSource<? extends RemoveScheduleResponse> call() {
                try {

                    final RemoveScheduleResponse removeScheduleResponse = removeScheduleAction(removeScheduleRequest);

                    return Observable.just(removeScheduleResponse);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        }).doOnNext(new Consumer<RemoveScheduleResponse>() {

            @Override
            public void accept(final RemoveScheduleResponse removeScheduleResponse) {

                // doOnNext runs before subscribers see the response, so cached ids are already
                // rewritten for the request's user when the result arrives.
                updateScheduleData(removeScheduleRequest.getUserId(), removeScheduleResponse.getUpdateScheduleList());
            }
        });
    }

    @Override
    public Observable<ScheduleDetailResponse> updateAnswerState(final ScheduleDetailRequest scheduleChangeState) {

        // The answer-state result is returned as received, and cached days are not changed.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleDetailResponse>>() {

            @Override
            public ObservableSource<? extends ScheduleDetailResponse> call() {
                try {

                    final ScheduleDetailResponse updateAnswerResponse = updateAnswerStateAction(scheduleChangeState);

                    return Observable.just(updateAnswerResponse);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        });
    }

    @Override
    public Observable<ScheduleUpdateResult> updateSchedule(final ScheduleUpdateRequest scheduleUpdateRequest) {

        return Observable.defer(new Callable<ObservableSource<? extends ScheduleUpdateResult>>() {

            @Override
            public ObservableSource<? extends ScheduleUpdateResult> call() {
                try {

                    final ScheduleUpdateResult scheduleUpdateResult = updateScheduleAction(scheduleUpdateRequest);
                    return Observable.just(scheduleUpdateResult);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }


            }
        }).doOnNext(new Consumer<ScheduleUpdateResult>() {

            @Override
            public void accept(final ScheduleUpdateResult scheduleUpdateResult) {

                // As in removeSchedule, the update's id changes are written into the cached days
                // before subscribers receive the result.
                updateScheduleData(scheduleUpdateRequest.getUserId(), scheduleUpdateResult.getUpdateScheduleList());
            }
        });
    }
}
