package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the schedules of the company calendar, served by the mail
 * service's schedule actions (Exchange.do) and by Calendar.do. A schedule shows in the calendar of
 * its organizer and of each member. Guard every access with synchronized (this).
 */
public final class CalendarData {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Answers offered to an invited member (Calendar.do answerStates), value to display name. */
    public static final Map<String, String> ANSWERS = new LinkedHashMap<String, String>();

    static {
        ANSWERS.put("accept", "Accept");
        ANSWERS.put("tentative", "Tentative");
        ANSWERS.put("decline", "Decline");
    }

    /** One schedule. */
    public static final class Schedule {
        public final String id;
        /** User ID of the organizer. */
        public String organizer;
        public LocalDateTime begin;
        public LocalDateTime end;
        public String beginTimeZone;
        public String endTimeZone;
        public String subject = "";
        public String place = "";
        public String memo = "";
        /** User IDs of the members (attendees), the organizer included when invited. */
        public final List<String> members = new ArrayList<String>();
        /** Answers of the members, user ID to answer value. */
        public final Map<String, String> answers = new LinkedHashMap<String, String>();
        /** Values of the schedule's edit items (editItem.NAME), name to value. */
        public final Map<String, String> editItems = new LinkedHashMap<String, String>();

        Schedule(String id) {
            this.id = id;
        }

        public boolean concerns(String userId) {
            return userId.equals(organizer) || members.contains(userId);
        }

        /** True when the schedule covers some time of the day (a zero-length one on its start day). */
        public boolean isOn(LocalDate day) {
            LocalDateTime from = day.atStartOfDay();
            LocalDateTime to = from.plusDays(1);
            if (!end.isAfter(begin)) {
                return !begin.isBefore(from) && begin.isBefore(to);
            }
            return begin.isBefore(to) && end.isAfter(from);
        }
    }

    /** A group of users offered by getScheduleGroupList; the owner's own group has the empty ID. */
    public static final class Group {
        public final String id;
        public final String name;
        public final List<String> userIds = new ArrayList<String>();

        public Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final List<Schedule> schedules = new ArrayList<Schedule>();
    /** Shared groups (the owner group is made per caller by {@link #groups}). */
    private final List<Group> groups = new ArrayList<Group>();
    private int nextId = 1;

    public synchronized Schedule add(String organizer) {
        Schedule s = new Schedule("SCH" + (nextId++));
        s.organizer = organizer;
        schedules.add(s);
        return s;
    }

    public synchronized Schedule find(String id) {
        for (Schedule s : schedules) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    public synchronized boolean remove(String id) {
        Schedule s = find(id);
        return s != null && schedules.remove(s);
    }

    /** The user's schedules on the day, by start time. */
    public synchronized List<Schedule> on(String userId, LocalDate day) {
        List<Schedule> list = new ArrayList<Schedule>();
        for (Schedule s : schedules) {
            if (s.concerns(userId) && s.isOn(day)) {
                list.add(s);
            }
        }
        Collections.sort(list, new Comparator<Schedule>() {
            @Override
            public int compare(Schedule a, Schedule b) {
                return a.begin.compareTo(b.begin);
            }
        });
        return list;
    }

    /** The groups the user sees: the own group (empty ID, the user alone) first, then the shared ones. */
    public synchronized List<Group> groups(User self) {
        List<Group> list = new ArrayList<Group>();
        Group own = new Group("", self.displayName);
        own.userIds.add(self.userId);
        list.add(own);
        list.addAll(groups);
        return list;
    }

    public synchronized Group group(String id) {
        for (Group g : groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    public static LocalDate parseDate(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(text.substring(0, 10), DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static LocalDateTime parseDateTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            return LocalDateTime.parse(text.trim(), DATE_TIME);
        } catch (DateTimeParseException e) {
            LocalDate d = parseDate(text);
            return d == null ? null : d.atStartOfDay();
        }
    }

    /**
     * Seeds the groups "team" (user1, user2) and "all" (every user), and a few schedules of user1
     * and user2 around today: a team meeting of both (user2 invited), a customer visit of user1,
     * a lunch of user2 with user1 invited and a workshop next week.
     */
    public synchronized void seed(Store store) {
        User user1 = store.findUser("company", "user1");
        User user2 = store.findUser("company", "user2");
        Group all = new Group("all", "All members");
        for (User u : store.users()) {
            all.userIds.add(u.userId);
        }
        if (user1 == null || user2 == null) {
            groups.add(all);
            return;
        }
        Group team = new Group("team", "Team");
        team.userIds.add(user1.userId);
        team.userIds.add(user2.userId);
        groups.add(team);
        groups.add(all);

        LocalDate today = LocalDate.now();
        Schedule s = add(user1.userId);
        s.begin = today.atTime(10, 0);
        s.end = today.atTime(11, 0);
        s.subject = "Team meeting";
        s.place = "Room A";
        s.memo = "Weekly status.";
        s.members.add(user1.userId);
        s.members.add(user2.userId);

        s = add(user1.userId);
        s.begin = today.plusDays(1).atTime(14, 0);
        s.end = today.plusDays(1).atTime(15, 30);
        s.subject = "Customer visit";
        s.place = "Partner Inc.";
        s.members.add(user1.userId);

        s = add(user2.userId);
        s.begin = today.plusDays(2).atTime(12, 0);
        s.end = today.plusDays(2).atTime(13, 0);
        s.subject = "Lunch";
        s.place = "Cafeteria";
        s.members.add(user2.userId);
        s.members.add(user1.userId);

        s = add(user1.userId);
        s.begin = today.plusDays(7).atTime(9, 0);
        s.end = today.plusDays(8).atTime(17, 0);
        s.subject = "Workshop";
        s.place = "Training center";
        s.members.add(user1.userId);
        s.members.add(user2.userId);
    }
}
