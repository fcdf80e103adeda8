package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;
import stubserver.User;

/**
 * AUTH jobs: the sign-in methods other than the first Standard login (StartTest), a later login and a password change on
 * expiry, each through the screens as a user drives them against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** First login screen: the user ID and the company auth key, then OK. */
    private void enterIdAndAuthKey(String userId) {
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "first login screen");
        app.type("Login_Id", userId);
        app.type("Login_AuthKey", "company");
        app.tap("Login_LoginImageBtn");
    }

    /** The screens after a successful login (licence, mobile ID question, if asked) up to the top screen. */
    private void reachTop() {
        app.require(() -> app.onScreen("IconTopActivity") || app.onScreen("LicenseViewActivity")
                || app.screenText().contains("#YesNo_YesBtn"), "screen after login");
        if (app.onScreen("LicenseViewActivity")) {
            app.tap("License_AgreeBtn");
            app.require(() -> app.onScreen("IconTopActivity") || app.screenText().contains("#YesNo_YesBtn"), "screen after licence");
        }
        if (app.screenText().contains("#YesNo_YesBtn")) {
            app.tap("YesNo_YesBtn");
        }
        app.require(() -> app.onScreen("IconTopActivity") && app.screenText().contains("Mail"), "top screen");
    }

    /** The digits the user reads off the random-number table in the cells of their pattern. */
    private String digitsOfPattern(String actionFile, String userId) {
        User user = app.store.findUser("company", userId);
        return app.store.challenge(actionFile, user).expected(user.pattern);
    }

    @Test
    public void passLogicUserSignsInWithTheDigitsOfTheirPattern() {
        enterIdAndAuthKey("pluser");
        app.require(() -> app.onScreen("PasslogicAuthPasswordInputActivity"), "PassLogic table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("PassLogic.do", "pluser"));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
        assertEquals(1, app.store.sessionCount());
    }

    @Test
    public void passLogicEnterpriseUserSignsInAndTheTerminalIsRegistered() {
        // a server without licence terms (the licence request takes a password, which an Enterprise login has not)
        app.store.licenseVersion = "";
        enterIdAndAuthKey("pleuser");
        app.require(() -> app.onScreen("PasslogicAuthPasswordInputActivity"), "PassLogic table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("PassLogicEnterprise.do", "pleuser"));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
        assertEquals(1, app.store.findUser("company", "pleuser").terminals.size());
    }

    /** AUTH-5: with the password expired, the user sets a new pattern before login, then signs in with the digits of the new one. */
    @Test
    public void secureMatrixUserSignsInWithTheDigitsOfTheirPattern() {
        User user = app.store.findUser("company", "smxuser");
        user.pwdExpired = true;
        enterIdAndAuthKey("smxuser");
        String required = app.current.getString(jp.selrerex.android.R.string.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
        app.require(() -> app.screenText().contains(required), "change required");
        app.tap("Alert_ConfirmBtn");
        int[][] newPattern = {{0, 0}, {1, 5}, {3, 3}, {2, 10}};
        changePattern(user, newPattern);
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "login screen after the change");
        assertTrue(java.util.Arrays.deepEquals(newPattern, user.pattern));
        app.type("Login_Id", "smxuser");
        app.type("Login_AuthKey", "company");
        app.tap("Login_LoginImageBtn");
        app.require(() -> app.onScreen("SecureMatrixAuthPasswordInputActivity"), "SecureMatrix table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("SecureMatrixAuth.do", "smxuser"));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
    }

    /** On the pattern-setting screen: the current pattern on one table, the new one on two more, then the check of the new pattern. */
    private void changePattern(User user, int[][] newPattern) {
        String[][] steps = {
                {app.current.getString(jp.selrerex.android.R.string.SecureMatrixRandamTable_TitleLabel_OldPasswordInput), "SecureMatrixAuth.do"},
                {app.current.getString(jp.selrerex.android.R.string.SecureMatrixRandamTable_TitleLabel_NewPasswordInput1), "SecureMatrixAuth.do matrix1"},
                {app.current.getString(jp.selrerex.android.R.string.SecureMatrixRandamTable_TitleLabel_NewPasswordInput2), "SecureMatrixAuth.do matrix2"}};
        for (String[] step : steps) {
            String shown = "#TitledNavigation_TitleLabel: " + step[0] + "\n";
            app.require(() -> app.onScreen("SecureMatrixPasswordSettingInputActivity") && app.screenText().contains(shown), step[0]);
            int[][] pattern = step[1].equals("SecureMatrixAuth.do") ? user.pattern : newPattern;
            app.type("PasslogicAuthPasswordInput_Password", app.store.challenge(step[1], user).expected(pattern));
            app.tap("TitledNavigation_RightBtn");
        }
        String confirm = "#TitledNavigation_TitleLabel: "
                + app.current.getString(jp.selrerex.android.R.string.SecureMatrixRandamTable_TitleLabel_NewPasswordConfirm) + "\n";
        app.require(() -> app.screenText().contains(confirm), "check of the new pattern");
        app.tap("TitledNavigation_RightBtn");
    }

    @Test
    public void nsasUserSignsInWithPasswordAndIcCardPin() {
        enterIdAndAuthKey("nsasuser");
        app.require(() -> app.onScreen("NsasFirstPasswordInputUxActivity"), "NSAS password screen");
        app.type("PasswordInput_Password", "nsaspass1");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("NsasIcCardPasswordInputUxActivity"), "IC card PIN screen");
        app.type("PasswordInput_Password", "9999");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.screenText().contains("The IC card PIN is incorrect."), "wrong PIN message");
        app.tapText("OK");
        app.type("PasswordInput_Password", "1234");
        app.tap("Navigation_DoneBtn");
        reachTop();
    }

    @Test
    public void webUserSignsInOnTheServersLoginPage() throws Exception {
        enterIdAndAuthKey("webuser");
        app.require(() -> !app.handedOver.isEmpty(), "browser");
        Intent browser = app.handedOver.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // the browser: the user types the password on the page; the page sends it back to the app
        String redirect = postLoginForm(browser.getDataString(), "webpass1");
        assertTrue(redirect, redirect.startsWith("selrerex://oauthredirect"));
        app.openUri(redirect);
        reachTop();
    }

    /** Submits the web login page's form as a browser does; returns where the page redirects to. */
    private static String postLoginForm(String pageUrl, String password) throws Exception {
        String authSessionId = pageUrl.substring(pageUrl.indexOf("authSessionID=") + "authSessionID=".length());
        HttpURLConnection c = (HttpURLConnection) new URL(pageUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("authSessionID=" + authSessionId + "&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    @Test
    public void laterLoginOffersTheStoredIdAndTakesThePassword() {
        // the user keeps the ID (app settings)
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), 0).edit()
                .putBoolean(a.getString(jp.selrerex.android.R.string.AppSharedPref_SaveIdKey), true).commit();
        app.signIn("user1", "password1");
        app.logOutByBack();
        app.launch();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen");
        assertTrue(app.screenText(), app.screenText().contains("#Login_Id: user1"));
        app.type("Login_Password", "password1");
        app.tap("Login_LoginImageBtn");
        reachTop();
    }

    @Test
    public void anExpiredPasswordIsChangedAfterLogin() {
        app.store.findUser("company", "user2").pwdExpired = true;
        enterIdAndAuthKey("user2");
        app.require(() -> app.onScreen("FirstPasswordInputUxActivity"), "password screen");
        app.type("PasswordInput_Password", "password2");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("LicenseViewActivity"), "licence");
        app.tap("License_AgreeBtn");
        app.require(() -> app.screenText().contains("#Alert_ConfirmBtn"), "password expiry notice");
        app.tap("Alert_ConfirmBtn");
        app.require(() -> app.onScreen("PasswordSettingActivity"), "password setting screen");
        app.type("PasswordSetting_Password", "newpass2");
        app.type("PasswordSetting_Confirm", "newpass2");
        app.tap("Navigation_DoneBtn");
        app.require(() -> "newpass2".equals(app.store.findUser("company", "user2").password), "password saved");
    }

    @Test
    public void aWrongSecureMatrixPasswordShowsTheServersMessage() {
        enterIdAndAuthKey("smxuser");
        app.require(() -> app.onScreen("SecureMatrixAuthPasswordInputActivity"), "SecureMatrix table");
        String right = digitsOfPattern("SecureMatrixAuth.do", "smxuser");
        app.type("PasslogicAuthPasswordInput_Password", right.equals("0000") ? "1111" : "0000");
        app.tap("TitledNavigation_RightBtn");
        app.require(() -> app.screenText().contains("The password is incorrect."), "SecureMatrix error");
        assertEquals(0, app.store.sessionCount());
    }

    /**
     * AUTH-8: when the server has dropped the session, the app asks to log in again and carries on after the re-login (a PassLogic
     * user, on the digits of a new table).
     */
    @Test
    public void afterASessionTimeoutTheUserLogsInAgain() throws Exception {
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        enterIdAndAuthKey("pluser");
        app.require(() -> app.onScreen("PasslogicAuthPasswordInputActivity"), "PassLogic table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("PassLogic.do", "pluser"));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
        app.openService("Mail");
        app.require(() -> app.screenText().contains(": Notes\n"), "Notes folder in the mail tree");
        app.tapScreenText("Notes");
        app.require(() -> app.onScreen("MemoActivity") && app.screenText().contains("Shopping list"), "memo list");
        // the server drops the idle session
        app.store.sessionTimeoutMillis = 0;
        Thread.sleep(5);
        app.tap("fab_add");
        app.type("edit_content", "Written after the timeout");
        app.tap("ic_save");
        String timedOut = app.current.getString(jp.selrerex.android.R.string.Alert_SessionTimeout);
        app.require(() -> app.screenText().contains(timedOut), "re-login question");
        app.store.sessionTimeoutMillis = 30L * 60L * 1000L;
        app.tapText(app.current.getString(jp.selrerex.android.R.string.YesNo_YesBtnLabel));
        app.require(() -> app.onScreen("ReLoginPassLogicActivity"), "re-login screen");
        app.tap("Login_LoginBtn");
        app.require(() -> app.onScreen("PasslogicAuthPasswordInputActivity"), "PassLogic table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("PassLogic.do", "pluser"));
        app.tap("TitledNavigation_RightBtn");
        app.require(() -> !app.onScreen("ReLoginPassLogicActivity") && !app.onScreen("PasslogicAuthPasswordInputActivity"),
                "screen after re-login");
        assertEquals(1, app.store.sessionCount());
    }

    /** Taps the digits on the passcode screen's keypad. */
    private void tapDigits(String digits) {
        for (char d : digits.toCharArray()) {
            app.tap("btn" + d);
        }
    }

    /** AUTH-10: the server asks for an app passcode; it is set after login and locks the app when the user comes back to it. */
    @Test
    public void aPasscodeIsSetAfterLoginAndUnlocksTheAppOnReturn() {
        User u = app.store.addUser(new User("company", "pinuser", "pinpass1", "Standard"));
        u.pincode.put("appliLock", 2);
        u.pincode.put("maxLen", 4);
        u.pincode.put("logoutMax", 3);
        enterIdAndAuthKey("pinuser");
        app.require(() -> app.onScreen("FirstPasswordInputUxActivity"), "password screen");
        app.type("PasswordInput_Password", "pinpass1");
        app.tap("Navigation_DoneBtn");
        reachTopOrPasscode();
        app.require(() -> app.onScreen("PincodeActivity"), "passcode setting screen");
        tapDigits("1357");
        String again = app.current.getString(jp.selrerex.android.R.string.PincodereInputSubTitle);
        assertTrue(app.screenText(), app.screenText().contains(again));
        tapDigits("1357");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen after the passcode is set");

        app.leaveAndReturn();
        app.require(() -> app.onScreen("PincodeActivity"), "lock screen");
        tapDigits("246");
        String wrong = app.current.getString(jp.selrerex.android.R.string.PincodeNotMatchTitle);
        app.view("btn8").performClick();
        assertTrue(app.screenText(), app.screenText().contains(wrong));
        String input = app.current.getString(jp.selrerex.android.R.string.PincodeInputSubTitle);
        app.require(() -> app.screenText().contains(input), "input prompt again after the shake");
        for (int i = 0; i < 4; i++) {
            app.tap("btnHush");
        }
        tapDigits("1357");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen after unlocking");
    }

    /** The screens after login (licence, mobile ID question) up to the top screen or the passcode screen it opens. */
    private void reachTopOrPasscode() {
        app.require(() -> app.onScreen("PincodeActivity") || app.onScreen("LicenseViewActivity")
                || app.screenText().contains("#YesNo_YesBtn"), "screen after login");
        if (app.onScreen("LicenseViewActivity")) {
            app.tap("License_AgreeBtn");
            app.require(() -> app.onScreen("PincodeActivity") || app.screenText().contains("#YesNo_YesBtn"), "screen after licence");
        }
        if (app.screenText().contains("#YesNo_YesBtn")) {
            app.tap("YesNo_YesBtn");
        }
    }

    /** AUTH-12: typing the admin mode key into the auth key field opens the admin screen, which looks up and registers the terminal. */
    @Test
    public void anAdministratorRegistersThisTerminalAsShared() {
        app.store.findUser("company", "user1").admin = true;
        // the device's ID, which the admin screen registers
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "35a1f0c2d4e6b809");
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "first login screen");
        app.type("Login_AuthKey", app.current.getString(jp.selrerex.android.R.string.AdminModeKey));
        app.require(() -> app.onScreen("AdminActivity"), "admin screen");
        app.type("Admin_ContractIdEditText", "company");
        app.type("Admin_UserIdEditText", "user1");
        app.type("Admin_PasswordEditText", "password1");
        app.tap("Admin_ExecuteButton");
        String unregistered = app.current.getString(jp.selrerex.android.R.string.Admin_TerminalUnregistered);
        app.require(() -> app.screenText().contains(unregistered), "terminal not registered yet");

        app.tap("Admin_ExecuteActionSelectButton");
        app.require(() -> app.onScreen("RadioModalActivity"), "action choice");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.Admin_RegisterTerminalAsSharedManualAction));
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("AdminActivity"), "admin screen again");
        app.tap("Admin_ExecuteButton");
        String shared = app.current.getString(jp.selrerex.android.R.string.Admin_TerminalUsageTypeValue_ManualShared);
        app.require(() -> app.screenText().contains(shared), "terminal registered as shared");
        assertEquals("{35a1f0c2d4e6b809=SHARED_MANUAL}", app.store.adminTerminals.toString());
    }

    /**
     * AUTH-11: with no network at login, the app starts offline with the local-file services that keep their files offline.
     */
    @Test
    public void withoutNetworkTheAppStartsWithTheLocalFilesOnly() {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), 0).edit()
                .putBoolean(a.getString(jp.selrerex.android.R.string.AppSharedPref_SaveIdKey), true).commit();
        app.signIn("user1", "password1");
        // a file kept for offline use, as the PDF viewer saves one (the viewer needs the PDF rendering app)
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = jp.selrerex.android.app.localfile.service
                .LocalFileServiceManager.getInstance().getLocalFileServiceProvider(71).getLocalFileController();
        files.writeFile(71, "Report.pdf", new byte[] {'%', 'P', 'D', 'F'});
        try {
            app.logOutByBack();
            // the network goes away: the device has no active network and the server cannot be reached
            org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
            app.server.stop();
            app.launch();
            app.require(() -> app.onScreen("LoginUxActivity"), "login screen");
            app.type("Login_Password", "password1");
            app.tap("Login_LoginImageBtn");
            app.require(() -> app.onScreen("IconTopActivity") && app.screenText().contains("Local files"), "offline top screen");
            assertTrue(app.screenText(), !app.screenText().contains("Mail"));
        } finally {
            files.deleteAll();
        }
    }

    /** AUTH-9: a PassLogic user changes their pattern from the portal, typing its digits on three tables. */
    @Test
    public void passLogicUserChangesTheirPattern() {
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        enterIdAndAuthKey("pluser");
        app.require(() -> app.onScreen("PasslogicAuthPasswordInputActivity"), "PassLogic table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("PassLogic.do", "pluser"));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
        app.tapToolbar("Menu");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.Main_ActionSheet_PasswordSetting));
        User user = app.store.findUser("company", "pluser");
        int[][] newPattern = {{3, 11}, {2, 0}, {1, 7}, {0, 4}};
        int[] titles = {jp.selrerex.android.R.string.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput1,
                jp.selrerex.android.R.string.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput2,
                jp.selrerex.android.R.string.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput3};
        for (int title : titles) {
            String shown = "#TitledNavigation_TitleLabel: " + app.current.getString(title) + "\n";
            app.require(() -> app.current.getClass().getSimpleName().startsWith("PasslogicAuthPasswordInputActivity")
                    && app.screenText().contains(shown), "table of the new pattern");
            app.type("PasslogicAuthPasswordInput_Password", app.store.challenge("PassLogic.do", user).expected(newPattern));
            app.tap("TitledNavigation_RightBtn");
        }
        app.require(() -> app.onScreen("IconTopActivity"), "portal after the change");
        assertTrue(java.util.Arrays.deepEquals(newPattern, user.pattern));
    }

    /**
     * AUTH-9: a SecureMatrix user changes their pattern from the portal: the current pattern on one table, the new one on two
     * more, then the check of the new pattern; the next login takes the new pattern.
     */
    @Test
    public void secureMatrixUserChangesTheirPattern() {
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        enterIdAndAuthKey("smxuser");
        app.require(() -> app.onScreen("SecureMatrixAuthPasswordInputActivity"), "SecureMatrix table");
        app.type("PasslogicAuthPasswordInput_Password", digitsOfPattern("SecureMatrixAuth.do", "smxuser"));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
        app.tapToolbar("Menu");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.Main_ActionSheet_PasswordSetting));
        User user = app.store.findUser("company", "smxuser");
        int[][] newPattern = {{3, 2}, {0, 8}, {2, 11}, {1, 1}, {0, 3}};
        changePattern(user, newPattern);
        String changed = app.current.getString(jp.selrerex.android.R.string.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);
        app.require(() -> app.onScreen("IconTopActivity") && app.screenText().contains(changed), "portal with the change confirmed");
        assertTrue(java.util.Arrays.deepEquals(newPattern, user.pattern));
        // the next login takes the digits of the new pattern
        app.logOutByBack();
        app.launch();
        app.require(() -> app.onScreen("SecureMatrixLoginUxActivity"), "SecureMatrix login screen");
        app.type("Login_Id", "smxuser");
        app.tap("Login_LoginImageBtn");
        app.require(() -> app.onScreen("SecureMatrixAuthPasswordInputActivity"), "SecureMatrix table");
        app.type("PasslogicAuthPasswordInput_Password", app.store.challenge("SecureMatrixAuth.do", user).expected(newPattern));
        app.tap("TitledNavigation_RightBtn");
        reachTop();
    }

    /** AUTH-7: a VPN single sign-on user gives the auth key; with the VPN up, the app logs in with the VPN login's dummy ID. */
    @Test
    public void vpnSingleSignOnUserIsLoggedInThroughTheVpn() {
        User u = app.store.addUser(new User("company", "vpnuser", "vpnpass1", "VPNSSO"));
        u.terminalCheck = false;
        // AnyConnect (another app) has brought the VPN up for this user
        u.vpnConnected = true;
        enterIdAndAuthKey("vpnuser");
        reachTop();
        assertEquals(1, app.store.sessionCount());
    }

    /**
     * AUTH-7 with the AnyConnect login of the URL settings: the login button hands the credentials to AnyConnect (another
     * app); once the VPN is up, AnyConnect opens the app's vpn-notify link and the app logs in with them.
     */
    @Test
    public void withTheAnyConnectLoginTheVpnComesUpBeforeTheLogin() {
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), 0);
        prefs.edit().putBoolean(a.getString(jp.selrerex.android.R.string.AppSharedPref_SaveIdKey), true).commit();
        app.signIn("user1", "password1");
        app.logOutByBack();
        prefs.edit().putInt(a.getString(jp.selrerex.android.R.string.AppSharedPref_AnyConnect_ClientLoginFlag), 1).commit();
        // AnyConnect is installed: it takes anyconnect:// links
        android.content.ComponentName anyConnect = new android.content.ComponentName("com.example.anyconnect", "com.example.anyconnect.Connect");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(anyConnect);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("anyconnect");
        pm.addIntentFilterForActivity(anyConnect, filter);

        app.launch();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen");
        app.type("Login_Password", "password1");
        app.tap("Login_LoginImageBtn");
        app.require(() -> !app.handedOver.isEmpty(), "AnyConnect started");
        android.net.Uri connect = app.handedOver.get(app.handedOver.size() - 1).getData();
        assertEquals("anyconnect://connect", connect.getScheme() + "://" + connect.getHost());
        assertEquals(0, app.store.sessionCount());
        // AnyConnect brings the VPN up and opens the success link it was given
        app.openUri(connect.getQueryParameter("onsuccess"));
        reachTop();
        assertEquals(1, app.store.sessionCount());
    }

    /** AUTH-12: a user who is no administrator gets the server's refusal on the admin screen, and nothing is registered. */
    @Test
    public void theAdminScreenRefusesAUserWhoIsNoAdministrator() {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "35a1f0c2d4e6b809");
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "first login screen");
        app.type("Login_AuthKey", app.current.getString(jp.selrerex.android.R.string.AdminModeKey));
        app.require(() -> app.onScreen("AdminActivity"), "admin screen");
        app.type("Admin_ContractIdEditText", "company");
        app.type("Admin_UserIdEditText", "user2");
        app.type("Admin_PasswordEditText", "password2");
        app.tap("Admin_ExecuteButton");
        app.require(() -> app.screenText().contains("The user ID or password is incorrect."), "server's refusal");
        assertTrue(app.store.adminTerminals.isEmpty());
    }

    /** AUTH-11: with no network the offline top opens, and the finished login screen sends no login to the server. */
    @Test
    public void withoutNetworkTheLoginScreenSendsNoLoginAfterGoingOffline() {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), 0).edit()
                .putBoolean(a.getString(jp.selrerex.android.R.string.AppSharedPref_SaveIdKey), true).commit();
        app.signIn("user1", "password1");
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = jp.selrerex.android.app.localfile.service
                .LocalFileServiceManager.getInstance().getLocalFileServiceProvider(71).getLocalFileController();
        files.writeFile(71, "Report.pdf", new byte[] {'%', 'P', 'D', 'F'});
        try {
            app.logOutByBack();
            int sessions = app.store.sessionCount();
            // the device reports no active network, though the server still answers
            org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
            app.launch();
            app.require(() -> app.onScreen("LoginUxActivity"), "login screen");
            app.type("Login_Password", "password1");
            app.tap("Login_LoginImageBtn");
            app.require(() -> app.onScreen("IconTopActivity") && app.screenText().contains("Local files"), "offline top screen");
            app.waitFor(() -> app.store.sessionCount() != sessions, 3000);
            assertEquals(sessions, app.store.sessionCount());
        } finally {
            files.deleteAll();
        }
    }

    /** The server asks for a newer app version: the login shows the notice, and once it is acknowledged the user's settings are kept. */
    @Test
    public void afterTheVersionUpNoticeTheUsersSettingsAreKept() {
        app.store.minAppVersion = "99.0";
        app.store.findUser("company", "user1").addressExport = true;
        enterIdAndAuthKey("user1");
        app.require(() -> app.onScreen("FirstPasswordInputUxActivity"), "password screen");
        app.type("PasswordInput_Password", "password1");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("LicenseViewActivity"), "licence screen");
        app.tap("License_AgreeBtn");
        app.require(() -> app.screenText().contains("99.0"), "version-up notice");
        app.tap("Alert_ConfirmBtn");
        reachTop();
        assertTrue(((jp.selrerex.android.ui.SelrerexApplication) org.robolectric.RuntimeEnvironment.getApplication())
                .isEnableAddressImportExport(0, "enableAddressesExport"));
    }
}
