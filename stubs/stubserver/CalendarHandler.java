package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Part of the stand-in server: Calendar.do, as common.data.schedule.ScheduleServiceImpl calls it.
 * <ul>
 * <li>getSchedulesOutline (baseBeginDate, beginDate, baseEndDate as yyyy-MM-dd, calendarType,
 * offsetCount, userID) — calendars (timeZoneType, reachedMax) / calendar (date, more) / schedule,
 * one calendar per day from beginDate (its first offsetCount schedules left out) to baseEndDate,
 * else to the end of the period from baseBeginDate (a month, a week or the day); at most
 * {@link #PAGE_LIMIT} schedules a page, the cut day marked more and reachedMax false</li>
 * <li>getScheduleDetail (scheduleID), updateAnswerState (scheduleID, answerState) — schedule
 * (scheduleID, uneditable, visible): begin, end, subject, place, memo, organizer, members,
 * answerStates (the answers offered to an invited member)</li>
 * <li>registerSchedule (beginDate, endDate as yyyy-MM-dd HH:mm:ss, subject, place, memo,
 * beginTimeZone, endTimeZone, userID repeated = members), updateSchedule (scheduleID and the same
 * fields), removeSchedule (scheduleID; a member who is not the organizer only leaves it) — status
 * only</li>
 * </ul>
 */
public class CalendarHandler implements ActionHandler {

    public static final String ACTION_FILE = "Calendar.do";
    /** Schedules in one page of getSchedulesOutline. */
    public static final int PAGE_LIMIT = 100;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getSchedulesOutline".equals(action)) {
            return getSchedulesOutline(req);
        } else if ("getScheduleDetail".equals(action)) {
            return detail(req, false);
        } else if ("updateAnswerState".equals(action)) {
            return detail(req, true);
        } else if ("registerSchedule".equals(action)) {
            return save(req, true);
        } else if ("updateSchedule".equals(action)) {
            return save(req, false);
        } else if ("removeSchedule".equals(action)) {
            return removeSchedule(req);
        }
        return null;
    }

    private ActionReply getSchedulesOutline(ActionRequest req) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        String self = session.getUser().userId;
        String userId = req.param("userID", self);
        LocalDate baseBegin = CalendarData.parseDate(req.param("baseBeginDate"));
        LocalDate begin = CalendarData.parseDate(req.param("beginDate"));
        if (baseBegin == null || begin == null) {
            throw new ActionFailure(400, "baseBeginDate and beginDate are needed.");
        }
        LocalDate last = CalendarData.parseDate(req.param("baseEndDate"));
        if (last == null) {
            String type = req.param("calendarType", "MONTHLY");
            if ("MONTHLY".equals(type)) {
                last = baseBegin.plusMonths(1).minusDays(1);
            } else if ("WEEKLY".equals(type)) {
                last = baseBegin.plusDays(6);
            } else {
                last = baseBegin;
            }
        }
        int skip = Math.max(0, ServiceHandler.parseInt(req.param("offsetCount"), 0));

        ActionReply reply = req.successFor(session);
        XmlNode calendars = reply.add("calendars").attr("timeZoneType", "None");
        boolean reachedEnd = true;
        int count = 0;
        synchronized (data) {
            for (LocalDate d = begin; !d.isAfter(last); d = d.plusDays(1)) {
                List<CalendarData.Schedule> day = data.on(userId, d);
                XmlNode calendar = calendars.add("calendar").attr("date", d.format(CalendarData.DATE));
                boolean more = false;
                for (int i = d.equals(begin) ? skip : 0; i < day.size(); i++) {
                    if (count == PAGE_LIMIT) {
                        more = true;
                        break;
                    }
                    calendar.add(scheduleElement(req.store(), day.get(i), self, false));
                    count++;
                }
                calendar.attr("more", more);
                if (more) {
                    reachedEnd = false;
                    break;
                }
            }
        }
        calendars.attr("reachedMax", reachedEnd);
        return reply;
    }

    private ActionReply detail(ActionRequest req, boolean answer) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        String self = session.getUser().userId;
        synchronized (data) {
            CalendarData.Schedule s = data.find(req.param("scheduleID", ""));
            if (s == null) {
                throw new ActionFailure(ScheduleHandler.NOT_FOUND, "The schedule was not found.");
            }
            if (answer) {
                String value = req.param("answerState");
                if (value != null && CalendarData.ANSWERS.containsKey(value) && s.members.contains(self)) {
                    s.answers.put(self, value);
                }
            }
            ActionReply reply = req.successFor(session);
            reply.add(scheduleElement(req.store(), s, self, true));
            return reply;
        }
    }

    private ActionReply save(ActionRequest req, boolean register) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        String self = session.getUser().userId;
        LocalDateTime begin = CalendarData.parseDateTime(req.param("beginDate"));
        LocalDateTime end = CalendarData.parseDateTime(req.param("endDate"));
        if (begin == null || end == null) {
            throw new ActionFailure(400, "beginDate and endDate are needed.");
        }
        synchronized (data) {
            CalendarData.Schedule s;
            if (register) {
                s = data.add(self);
                List<String> members = ScheduleHandler.distinct(req.params("userID"));
                s.members.addAll(members.isEmpty() ? java.util.Collections.singletonList(self) : members);
            } else {
                s = data.find(req.param("scheduleID", ""));
                if (s == null) {
                    throw new ActionFailure(ScheduleHandler.NOT_FOUND, "The schedule was not found.");
                }
            }
            s.begin = begin;
            s.end = end.isBefore(begin) ? begin : end;
            s.subject = req.param("subject", "");
            s.place = req.param("place", "");
            s.memo = req.param("memo", "");
            String beginZone = req.param("beginTimeZone");
            if (beginZone != null && !beginZone.trim().isEmpty()) {
                s.beginTimeZone = beginZone;
                s.endTimeZone = req.param("endTimeZone", beginZone);
            }
        }
        return req.successFor(session);
    }

    private ActionReply removeSchedule(ActionRequest req) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        String self = session.getUser().userId;
        synchronized (data) {
            CalendarData.Schedule s = data.find(req.param("scheduleID", ""));
            if (s == null) {
                throw new ActionFailure(ScheduleHandler.NOT_FOUND, "The schedule was not found.");
            }
            if (self.equals(s.organizer)) {
                data.remove(s.id);
            } else {
                s.members.remove(self);
                s.answers.remove(self);
            }
        }
        return req.successFor(session);
    }

    /** A schedule element; the detail adds the answers offered when the caller is an invited member. */
    static XmlNode scheduleElement(Store store, CalendarData.Schedule s, String self, boolean detail) {
        XmlNode e = new XmlNode("schedule")
                .attr("scheduleID", s.id)
                .attr("uneditable", !self.equals(s.organizer))
                .attr("visible", true);
        ScheduleHandler.addTimes(e, s);
        e.addText("subject", s.subject);
        e.addText("place", s.place);
        e.addText("memo", s.memo);
        ScheduleHandler.addOrganizer(store, e, s.organizer);
        ScheduleHandler.addMembers(store, e, s, self);
        if (detail && !self.equals(s.organizer) && s.members.contains(self)) {
            XmlNode answers = e.add("answerStates");
            for (java.util.Map.Entry<String, String> a : CalendarData.ANSWERS.entrySet()) {
                answers.add("answerState").attr("value", a.getKey()).text(a.getValue());
            }
        }
        return e;
    }
}
