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
}
