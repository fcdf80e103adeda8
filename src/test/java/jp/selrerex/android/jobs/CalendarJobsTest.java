package jp.selrerex.android.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.R;
import jp.selrerex.android.start.AppDriver;
import jp.selrerex.android.ui.SelrerexApplication;

/** CAL: the classic calendar of the mail service (its Calendar folder in the top screen's tree) on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** Signs in as user1 with the classic calendar chosen in the app settings and opens the mail tree's Calendar folder. */
    private void openClassicMonth() throws Exception {
        if (app == null) {
            app = new AppDriver();
        }
        // a new process holds no month data of an earlier test (the month screen keeps it in a static field until it finishes)
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.CalendarMonthActivity.class, "mData", null);
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(R.string.AppSharedPrefsName), Context.MODE_PRIVATE).edit()
                .putInt(SelrerexApplication.SHAREDPREF_KEY_CALENDAR_APP_TYPE, 1).commit();
        // a mail server without the calendar interface 2.0 (that one opens the calendar2 screens)
        app.store.service(1).availableFunctions.remove("CalendarInterface2.0");
        // the chat's call socket service, bound after sign-in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Calendar"), "mail tree");
        app.tapText("Calendar", 0);
        app.require(() -> app.onScreen("CalendarMonthUxActivity"), "month calendar");
    }

    /** Touches today's cell of the month grid. */
    private void touchToday() {
        String day = String.valueOf(LocalDate.now().getDayOfMonth());
        View v = find(app.current.getWindow().getDecorView(), day);
        // the day's cell (the first child of the frame that holds the cell's views)
        while (!(v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof jp.selrerex.android.ui.view.calendar.CalendarCell)) {
            v = (View) v.getParent();
        }
        app.touchView(((ViewGroup) v).getChildAt(0));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getId() > 0
                && "CalendarUX_MonthViewItemDate".equals(v.getResources().getResourceEntryName(v.getId()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** CAL-1: the month shows the schedules the server holds for the user in this month, today's under a subject changed on the server. */
    @Test
    public void monthShowsTheServersSchedules() throws Exception {
        app = new AppDriver();
        app.store.calendar.find("SCH1").subject = "Board meeting";
        openClassicMonth();
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Board meeting"));
        // the other seeded schedules of user1 (tomorrow, the day after, next week) that fall in this month
        LocalDate today = LocalDate.now();
        java.util.Map<String, LocalDate> others = new java.util.LinkedHashMap<>();
        others.put("Customer visit", today.plusDays(1));
        others.put("Lunch", today.plusDays(2));
        others.put("Workshop", today.plusDays(7));
        for (java.util.Map.Entry<String, LocalDate> e : others.entrySet()) {
            if (e.getValue().getMonth() == today.getMonth()) {
                assertTrue(e.getKey() + " missing:\n" + screen, screen.contains(e.getKey()));
            }
        }
    }

    /** CAL-3: a day shows its schedules; a schedule shows its time, place and memo. */
    @Test
    public void dayAndScheduleDetails() throws Exception {
        openClassicMonth();
        touchToday();
        app.require(() -> app.onScreen("CalendarDayActivity"), "day screen");
        app.require(() -> app.screenText().contains("Team meeting"), "today's schedule");
        app.tapScreenText("Team meeting");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "schedule screen");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("10:00"));
        assertTrue(screen, screen.contains("Room A"));
        assertTrue(screen, screen.contains("user2"));
        assertTrue(screen, screen.contains("Weekly status."));
    }

    /** CAL-4: the organizer changes a schedule's subject and saves it: the server holds the new subject. */
    @Test
    public void editAndSaveASchedule() throws Exception {
        openClassicMonth();
        touchToday();
        app.require(() -> app.screenText().contains("Team meeting"), "today's schedule");
        app.tapScreenText("Team meeting");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "schedule screen");
        app.tapNear("Team meeting", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject input");
        app.type("TextBoxModal_Edit", "Team meeting (moved)");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "schedule screen again");
        app.tapToolbar("Save");
        app.require(() -> "Team meeting (moved)".equals(app.store.calendar.find("SCH1").subject), "saved subject");
    }

    /** CAL-2: the month's Week button offers the groups; the Team group's week shows its members' schedules. */
    @Test
    public void groupWeek() throws Exception {
        openClassicMonth();
        touchTodayWithoutOpening();
        app.tapToolbar("Week");
        app.require(() -> app.onScreen("CalendarGroupListActivity"), "group list");
        app.tapScreenText("Team");
        app.require(() -> app.onScreen("CalendarWeekUxActivity") && app.screenText().contains("Team meeting"), "team week");
        String screen = app.screenText();
        // a row for each member, today's team meeting in both
        assertTrue(screen, screen.contains("User One") && screen.contains("user2"));
        assertTrue(screen, screen.indexOf("Team meeting") != screen.lastIndexOf("Team meeting"));
    }

    /** CAL-4: a new schedule made on the day screen is saved on the server. */
    @Test
    public void createASchedule() throws Exception {
        openClassicMonth();
        touchToday();
        app.require(() -> app.onScreen("CalendarDayActivity"), "day screen");
        app.tapToolbar("New");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "new schedule screen");
        app.tapNear("Schedule subject", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject input");
        app.type("TextBoxModal_Edit", "Budget review");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "schedule screen again");
        app.tapToolbar("Save");
        app.require(() -> app.store.calendar.on("user1", LocalDate.now()).stream().anyMatch(x -> "Budget review".equals(x.subject)),
                "saved schedule");
        app.require(() -> app.onScreen("CalendarDayActivity") && app.screenText().contains("Budget review"), "day with the new schedule");
    }

    /** CAL-5: a swipe on a day's schedule offers Delete; the server no longer holds it. */
    @Test
    public void deleteASchedule() throws Exception {
        openClassicMonth();
        touchToday();
        app.require(() -> app.screenText().contains("Team meeting"), "today's schedule");
        swipeRow("Team meeting");
        app.tap("ScheduleRow_DeleteBtn");
        app.require(() -> app.store.calendar.find("SCH1") == null, "schedule deleted");
        app.require(() -> !app.screenText().contains("Team meeting"), "day without it");
    }

    /** A finger moving quickly from right to left across the list row that shows this text. */
    private void swipeRow(String text) {
        View v = app.current.getWindow().getDecorView().findViewById(android.R.id.content);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() - 10;
        long t = android.os.SystemClock.uptimeMillis();
        float[] xs = {right, right - 80, right - 160, right - 240};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 15, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        app.settle();
    }

    /** Touches today's cell with the finger down only: the day gets the focus. */
    private void touchTodayWithoutOpening() {
        String day = String.valueOf(LocalDate.now().getDayOfMonth());
        View v = find(app.current.getWindow().getDecorView(), day);
        while (!(v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof jp.selrerex.android.ui.view.calendar.CalendarCell)) {
            v = (View) v.getParent();
        }
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        ((ViewGroup) v).getChildAt(0).dispatchTouchEvent(down);
        down.recycle();
        app.settle();
    }

    /** Signs in with the calendar's modern UI (the app settings' default) and opens the mail tree's Calendar folder: the renew month. */
    private void openRenewMonth() {
        // a new process: the renew calendar's process-wide state (its date helper, the timeline's time, its caches) starts anew
        Object helper = jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper.getInstance();
        org.robolectric.util.ReflectionHelpers.setField(helper, "firstDayOfWeek", java.util.Calendar.SUNDAY - 1);
        org.robolectric.util.ReflectionHelpers.setField(helper, "needShowDayLabel", true);
        org.robolectric.util.ReflectionHelpers.setField(helper, "currentCalendarType", 0);
        org.robolectric.util.ReflectionHelpers.setField(helper, "needScrollToSelectedDate", true);
        for (String size : new String[] {"cellWidth", "cellHeight", "monthViewPagerHeight", "weekViewPagerHeight"}) {
            org.robolectric.util.ReflectionHelpers.setField(helper, size, 0);
        }
        org.robolectric.util.ReflectionHelpers.setField(helper, "scrollDate", new org.joda.time.DateTime());
        org.robolectric.util.ReflectionHelpers.setField(helper, "selectionDate", new org.joda.time.DateTime());
        org.robolectric.util.ReflectionHelpers.setField(helper, "showDayMap", new android.support.v4.util.ArrayMap<String, Integer>());
        org.robolectric.util.ReflectionHelpers.setStaticField(
                jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekViewManager.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.renew.presentation.utils.CalendarDataCache.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.renew.core.cache.MemoryCache.class, "instance", null);
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Calendar"), "mail tree");
        app.tapText("Calendar", 0);
        app.require(() -> app.onScreen("CalendarActivity") && app.screenText().contains("Team meeting"), "renew month");
    }

    /** Touches today's cell in the renew month grid (the week row under the day numbers takes the touches). */
    private void touchTodayInRenewMonth() {
        java.util.List<View> numbers = new java.util.ArrayList<>();
        collect(app.current.getWindow().getDecorView(), String.valueOf(LocalDate.now().getDayOfMonth()), numbers);
        for (View number : numbers) {
            View row = number.getParent() instanceof View ? (View) ((View) number.getParent()).getParent() : null;
            if (!(row instanceof ViewGroup) || !number.isShown()) {
                continue;
            }
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View week = ((ViewGroup) row).getChildAt(i);
                if (week instanceof jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekGroupItemView) {
                    int[] a = new int[2];
                    int[] b = new int[2];
                    number.getLocationInWindow(a);
                    week.getLocationInWindow(b);
                    touch(week, a[0] + number.getWidth() / 2f - b[0], week.getHeight() / 2f, 0);
                    return;
                }
            }
        }
        throw new AssertionError("no today in the month grid:\n" + app.screenText());
    }

    /** Taps an event of the renew day view (drawn on its canvas), first dragging the grid up when it lies below the view. */
    private void tapRenewEvent(String title) {
        app.require(() -> renewEvents().stream().anyMatch(e -> title.equals(e.title) && e.bottom > 0), "event " + title + " in the day view");
        jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView day = findType(app.current.getWindow().getDecorView(),
                jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView.class);
        java.util.List<jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent> events = renewEvents();
        for (jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent e : events) {
            if (title.equals(e.title)) {
                float x = (e.left + e.right) / 2;
                float y = (e.top + e.bottom) / 2 - (int) org.robolectric.util.ReflectionHelpers.getField(day, "mViewStartY")
                        + (int) org.robolectric.util.ReflectionHelpers.callInstanceMethod(day, "gridTop");
                // the day view opens at the current time: drag an event above or below it into view
                if (y > day.getHeight() - 10 || y < (int) org.robolectric.util.ReflectionHelpers.callInstanceMethod(day, "gridTop") + 10) {
                    touch(day, x, day.getHeight() / 2f, y - day.getHeight() / 2f);
                    y = (e.top + e.bottom) / 2 - (int) org.robolectric.util.ReflectionHelpers.getField(day, "mViewStartY")
                            + (int) org.robolectric.util.ReflectionHelpers.callInstanceMethod(day, "gridTop");
                }
                touch(day, x, y, 0);
                return;
            }
        }
        throw new AssertionError("no event " + title + " in the day view");
    }

    /** The events of the shown renew day view (none while it is not shown). */
    private java.util.List<jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent> renewEvents() {
        jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView day = findType(app.current.getWindow().getDecorView(),
                jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView.class);
        return day == null ? java.util.Collections.emptyList() : new java.util.ArrayList<>(
                (java.util.List<jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent>)
                        org.robolectric.util.ReflectionHelpers.getField(day, "mEvents"));
    }

    /** A finger down at (x, y) of the view, moved up by the distance (0: a tap) and lifted. */
    private void touch(View v, float x, float y, float up) {
        long t = android.os.SystemClock.uptimeMillis();
        int steps = up == 0 ? 0 : 10;
        java.util.List<android.view.MotionEvent> events = new java.util.ArrayList<>();
        events.add(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            events.add(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, x, y - up * i / steps, 0));
        }
        events.add(android.view.MotionEvent.obtain(t, t + steps * 100 + 50, android.view.MotionEvent.ACTION_UP, x, y - up, 0));
        for (android.view.MotionEvent e : events) {
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        app.settle();
    }

    private static void collect(View v, String text, java.util.List<View> found) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    private static <T extends View> T findType(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** CAL-1, CAL-3 (renew), ADR-2: the month shows the server's schedules; today's day view opens a schedule's details; its organizer's address search. */
    @Test
    public void renewMonthDayAndDetails() throws Exception {
        app = new AppDriver();
        openRenewMonth();
        touchTodayInRenewMonth();
        tapRenewEvent("Team meeting");
        app.require(() -> app.screenText().contains("#tv_title: Team meeting"), "schedule details");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("#tv_location: Room A") && screen.contains("10:00"));
        assertTrue(screen, screen.contains("User One") && screen.contains("user2"));
        // ADR-2: the organizer's address-search link finds the organizer's entry in the address book
        app.tap("iv_search_organizer");
        app.tapText("Address book");
        app.require(() -> app.onScreen("ListContactActivity") && app.screenText().contains("One User"), "the organizer's entry");
        assertFalse(app.screenText(), app.screenText().contains("Sato Hanako"));
    }

    /** CAL-4 (renew): the month's add button opens a new schedule; its title is saved on the server for today. */
    @Test
    public void renewCreateASchedule() throws Exception {
        app = new AppDriver();
        openRenewMonth();
        ((jp.selrerex.android.renew.presentation.ui.main.CalendarActivity) app.current).getActionButton().performClick();
        app.settle();
        app.require(() -> app.screenText().contains("#et_title"), "new schedule form");
        app.type("et_title", "Budget review");
        app.tapMenuItem("menu_save");
        app.require(() -> app.store.calendar.on("user1", LocalDate.now()).stream().anyMatch(x -> "Budget review".equals(x.subject)),
                "saved schedule");
    }

    /** CAL-6: an invited member answers from the schedule's details; the server holds the answer. */
    @Test
    public void answerAnInvitation() throws Exception {
        app = new AppDriver();
        stubserver.CalendarData.Schedule s = app.store.calendar.add("user2");
        s.begin = LocalDate.now().atTime(15, 0);
        s.end = LocalDate.now().atTime(16, 0);
        s.subject = "Design review";
        s.members.add("user2");
        s.members.add("user1");
        openRenewMonth();
        touchTodayInRenewMonth();
        tapRenewEvent("Design review");
        app.require(() -> app.screenText().contains("text: Tentative"), "the answers offered");
        app.tapScreenText("Tentative");
        app.require(() -> "tentative".equals(s.answers.get("user1")), "answer stored");
    }

    /**
     * Signs in as user1 with the classic calendar chosen in the app settings and opens the mail tree's Calendar folder: the mail
     * server offers the calendar interface 2.0, so the calendar2 month (Calendar.do) opens.
     */
    private void openCalendar2Month() {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(R.string.AppSharedPrefsName), Context.MODE_PRIVATE).edit()
                .putInt(SelrerexApplication.SHAREDPREF_KEY_CALENDAR_APP_TYPE, 1).commit();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Calendar"), "mail tree");
        app.tapText("Calendar", 0);
        app.require(() -> app.onScreen("Calendar2MonthUxActivity"), "calendar2 month");
    }

    /** CAL-1 (calendar2): the month shows the schedules the server holds for the user in this month; the next month's are fetched. */
    @Test
    public void calendar2MonthShowsTheServersSchedules() throws Exception {
        app = new AppDriver();
        app.store.calendar.find("SCH1").subject = "Board meeting";
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(15);
        stubserver.CalendarData.Schedule s = app.store.calendar.add("user1");
        s.begin = next.atTime(9, 0);
        s.end = next.atTime(10, 0);
        s.subject = "Planning day";
        s.members.add("user1");
        openCalendar2Month();
        app.require(() -> app.screenText().contains("Board meeting"), "today's schedule in the month");
        String screen = app.screenText();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertTrue(screen, tomorrow.getMonth() != LocalDate.now().getMonth() || screen.contains("Customer visit"));
        assertTrue(screen, !screen.contains("Planning day"));
        app.tap("Btn_Calendar_Ux_Next");
        String month = next.getYear() + "/" + next.getMonthValue();
        app.require(() -> app.screenText().contains("#DateTime_Calendar_Ux_Top: " + month + "\n")
                && app.screenText().contains("Planning day"), "the next month with its schedule");
    }

    /** CAL-2 (calendar2): the month's Week button offers the groups; the Team group's week shows its members' schedules. */
    @Test
    public void calendar2GroupWeek() throws Exception {
        app = new AppDriver();
        openCalendar2Month();
        touchTodayWithoutOpening();
        app.tapToolbar("Week");
        app.require(() -> app.onScreen("CalendarGroupListActivity"), "group list");
        app.tapScreenText("Team");
        app.require(() -> app.onScreen("Calendar2WeekUxActivity") && app.screenText().contains("Team meeting"), "team week");
        String screen = app.screenText();
        // a row for each member, today's team meeting in both
        assertTrue(screen, screen.contains("User One") && screen.contains("user2"));
        assertTrue(screen, screen.indexOf("Team meeting") != screen.lastIndexOf("Team meeting"));
    }

    /** CAL-3 (calendar2): a day shows its schedules; a schedule opens with the details the server gives at that moment. */
    @Test
    public void calendar2DayAndScheduleDetails() throws Exception {
        app = new AppDriver();
        openCalendar2Month();
        touchToday();
        app.require(() -> app.onScreen("Calendar2DayActivity") && app.screenText().contains("Team meeting"), "day screen");
        assertTrue(app.screenText(), app.screenText().contains("Room A"));
        app.store.calendar.find("SCH1").memo = "Budget first.";
        app.tapText("Team meeting");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "schedule screen");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Budget first.") && screen.contains("10:00") && screen.contains("11:00"));
        assertTrue(screen, screen.contains("#ScheduleEdit_OrganizerName: User One") && screen.contains("user2"));
    }

    /** CAL-4 (calendar2): a schedule's changed subject and a new schedule made on the day screen are saved on the server. */
    @Test
    public void calendar2EditAndCreateASchedule() throws Exception {
        app = new AppDriver();
        openCalendar2Month();
        touchToday();
        app.require(() -> app.onScreen("Calendar2DayActivity") && app.screenText().contains("Team meeting"), "day screen");
        app.tapText("Team meeting");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "schedule screen");
        app.tapNear("Schedule subject", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject input");
        app.type("TextBoxModal_Edit", "Team meeting (moved)");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "schedule screen again");
        app.tapToolbar("Save");
        app.require(() -> "Team meeting (moved)".equals(app.store.calendar.find("SCH1").subject), "saved subject");
        app.require(() -> app.onScreen("Calendar2MonthUxActivity") && app.screenText().contains("Team meeting (moved)"), "month again");

        touchToday();
        app.require(() -> app.onScreen("Calendar2DayActivity"), "day screen again");
        app.tapToolbar("New");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "new schedule screen");
        app.tapNear("Schedule subject", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject input");
        app.type("TextBoxModal_Edit", "Budget review");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "new schedule screen again");
        app.tapToolbar("Save");
        app.require(() -> app.store.calendar.on("user1", LocalDate.now()).stream().anyMatch(x -> "Budget review".equals(x.subject)),
                "saved schedule");
        app.require(() -> app.onScreen("Calendar2MonthUxActivity") && app.screenText().contains("Budget review"), "month with it");
    }

    /** CAL-5 (calendar2): a swipe on a day's schedule offers Delete; the server no longer holds it and the month reloads without it. */
    @Test
    public void calendar2DeleteASchedule() throws Exception {
        app = new AppDriver();
        openCalendar2Month();
        touchToday();
        app.require(() -> app.onScreen("Calendar2DayActivity") && app.screenText().contains("Team meeting"), "day screen");
        swipeRow("Team meeting");
        app.tap("ScheduleRow_DeleteBtn");
        app.require(() -> app.store.calendar.find("SCH1") == null, "schedule deleted");
        app.require(() -> app.onScreen("Calendar2MonthUxActivity") && !app.screenText().contains("Team meeting"), "month without it");
    }

    /** CAL-3 (calendar2): a schedule deleted elsewhere after its day was shown opens no schedule screen; the server's message is shown. */
    @Test
    public void calendar2ScheduleGoneOnTheServer() throws Exception {
        app = new AppDriver();
        openCalendar2Month();
        touchToday();
        app.require(() -> app.onScreen("Calendar2DayActivity") && app.screenText().contains("Team meeting"), "day screen");
        app.store.calendar.remove("SCH1");
        app.tapText("Team meeting");
        app.require(() -> app.screenText().contains("#Alert_Message: The schedule was not found."), "the server's message");
        assertTrue(app.screenText(), app.onScreen("Calendar2DayActivity"));
    }

    /** CAL-1 (renew): a schedule from the Saturday before this week into its Monday shows in the month grid. */
    @Test
    public void renewMonthShowsAScheduleAcrossTheWeekStart() throws Exception {
        app = new AppDriver();
        LocalDate sunday = LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY));
        stubserver.CalendarData.Schedule s = app.store.calendar.add("user1");
        s.begin = sunday.minusDays(1).atTime(10, 0);
        s.end = sunday.plusDays(1).atTime(11, 0);
        s.subject = "Offsite";
        openRenewMonth();
        app.require(() -> app.screenText().contains("Offsite"), "the schedule in the month grid");
    }

    /** CAL-5: a schedule deleted on today's day screen, reached from the next month through the Today action, is gone from the server and the day. */
    @Test
    public void deleteAScheduleAfterTodayFromTheNextMonth() throws Exception {
        openClassicMonth();
        app.tap("Btn_Calendar_Ux_Next");
        app.require(() -> find(app.current.getWindow().getDecorView(), "15") != null, "the next month");
        View v = find(app.current.getWindow().getDecorView(), "15");
        while (!(v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof jp.selrerex.android.ui.view.calendar.CalendarCell)) {
            v = (View) v.getParent();
        }
        app.touchView(((ViewGroup) v).getChildAt(0));
        app.require(() -> app.onScreen("CalendarDayActivity"), "day screen");
        app.tapToolbar("Menu");
        app.tapText(app.current.getString(R.string.Calendar_ActionToday));
        app.require(() -> app.screenText().contains("Team meeting"), "today's schedule");
        swipeRow("Team meeting");
        app.tap("ScheduleRow_DeleteBtn");
        app.require(() -> app.store.calendar.find("SCH1") == null, "schedule deleted");
        app.require(() -> app.onScreen("CalendarDayActivity") && !app.screenText().contains("Team meeting"), "day without it");
    }

    /** CAL-4 (calendar2): a new schedule whose member group is switched to one led by another member is saved with the checked members only. */
    @Test
    public void calendar2NewScheduleInAnotherGroupSavesTheCheckedMembers() throws Exception {
        app = new AppDriver();
        // the Team group lists user2 first, in the row that held the owner of the own group
        java.util.Collections.reverse(app.store.calendar.group("team").userIds);
        openCalendar2Month();
        touchToday();
        app.require(() -> app.onScreen("Calendar2DayActivity"), "day screen");
        app.tapToolbar("New");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "new schedule screen");
        app.tap("ScheduleEdit_UserGroupBtn");
        app.require(() -> app.onScreen("RadioModalActivity"), "group choice");
        app.tapText("Team");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity") && app.screenText().contains("user2"), "the Team's members");
        app.tapNear("Schedule subject", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject input");
        app.type("TextBoxModal_Edit", "Pairing");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("Calendar2ScheduleEditActivity"), "new schedule screen again");
        app.tapToolbar("Save");
        app.require(() -> app.store.calendar.on("user1", LocalDate.now()).stream().anyMatch(x -> "Pairing".equals(x.subject)),
                "saved schedule");
        stubserver.CalendarData.Schedule s = app.store.calendar.on("user1", LocalDate.now()).stream()
                .filter(x -> "Pairing".equals(x.subject)).findFirst().get();
        assertTrue(s.members.toString(), s.members.contains("user1") && !s.members.contains("user2"));
    }

    /** CAL-2: a group's week after its members changed on the server (none of the listed members left): its Day action says that no day is chosen. */
    @Test
    public void changedGroupWeekAsksForADay() throws Exception {
        // no week data of an earlier test (the week screen keeps it in a static field)
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.CalendarWeekActivity.class, "mData", null);
        openClassicMonth();
        touchTodayWithoutOpening();
        app.tapToolbar("Week");
        app.require(() -> app.onScreen("CalendarGroupListActivity"), "group list");
        synchronized (app.store.calendar) {
            app.store.calendar.group("team").userIds.clear();
            app.store.calendar.group("team").userIds.add(app.store.findUser("company", "pluser").userId);
        }
        app.tapScreenText("Team");
        app.require(() -> app.onScreen("CalendarWeekUxActivity"), "team week");
        app.tapToolbar("Day");
        app.require(() -> app.screenText().contains(app.current.getString(R.string.Calendar_NoSelectDate)), "no-day alert");
    }

    /** CAL-4 (renew): with the schedules' time zones on, a new schedule's time-zone choice offers UTC (Etc/UTC). */
    @Test
    public void renewScheduleTimeZoneChoiceOffersUtc() throws Exception {
        app = new AppDriver();
        // the mail service whose Calendar folder opens the renew calendar offers the schedules' time zones
        app.store.service(1).availableFunctions.add("CalendarTimeZone");
        openRenewMonth();
        // as the login stores a server's time-zone type 2 (schedules keep their own time zones)
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(R.string.AppSharedPrefsName), Context.MODE_PRIVATE).edit()
                .putInt(SelrerexApplication.SHAREDPREF_KEY_TIMEZONETYPE, 2).commit();
        ((jp.selrerex.android.renew.presentation.ui.main.CalendarActivity) app.current).getActionButton().performClick();
        app.settle();
        app.require(() -> app.view("tv_timezone_begin") != null && app.view("tv_timezone_begin").isShown(), "time zone of the new schedule");
        app.tap("tv_timezone_begin");
        java.util.List<String> zones = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) {
                android.widget.ListView list = ((android.support.v7.app.AlertDialog) d).getListView();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    zones.add(((jp.selrerex.android.ui.view.NameValueEntry) list.getAdapter().getItem(i)).getValue());
                }
            }
        }
        assertTrue(zones.toString(), zones.contains("UTC+00:00 Etc/UTC"));
    }

    /** CAL-1 (renew): the calendar helper makes the date of a year, month and day given in that order. */
    @Test
    public void renewCalendarDateOfYearMonthDay() throws Exception {
        org.joda.time.DateTime d = jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper.getInstance()
                .getCalendar(2024, 5, 10);
        assertTrue(d.toString(), d.getYear() == 2024 && d.getMonthOfYear() == 5 && d.getDayOfMonth() == 10);
    }

    /** CAL-3 (renew): a schedule's text item on the detail shows its name and its text. */
    @Test
    public void renewDetailTextItemShowsItsNameAndText() throws Exception {
        jp.selrerex.common.data.calendar.ScheduleEditItem item = new jp.selrerex.common.data.calendar.ScheduleEditItem();
        item.setType("text");
        item.setDisplayName("Room");
        item.setTextNode("Room 3F-A");
        View v = new jp.selrerex.android.renew.presentation.widget.scheduleedititemview.CalendarDetailClassifyRightView(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), item);
        assertTrue("Room".contentEquals(((TextView) v.findViewById(R.id.tv_display_name)).getText()));
        assertTrue("Room 3F-A".contentEquals(((TextView) v.findViewById(R.id.tv_text_node)).getText()));
    }

    /** CAL-4: a new schedule whose member group is switched to one led by another member is saved with the checked members only. */
    @Test
    public void newScheduleInAnotherGroupSavesTheCheckedMembers() throws Exception {
        app = new AppDriver();
        // the Team group lists user2 first, in the row that held the owner of the own group
        java.util.Collections.reverse(app.store.calendar.group("team").userIds);
        openClassicMonth();
        touchToday();
        app.require(() -> app.onScreen("CalendarDayActivity"), "day screen");
        app.tapToolbar("New");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "new schedule screen");
        app.tap("ScheduleEdit_UserGroupBtn");
        app.require(() -> app.onScreen("RadioModalActivity"), "group choice");
        app.tapText("Team");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("ScheduleEditActivity") && app.screenText().contains("user2"), "the Team's members");
        app.tapNear("Schedule subject", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject input");
        app.type("TextBoxModal_Edit", "Pairing");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "new schedule screen again");
        app.tapToolbar("Save");
        app.require(() -> app.store.calendar.on("user1", LocalDate.now()).stream().anyMatch(x -> "Pairing".equals(x.subject)),
                "saved schedule");
        stubserver.CalendarData.Schedule s = app.store.calendar.on("user1", LocalDate.now()).stream()
                .filter(x -> "Pairing".equals(x.subject)).findFirst().get();
        assertTrue(s.members.toString(), s.members.contains("user1") && !s.members.contains("user2"));
    }

    /** CAL-2: a group week's row made for one member and reused for the next shows the next member's name. */
    @Test
    public void groupWeekReusedRowShowsItsMembersName() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.CalendarWeekActivity.class, "mData", null);
        openClassicMonth();
        touchTodayWithoutOpening();
        app.tapToolbar("Week");
        app.require(() -> app.onScreen("CalendarGroupListActivity"), "group list");
        app.tapScreenText("Team");
        app.require(() -> app.onScreen("CalendarWeekUxActivity") && app.screenText().contains("user2"), "team week");
        android.widget.BaseAdapter weeks = org.robolectric.util.ReflectionHelpers.getField(app.current, "mWeekAdapter");
        ViewGroup parent = new android.widget.FrameLayout(app.current);
        View row = weeks.getView(1, weeks.getView(0, null, parent), parent);
        assertTrue("user2".contentEquals(((TextView) row.findViewById(R.id.WeekCalendar_UserName)).getText()));
    }

    /** CAL-2 (calendar2): a group week's row made for one member and reused for the next shows the next member's name. */
    @Test
    public void calendar2GroupWeekReusedRowShowsItsMembersName() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.calendar2.Calendar2WeekActivity.class, "mInstanceData", null);
        app = new AppDriver();
        openCalendar2Month();
        touchTodayWithoutOpening();
        app.tapToolbar("Week");
        app.require(() -> app.onScreen("CalendarGroupListActivity"), "group list");
        app.tapScreenText("Team");
        app.require(() -> app.onScreen("Calendar2WeekUxActivity") && app.screenText().contains("Team meeting"), "team week");
        android.widget.BaseAdapter weeks = org.robolectric.util.ReflectionHelpers.getField(app.current, "mWeekAdapter");
        ViewGroup parent = new android.widget.FrameLayout(app.current);
        View row = weeks.getView(1, weeks.getView(0, null, parent), parent);
        assertTrue("user2".contentEquals(((TextView) row.findViewById(R.id.WeekCalendar_UserName)).getText()));
    }
}
