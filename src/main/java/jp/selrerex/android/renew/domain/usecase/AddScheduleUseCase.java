/*
 * Builds a RegisterScheduleRequest from a ScheduleItem and passes it to
 * CalendarDataSource.registerSchedule, returning that Observable unchanged. Times, time zone IDs,
 * subject, place and memo come from the item, while the folder and registration type come from the
 * caller. Participants are sorted into user, resource and room ID lists. ScheduleTimeZone runs
 * last, once every other field is set.
 */
package jp.selrerex.android.renew.domain.usecase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.RegisterScheduleRequest;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * Registers a new schedule (Calendar.do registerSchedule).
 */
public class AddScheduleUseCase {

    private final CalendarDataSource calendarDataSource;

    @Inject
    public AddScheduleUseCase(CalendarDataSource calendarDataSource) {
        this.calendarDataSource = calendarDataSource;
    }

    /**
     * The schedule must not be null, because its getters are called right away.
     */
    public Observable<RegisterScheduleResponse> addEvent(String sessionId, int providerNo, String folderId,
            CalendarRegistrationType registrationType, ScheduleItem schedule) {
        final RegisterScheduleRequest request = new RegisterScheduleRequest(sessionId, providerNo,
                schedule.getBegin(), schedule.getEnd(), schedule.getmBeginTimezoneId(),
                schedule.getmEndTimezoneId(), schedule.getSubject(), schedule.getPlace(), schedule.getMemo());
        request.setFolderId(folderId);
        request.setCalendarRegistrationType(registrationType);
        // Participants go to the list of their kind; ones without an ID are left out.
        if (schedule.getParticipantList() != null) {
            // If the participant list is null, none of the three ID setters is called; a list with
            // no usable entries sets three empty lists.
            final List<String> userIds = new ArrayList<String>();
            final List<String> resourceIds = new ArrayList<String>();
            final List<String> roomIds = new ArrayList<String>();
            for (Participant p : schedule.getParticipantList()) {
                // StringUtils.isEmpty drops each participant whose ID is null or empty.
                if (StringUtils.isEmpty(p.getUserID())) {
                    continue;
                }
                // The checks run in this order, so a participant that is both a person and a
                // resource counts only as a user; one that is none of the three kinds is dropped.
                if (p.isPerson()) {
                    userIds.add(p.getUserID());
                } else if (p.isResource()) {
                    resourceIds.add(p.getUserID());
                } else if (p.isRoom()) {
                    roomIds.add(p.getUserID());
                }
            }
            request.setUserIds(userIds);
            request.setResourceIds(resourceIds);
            request.setRoomIds(roomIds);
        }
        // Changes only the time zone field, and only when ScheduleDataHolder.checkScheduleTimeZone
        // passes for this provider.
        ScheduleTimeZone.apply(request, providerNo);
        return calendarDataSource.registerSchedule(request);
    }
}
