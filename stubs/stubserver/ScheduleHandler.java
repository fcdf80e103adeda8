package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: the schedule actions of the mail service's action file
 * (Exchange.do), as common.data.calendar.ScheduleServiceClient calls them.
 * <ul>
 * <li>getScheduleGroupList (menuID, folderID) — action (folderID, menuID, providerNo) and groups
 * (calendarRegistrationType) of group (groupID, name) / members / member (userID, owner,
 * authedit, attendeeType) with the name as text; the caller's own group has the empty ID</li>
 * <li>getSchedule (base yyyy-MM-dd, type DAILY/WEEKLY/MONTHLY, start first/middle, userID,
 * groupID) — calendars (startdate, enddate, groupID) / calendar (userID) / schedules (date, more)
 * / schedule (scheduleID, visible): begin, end (yyyy-MM-dd HH:mm:ss, timezone), place, subject,
 * memo, members/member, organizer</li>
 * <li>saveSchedule (as getSchedule, plus scheduleID to change one, begin, end, date,
 * scheduleSubject, schedulePlace, scheduleMemo, userID repeated = members) and deleteSchedule
 * (scheduleID) — the same calendars reply for the period</li>
 * </ul>
 */
public class ScheduleHandler implements ActionHandler {

    public static final String ACTION_FILE = "Exchange.do";
    public static final int NOT_FOUND = 404;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getScheduleGroupList".equals(action)) {
            return getScheduleGroupList(req);
        } else if ("getSchedule".equals(action)) {
            Session session = req.session();
            return calendarsReply(req, session);
        } else if ("saveSchedule".equals(action)) {
            return saveSchedule(req);
        } else if ("deleteSchedule".equals(action)) {
            return deleteSchedule(req);
        }
        return null;
    }

    private ActionReply getScheduleGroupList(ActionRequest req) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        ActionReply reply = req.successFor(session);
        reply.add(actionElement(req));
        XmlNode groups = reply.add("groups").attr("calendarRegistrationType", "ASATTENDEE,BYDELEGATE");
        User self = session.getUser();
        synchronized (data) {
            for (CalendarData.Group g : data.groups(self)) {
                XmlNode members = groups.add("group").attr("groupID", g.id).attr("name", g.name).add("members");
                for (String userId : g.userIds) {
                    members.add("member")
                            .attr("userID", userId)
                            .attr("owner", userId.equals(self.userId))
                            .attr("authedit", true)
                            .attr("attendeeType", "Person")
                            .text(userName(req.store(), userId));
                }
            }
        }
        return reply;
    }

    private ActionReply saveSchedule(ActionRequest req) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        synchronized (data) {
            String id = req.param("scheduleID");
            CalendarData.Schedule s;
            if (id == null || id.isEmpty()) {
                s = data.add(session.getUser().userId);
            } else {
                s = data.find(id);
                if (s == null) {
                    throw new ActionFailure(NOT_FOUND, "The schedule was not found.");
                }
            }
            LocalDate date = CalendarData.parseDate(req.param("date"));
            LocalDateTime begin = CalendarData.parseDateTime(req.param("begin"));
            LocalDateTime end = CalendarData.parseDateTime(req.param("end"));
            if (begin == null) {
                begin = (date != null ? date : LocalDate.now()).atStartOfDay();
            }
            s.begin = begin;
            s.end = end != null && !end.isBefore(begin) ? end : begin;
            s.subject = req.param("scheduleSubject", "");
            s.place = req.param("schedulePlace", "");
            s.memo = req.param("scheduleMemo", "");
            List<String> members = distinct(req.params("userID"));
            if (!members.isEmpty()) {
                s.members.clear();
                s.members.addAll(members);
            } else if (s.members.isEmpty()) {
                s.members.add(s.organizer);
            }
        }
        return calendarsReply(req, session);
    }

    private ActionReply deleteSchedule(ActionRequest req) {
        Session session = req.session();
        CalendarData data = req.store().calendar;
        synchronized (data) {
            if (!data.remove(req.param("scheduleID", ""))) {
                throw new ActionFailure(NOT_FOUND, "The schedule was not found.");
            }
        }
        return calendarsReply(req, session);
    }

    /** The calendars of the period (base, type, start) for the group, user or caller. */
    private ActionReply calendarsReply(ActionRequest req, Session session) {
        CalendarData data = req.store().calendar;
        LocalDate base = CalendarData.parseDate(req.param("base"));
        if (base == null) {
            base = LocalDate.now();
        }
        String type = req.param("type", "DAILY");
        boolean middle = "middle".equals(req.param("start"));
        int days;
        if ("MONTHLY".equals(type)) {
            days = base.lengthOfMonth();
        } else if ("WEEKLY".equals(type)) {
            days = 7;
        } else {
            days = 1;
        }
        LocalDate first = middle ? base.minusDays(days / 2) : base;
        LocalDate last = first.plusDays(days - 1);
        String groupId = req.param("groupID", "");

        ActionReply reply = req.successFor(session);
        reply.add(actionElement(req));
        XmlNode calendars = reply.add("calendars")
                .attr("startdate", first.format(CalendarData.DATE))
                .attr("enddate", last.format(CalendarData.DATE))
                .attr("groupID", groupId);
        synchronized (data) {
            List<String> userIds = new ArrayList<String>();
            CalendarData.Group group = groupId.isEmpty() ? null : data.group(groupId);
            if (group != null) {
                userIds.addAll(group.userIds);
            } else {
                String userId = req.param("userID");
                userIds.add(userId == null || userId.isEmpty() ? session.getUser().userId : userId);
            }
            for (String userId : userIds) {
                XmlNode calendar = calendars.add("calendar").attr("userID", userId);
                for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
                    XmlNode day = calendar.add("schedules").attr("date", d.format(CalendarData.DATE)).attr("more", false);
                    for (CalendarData.Schedule s : data.on(userId, d)) {
                        XmlNode e = day.add("schedule").attr("scheduleID", s.id).attr("visible", true);
                        addTimes(e, s);
                        e.addText("place", s.place);
                        e.addText("subject", s.subject);
                        e.addText("memo", s.memo);
                        addMembers(req.store(), e, s, session.getUser().userId);
                        addOrganizer(req.store(), e, s.organizer);
                    }
                }
            }
        }
        return reply;
    }

    /** The action element the client takes the provider, menu and folder of the calendar from. */
    static XmlNode actionElement(ActionRequest req) {
        return new XmlNode("action")
                .attr("folderID", req.param("folderID"))
                .attr("menuID", req.param("menuID"))
                .attr("providerNo", req.param("providerNo"))
                .attr("url", req.getActionFile());
    }

    static void addTimes(XmlNode e, CalendarData.Schedule s) {
        e.add("begin").attr("timezone", s.beginTimeZone).text(s.begin.format(CalendarData.DATE_TIME));
        e.add("end").attr("timezone", s.endTimeZone).text(s.end.format(CalendarData.DATE_TIME));
    }

    static void addMembers(Store store, XmlNode e, CalendarData.Schedule s, String selfId) {
        XmlNode members = e.add("members");
        for (String userId : s.members) {
            members.add("member")
                    .attr("userID", userId)
                    .attr("authedit", userId.equals(s.organizer) || userId.equals(selfId))
                    .attr("attendeeType", "Person")
                    .text(userName(store, userId));
        }
    }

    /** The display name of a store user, or the ID itself for an unknown one. */
    /** The organizer: user ID and name, and the address-book search (work mail) that finds the user's entry. */
    static void addOrganizer(Store store, XmlNode e, String userId) {
        XmlNode organizer = e.add("organizer").attr("userID", userId).text(userName(store, userId));
        for (User u : store.users()) {
            if (u.userId.equals(userId) && u.mailAddress != null) {
                organizer.attr("addressSearchField", "email1").attr("addressSearchKey", u.mailAddress);
            }
        }
    }

    static String userName(Store store, String userId) {
        for (User u : store.users()) {
            if (u.userId.equals(userId)) {
                return u.displayName != null ? u.displayName : userId;
            }
        }
        return userId;
    }

    static List<String> distinct(List<String> values) {
        List<String> list = new ArrayList<String>();
        for (String v : values) {
            if (v != null && !v.isEmpty() && !list.contains(v)) {
                list.add(v);
            }
        }
        return list;
    }
}
