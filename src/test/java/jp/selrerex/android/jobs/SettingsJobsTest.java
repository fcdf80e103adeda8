package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** SET: settings reached from the portal's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** SET-1: app settings chosen on the app settings screen (the portal's wallpaper tile, the browser's acceleration) are kept after Done. */
    @Test
    public void appSettingIsSaved() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.tapToolbar("Menu");
        app.tapText("Main action sheet app setting");
        app.require(() -> app.onScreen("AppSetting2Activity"), "app settings");
        app.tap("AppSetting_Tile2");
        app.tap("AppSetting_CBUnuseAccelerator");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("IconTopActivity"), "portal again");
        android.content.SharedPreferences prefs = app.current.getSharedPreferences(
                app.current.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("TileIndex", 1));
        assertTrue(prefs.getBoolean("UnuseAccelerator", false));
    }

    /** SET-3: the mail signature typed in the app settings is sent to the server. */
    @Test
    public void mailSignatureIsSaved() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.tapToolbar("Menu");
        app.tapText("Main action sheet app setting");
        app.require(() -> app.onScreen("AppSetting2Activity"), "app settings");
        app.tap("AppSetting_MailSignatureBtn");
        app.require(() -> app.onScreen("MailSignatureSettingActivity"), "signature settings");
        app.tap("InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "text box");
        app.type("TextBoxModal_Edit", "Best regards, User One");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("MailSignatureSettingActivity"), "signature settings again");
        app.tap("Navigation_DoneBtn");
        stubserver.User user = app.store.findUser("company", "user1");
        app.require(() -> "Best regards, User One".equals(user.signature), "signature on the server");
    }

    /** SET-2: a service's setting changed on its setting screen is saved to the server's account. */
    @Test
    public void serviceSettingIsSaved() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        stubserver.User user = app.store.findUser("company", "user1");
        assertFalse(app.store.account(user, 1).property(101).checked);
        app.tapToolbar("Menu");
        app.tapText("Main action sheet service list");
        app.require(() -> app.onScreen("ServiceListActivity"), "service list");
        app.tapText("Mail");
        app.require(() -> app.onScreen("ServiceSetting2Activity"), "service setting");
        app.tapText("Request a read receipt");
        app.tapToolbar("Done");
        app.require(() -> app.store.account(user, 1).property(101).checked, "read receipt saved");
    }

    /** SET-4: this build has a fixed server URL (isDisableUrlSetting): the login screen offers no URL setting. */
    @Test
    public void urlSettingIsHiddenOnLogin() throws Exception {
        app = new AppDriver();
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "login screen");
        assertEquals(android.view.View.GONE, app.view("Login_EditUriBtn").getVisibility());
    }

    /** SET-5: the colour theme picked on the memo screen's settings (from its side menu) is kept in the app settings. */
    @Test
    public void memoThemeIsSaved() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains(": Notes\n"), "note folder in the mail tree");
        app.tapScreenText("Notes");
        app.require(() -> app.onScreen("MemoActivity"), "memo screen");
        app.tap("rl_setting");
        app.require(() -> app.screenText().contains(app.current.getString(jp.selrerex.android.R.string.setting)), "memo settings");
        app.tap("rl_bg_green");
        assertEquals(1, new jp.selrerex.android.renew.core.preferences.AppSettings().getMemoTheme());
        app.tap("rl_bg_blue");
        assertEquals(3, new jp.selrerex.android.renew.core.preferences.AppSettings().getMemoTheme());
    }

    /** Waits until this screen shows no dialog (a picker closed, the loading indicator of a reload gone). */
    private void noDialog() {
        app.require(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.getOwnerActivity() == app.current
                        && !(d instanceof jp.selrerex.android.ui.view.ToolbarDialog)), "screen without a dialog");
    }

    /**
     * SET-5: the renew calendar's settings (its month menu) keep the theme colour, the first weekday (the month grid then starts on
     * it) and a fixed start hour of the day instead of the current time.
     */
    @Test
    public void calendarSettingsAreKept() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Calendar"), "mail tree");
        app.tapText("Calendar", 0);
        app.require(() -> app.onScreen("CalendarActivity") && app.screenText().contains("Team meeting"), "renew month");
        // the month grid's weeks start on Monday (the default)
        assertTrue(app.screenText().contains("Calendar saturday label\ntext #text: Calendar sunday label"));
        app.tapMenuItem("menu_settings");
        app.require(() -> app.screenText().contains("#tv_choose_first_day"), "calendar settings");
        noDialog();
        app.tap("choose_color");
        app.tapDialogCell(2);
        jp.selrerex.android.renew.core.preferences.AppSettings settings = new jp.selrerex.android.renew.core.preferences.AppSettings();
        assertEquals(2, settings.getCalendarTheme());
        noDialog();
        app.tap("tv_choose_first_day");
        app.require(() -> app.screenText().contains(": Sunday\n"), "weekdays");
        app.tapText("Sunday");
        assertEquals(0, settings.getStartDay());
        noDialog();
        app.tap("layout_switch_current_start_time");
        app.tap("tv_pick_start_time_of_day");
        app.require(() -> app.screenText().contains(": 05:00\n"), "hours");
        app.tapText("05:00");
        assertFalse(settings.isStartDayWithCurrentTime("user1"));
        assertEquals(5, new org.joda.time.DateTime(settings.getStartHourOfDay("user1", new org.joda.time.DateTime())).getHourOfDay());
        assertTrue(app.screenText().contains("#tv_pick_start_time_of_day: 05:00\n"));
        app.pressBack();
        app.require(() -> app.screenText().contains("#tv_event: Team meeting"), "month again");
        // no week row of the month starts on Monday any more
        assertFalse(app.screenText().contains("Calendar saturday label\ntext #text: Calendar sunday label"));
    }

    /** SET-5: the colour theme picked in the renew mail screen's settings (its drawer's setting row) is kept and marked. */
    @Test
    public void mailThemeIsSaved() throws Exception {
        app = new AppDriver();
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_MAIL_APP_TYPE, 0).commit();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "folder tree");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailActivity"), "renew mail screen");
        app.tap("iv_toggle");
        app.tap("rlSettingContainer");
        app.require(() -> app.view("rl_toolbar_setting").getVisibility() == android.view.View.VISIBLE, "mail settings");
        app.tap("rl_bg_red");
        assertEquals(2, new jp.selrerex.android.renew.core.preferences.AppSettings().getMailTheme());
        // opened again, the screen marks the saved theme
        app.pressBack();
        app.require(() -> app.screenText().contains("#tv_topic: Weekly report"), "inbox again");
        app.tap("iv_toggle");
        app.tap("rlSettingContainer");
        app.require(() -> app.view("iv_red").getVisibility() == android.view.View.VISIBLE, "red theme marked");
    }

    /** SET-5: the colour theme picked in the renew address book's settings (its "more" menu) is kept. */
    @Test
    public void contactThemeIsSaved() throws Exception {
        app = new AppDriver();
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_ADDRESS_APP_TYPE, 0).commit();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Address book");
        app.require(() -> app.screenText().contains("Company address book"), "address books in the tree");
        app.tapText("Company address book");
        app.require(() -> app.onScreen("ListContactActivity"), "renew address list");
        app.tapMenuDropDown("menu_more", app.current.getString(jp.selrerex.android.R.string.menu_setting));
        noDialog();
        app.tap("choose_color");
        app.tapDialogCell(3);
        assertEquals(3, new jp.selrerex.android.renew.core.preferences.AppSettings().getContactTheme());
        // opened again, the screen shows the saved theme's colour
        noDialog();
        app.tap("img_back");
        app.require(() -> app.screenText().contains("Sato Hanako"), "address list again");
        app.tapMenuDropDown("menu_more", app.current.getString(jp.selrerex.android.R.string.menu_setting));
        assertEquals(app.current.getResources().getColor(
                jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager.primaryColors[3]),
                ((android.graphics.drawable.ColorDrawable) app.view("choose_color").getBackground()).getColor());
    }

    /** SET-5: the colour theme picked in the renew task screen's settings (its side menu) is kept and marked. */
    @Test
    public void taskThemeIsSaved() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains(": Tasks\n"), "task folder in the mail tree");
        app.tapScreenText("Tasks");
        app.require(() -> app.onScreen("TaskActivity"), "task screen");
        app.tap("rl_setting");
        app.require(() -> app.screenText().contains("#tv_screen_name: Setting"), "task settings");
        app.tap("rl_bg_green");
        assertEquals(1, new jp.selrerex.android.renew.core.preferences.AppSettings().getTaskTheme());
        // opened again, the screen marks the saved theme
        app.pressBack();
        app.require(() -> !app.screenText().contains("#tv_screen_name: Setting"), "task list again");
        app.tap("rl_setting");
        app.require(() -> app.view("iv_green").getVisibility() == android.view.View.VISIBLE, "green theme marked");
    }

    /** SET-5: the colour theme picked in the local files' settings (their side menu) is kept and marked. */
    @Test
    public void localFileThemeIsSaved() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity"), "local files");
        app.tap("rl_setting");
        app.tap("rl_bg_blue");
        assertEquals(3, new jp.selrerex.android.renew.core.preferences.AppSettings().getLocalFileTheme());
        // opened again, the screen marks the saved theme
        app.pressBack();
        app.require(() -> !app.screenText().contains("#tv_screen_name: Setting"), "local files again");
        app.tap("rl_setting");
        app.require(() -> app.view("iv_blue").getVisibility() == android.view.View.VISIBLE, "blue theme marked");
    }
}
