package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** TOP: the portal after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TopJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** TOP-1: the portal shows the services of the server's list as icons, with the unread count of the mail service. */
    @Test
    public void portalShowsTheServices() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        String screen = app.screenText();
        for (String name : new String[] {"Mail", "Address book", "Files", "Web browser", "Business chat", "Expense app"}) {
            assertTrue(name + " on:\n" + screen, screen.contains("text #IconTopNodeServiceName: " + name + "\n"));
        }
        assertTrue(screen, screen.contains("text #IconTopNodeBadgeCount: 2\n"));
    }

    /** TOP-2/TOP-3: a touch on a service icon opens that service: the mail service its folder tree, whose folder opens the list. */
    @Test
    public void touchingAServiceOpensIt() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains("button #TreeViewItem_ItemText: Notes\n"), "folder tree of the mail service");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity"), "mail list");
    }

    /**
     * TOP-2: every icon the seeded portal shows opens its service (a screen, its folder tree, a dialog or a hand-over to another app)
     * without a crash: the server offers no icon the client cannot open.
     */
    @Test
    public void everyIconOfThePortalOpens() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        android.app.Activity top = app.current;
        java.util.List<String> names = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("text #IconTopNodeServiceName: (.*)\n").matcher(app.screenText());
        while (m.find()) {
            names.add(m.group(1));
        }
        assertTrue(names.toString(), names.size() >= 10);
        for (String name : names) {
            // back to the top screen: Back on the screen the last icon opened, a dialog it showed closed
            for (int i = 0; i < 5 && app.current != top; i++) {
                app.pressBack();
                app.waitFor(() -> app.current == top, 3000);
                // a browser's Back key only goes back in its pages: the Back button of its toolbar leaves it
                if (app.current != top && app.current instanceof jp.selrerex.android.ui.TimerBaseActivity
                        && ((jp.selrerex.android.ui.TimerBaseActivity) app.current).getToolbarItems().stream()
                                .anyMatch(item -> "Back".equals(item.getLabel()))) {
                    app.tapToolbar("Back");
                    app.waitFor(() -> app.current == top, 3000);
                }
            }
            // (the top screen's own toolbar, shown as a dialog on a timer, stays)
            for (android.app.Dialog dialog : new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing() && !(dialog instanceof jp.selrerex.android.ui.view.ToolbarDialog)
                        && (AppDriver.activityOf(dialog) == top || AppDriver.activityOf(dialog) == null)) {
                    dialog.dismiss();
                    app.settle();
                }
            }
            app.require(() -> app.current == top, "top screen before " + name);
            // the folder tree the last icon opened in the top screen's pane, over the icons, closes with Back too
            if (app.screenText().contains("#TreeViewItem_ItemText")) {
                app.pressBack();
                app.require(() -> !app.screenText().contains("#TreeViewItem_ItemText"), "folder tree closed before " + name);
            }
            String before = app.screenText();
            app.handedOver.clear();
            app.touchText(name);
            // opened: a screen of its own, a hand-over to another app, or the top screen shows more (its folder tree, a question)
            app.require(() -> app.current != top || !app.handedOver.isEmpty() || !app.screenText().equals(before), name + " opens");
            // what it opens after a progress dialog on the top screen
            app.waitFor(() -> app.current != top || org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing() && AppDriver.activityOf(d) == top), 10000);
        }
    }

    /** TOP-2: a service with its own screen opens that screen (business cards). */
    @Test
    public void touchingCardsOpensTheCardList() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Business cards");
        app.require(() -> app.onScreen("CardListActivity"), "card list");
    }

    /**
     * TOP-4: a launch-app service asks the server for the launch URL and hands it to the external app; without that app the user is
     * offered its download page.
     */
    @Test
    public void launchAppServiceStartsTheExternalApp() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Expense app");
        app.require(() -> app.screenText().contains("Could not start Expense app. Download it?"), "download offer");
        app.tap("YesNo_YesBtn");
        assertEquals("https://apps.example/expense/download", app.handedOver.get(app.handedOver.size() - 1).getDataString());

        android.content.ComponentName expense = new android.content.ComponentName("com.example.expense", "com.example.expense.Open");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.current.getPackageManager());
        pm.addActivityIfNotPresent(expense);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        filter.addDataScheme("expenseapp");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(expense, filter);
        app.handedOver.clear();
        app.touchText("Expense app");
        app.require(() -> !app.handedOver.isEmpty(), "external app started");
        String url = app.handedOver.get(0).getDataString();
        assertTrue(url, url.startsWith("expenseapp://open") || url.startsWith("https://apps.example/expense/open"));
    }

    /**
     * TOP-7: Back on the portal logs out: the server ends the session and the login screen comes back. A user whose account ends
     * idle sessions is logged out by the timer: the next tap on an icon shows the login screen with the auto-logout message.
     */
    @Test
    public void backLogsOut() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        assertEquals(1, app.store.sessionCount());
        app.logOutByBack();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen after logout");
        stubserver.User user = app.store.findUser("company", "user1");
        user.autoEnd = true;
        user.autoEndTime = 1;
        app.type("Login_Id", "user1");
        app.type("Login_Password", "password1");
        app.tap("Login_LoginImageBtn");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        // the server's idle minute, shortened to a second
        jp.selrerex.android.ui.SelrerexApplication application = (jp.selrerex.android.ui.SelrerexApplication) app.current.getApplication();
        application.setLogoutTimerDuration(1);
        assertTrue(app.waitFor(() -> app.store.sessionCount() == 0 && !application.isLogin(), 30000));
        app.touchText("Mail");
        String message = app.current.getString(jp.selrerex.android.R.string.Login_AutoLogoutMessage);
        app.require(() -> app.onScreen("LoginUxActivity") && app.screenText().contains(message), "auto-logout message");
    }

    /**
     * TOP-8: where the server forbids screen captures, the screens are secured (FLAG_SECURE) after sign-in; an app of the company's
     * black list installed while the user is away logs them out on their return, with an alert that names it.
     */
    @Test
    public void screenCaptureLimitSecuresTheScreens() throws Exception {
        app = new AppDriver();
        app.store.screenCaptureForbidden = true;
        app.store.appControl.put("blackList",
                java.util.Arrays.asList(new stubserver.Store.ControlledApp("com.example.games", "Games", false)));
        app.signIn("user1", "password1");
        assertTrue((app.current.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
        android.content.pm.PackageInfo games = new android.content.pm.PackageInfo();
        games.packageName = "com.example.games";
        games.applicationInfo = new android.content.pm.ApplicationInfo();
        games.applicationInfo.packageName = games.packageName;
        // the user leaves the app, installs the game and comes back: the app checks the installed apps again
        shadowOf(app.current.getPackageManager()).installPackage(games);
        app.leaveAndReturn();
        String alert = app.current.getString(jp.selrerex.android.R.string.Login_AlertBlackList, "Games");
        app.require(() -> app.screenText().contains(alert) && app.store.sessionCount() == 0, "logout with the black-list alert");
    }

    /**
     * TOP-6: the tap on an announcement push with a service action (ServiceActionActivity) while the app is not running asks for the
     * login; the top screen then asks the server for the action and runs it: here the web browser service opens the announced page.
     */
    @Test
    public void announcementServiceActionOpensItsPage() throws Exception {
        app = new AppDriver();
        app.store.addService(new stubserver.Service(72, "Announce.do", "Announcements", "icon_mail", 0x795548));
        app.store.serviceActions.put("A1", new stubserver.AnnounceHandler.Action(7).param("url", "https://intranet.example/notice"));
        app.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), jp.selrerex.android.ui.ServiceActionActivity.class)
                .putExtra("announce", "{\"actionid\":\"A1\",\"messageid\":\"1\",\"providerno\":72}"));
        app.signIn("user1", "password1");
        app.focus();
        app.require(() -> app.onScreen("TabWebBrowserActivity"), "browser");
        jp.selrerex.android.params.WebParams opened = jp.selrerex.android.params.WebParams.readFrom(app.current.getIntent());
        assertEquals("https://intranet.example/notice", opened.url);
        assertEquals(Integer.valueOf(7), opened.getProviderNo());
    }

    /** TOP-2/TOP-3: a schedule service of its own (Rabbit.do) opens its folder tree, whose calendar folder opens the calendar. */
    @Test
    public void scheduleServiceOpensItsCalendar() throws Exception {
        app = new AppDriver();
        app.store.addService(new stubserver.Service(9, "Rabbit.do", "Schedule", "icon_calendar", 0x2E7D32));
        app.signIn("user1", "password1");
        app.touchText("Schedule");
        app.require(() -> app.screenText().contains("button #TreeViewItem_ItemText: Calendar\n"), "folder tree of the schedule service");
        app.tapText("Calendar", 0);
        app.require(() -> app.onScreen("CalendarMonthUxActivity"), "month calendar");
    }

    /** A PKCS12 key store (password changeit) with a self-signed certificate for localhost, which no system trusts. */
    private static final String UNTRUSTED_KEY_STORE =
            "MIIEAAIBAzCCA6oGCSqGSIb3DQEHAaCCA5sEggOXMIIDkzCCASoGCSqGSIb3DQEHAaCCARsEggEXMIIBEzCCAQ8GCyqGSIb3DQEM"
            + "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBS6F9ncIA2PRjQ0cdu35fM8JPQOXwICJxACASAwDAYIKoZI"
            + "hvcNAgkFADAdBglghkgBZQMEASoEEFqCEF2BVho7nQODsY3zmZwEUKPffIxf8eoruFJPHzemkwCGOJfcPFk8W0jsBXVnXUVgwQbj"
            + "/IAl0I858N+ydLkQGMD6qQirWALzhc9v7V1EDzUo3vc5NyT17Oxn18h9dwdHMUAwGwYJKoZIhvcNAQkUMQ4eDABzAGUAcgB2AGUA"
            + "cjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3NTIzODIxMTk5MIICYQYJKoZIhvcNAQcGoIICUjCCAk4CAQAwggJHBgkqhkiG9w0B"
            + "BwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFKcMuZVsL7chRvEXVNd8mQTdBCZ5AgInEAIBIDAMBggqhkiG9w0CCQUA"
            + "MB0GCWCGSAFlAwQBKgQQMpqKDzx9DTN71Yr0XA2Pg4CCAdABb/Ni1vtc5TBBb/615jhYje+EyB0Kkm7uFgLWbu5iV5Htjav3fJT6"
            + "fHH9PD8g3nbICgu9kiO1DU4kvQPyBrWMZcloXjnAka8pqVXQX3sqoFlf5fYDlQPD+1ogJNPDDTz2xrRJeafAnp33dDEjthW0CqOt"
            + "HUgBdGFJc604EJb5GDwt4fk+ydovdKVbXk7Pwiaj0QuV0tucY6TLAJ4g0yD/piQip8W1AtGCIOJeUDCnx9Zi/Kew++ceO718eiUW"
            + "8MfVN7CoAeOM5u3aXeS/mxXQcBsgqF4chHUnolwJo1kfNFqKT3MVnTfVBY1L0I0ncWphk6ybCj182ALUOEAPKmdMFMTC63y+yy1i"
            + "ZGMIynuqJT1bfJFi/3YarklvcwwmsUZsnw7bgXCd0AxiGeyf0KUdXoVo7yCKV38076Ax1Uj3IBSFsjsAimDz1fGG8y87l3g2i/cV"
            + "Z9hvftSxF0S1VEUCEKBkUxB0GlHIU/zKFh5Ol9s2NqOCpFmF9cHdtQCOM7GDGWqwJ9teJ5KFEi4R3UM0Jq+Ahw13BUfOLhfEOkAS"
            + "NOdCwjAC7JdDoNVdUoZyLUSukXgyIIRpUSEbVYJ5oK9VEn486VbImYjTKqyuXwNwtTBNMDEwDQYJYIZIAWUDBAIBBQAEIFMYRgr1"
            + "qM7PFZUsB8jiUfxVXmw6TkRXP5Yap6YqfYRfBBSNoxX/oQJkwvhcWOYVNMp68wJhwQICJxA=";

    /**
     * SYS-8: a server whose certificate is not trusted: the login's HTTPS request fails, the app shows the certificate and its
     * errors, and the user's "accept" keeps a rule for that host, which lets the next login's request through.
     */
    @Test
    public void untrustedCertificateIsAcceptedByTheUser() throws Exception {
        app = new AppDriver();
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
        ks.load(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(UNTRUSTED_KEY_STORE)), "changeit".toCharArray());
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        java.net.ServerSocket https = tls.getServerSocketFactory().createServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread serving = new Thread(() -> {
            while (!https.isClosed()) {
                try (javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) https.accept()) {
                    s.startHandshake();
                    String line = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream())).readLine();
                    if (line != null) {
                        requests.add(line);
                    }
                } catch (java.io.IOException e) {
                    // the client refuses the certificate
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
        try {
            android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
            context.getSharedPreferences(context.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE)
                    .edit().putString(context.getString(jp.selrerex.android.R.string.AppSharedPref_ContextUri),
                            "https://localhost:" + https.getLocalPort() + "/gw").commit();
            // the device's own TLS socket factory (SSLCertificateSocketFactory) does not run on this host: the app's Java TLS mode does
            ((jp.selrerex.android.ui.SelrerexApplication) context).setUseJavaSecureSocket(true);
            app.launch();
            app.require(() -> app.onScreen("FirstLoginUxActivity"), "login screen");
            app.type("Login_Id", "user1");
            app.type("Login_AuthKey", "company");
            app.tap("Login_LoginImageBtn");
            app.require(() -> app.screenText().contains("#Certificate_Alert_TempAcceptBtn"), "certificate dialog");
            assertTrue(app.screenText(), app.screenText().contains("host=localhost"));
            jp.selrerex.common.ssl.CertificateRuleStore rules = ((jp.selrerex.android.ui.SelrerexApplication) context)
                    .getCertificatePolicy("system").getIgnoringRuleStore();
            assertTrue(!rules.hasRule("localhost"));
            app.tap("Certificate_Alert_TempAcceptBtn");
            assertTrue(rules.hasRule("localhost"));
            // signing in again: the accepted certificate lets the request through to the host
            app.tap("Login_LoginImageBtn");
            app.require(() -> !requests.isEmpty(), "request at the host");
            assertTrue(requests.get(0), requests.get(0).startsWith("POST /gw/"));
            assertTrue(app.screenText(), !app.screenText().contains("#Certificate_Alert_TempAcceptBtn"));
        } finally {
            https.close();
            ((jp.selrerex.android.ui.SelrerexApplication) org.robolectric.RuntimeEnvironment.getApplication()).setUseJavaSecureSocket(false);
        }
    }

    /**
     * TOP-5, FILE-5: on a modern screen (the renew mail detail) an attachment's upload icon lists the services that take uploads;
     * a subfolder of Files, opened by its arrow, takes the attachment. The floating menu's service list shows the portal's
     * services; a tap on one takes the user over the top screen into that service.
     */
    @Test
    public void serviceListSwitchesToAnotherService() throws Exception {
        signInWithTheNewMailApp();
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "mail tree");
        app.tapNear("Inbox", "TreeViewItem_ExpandBtn");
        app.tapText("Projects");
        app.require(() -> app.onScreen("MailActivity") && app.screenText().contains("Project plan"), "renew mail list");
        app.tapText("Project plan");
        app.require(() -> app.screenText().contains("plan.zip"), "mail detail with its attachments");
        app.tap("iv_upload");
        app.require(() -> app.onScreen("UploadableServiceListActivity"), "services that take uploads");
        app.tapText("Files");
        app.require(() -> app.onScreen("MailActivity") && app.screenText().contains("text #tv_display_name: Files"), "folders of the file service");
        assertTrue("the top folder's expand arrow shows", app.view("iv_drop_down").getWidth() > 0);
        app.tap("iv_drop_down");
        app.require(() -> app.screenText().contains("text #tv_display_name: Images"), "subfolders of the top folder");
        app.tapText("Images");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.require(() -> {
            synchronized (app.store.office) {
                return app.store.office.file("\\Images\\plan.zip") != null;
            }
        }, "attachment saved in the subfolder");
        app.tapFloatingMenuItem(1);
        app.require(() -> app.onScreen("ServiceListMenuActivity"), "service list");
        app.tapText("Files");
        app.require(() -> app.onScreen("IconTopActivity") && app.screenText().contains("button #TreeViewItem_ItemText: Files\n"),
                "folder tree of the file service on the top screen");
    }

    /** TOP-6: an announcement push without an action opens, after the login, the announcements from its message on (a mail list). */
    @Test
    public void announcementPushOpensTheAnnouncements() throws Exception {
        app = new AppDriver();
        app.store.addService(new stubserver.Service(72, "Announce.do", "Announcements", "icon_mail", 0x795548));
        String messageId = null;
        synchronized (app.store.mail) {
            for (stubserver.MailData.Mail m : app.store.mail.box(app.store.findUser("company", "user1")).mails) {
                messageId = "Weekly report".equals(m.subject) ? m.messageId : messageId;
            }
        }
        app.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), jp.selrerex.android.ui.ServiceActionActivity.class)
                .putExtra("announce", "{\"actionid\":\"\",\"messageid\":\"" + messageId + "\",\"providerno\":72}"));
        app.signIn("user1", "password1");
        app.focus();
        app.require(() -> !app.onScreen("IconTopActivity") && app.screenText().contains("Weekly report"), "announcements");
    }

    /** TOP-3, TOP-5: a mail folder added to the portal from its tree shows its folder icon, not a recycled one, in the service list. */
    @Test
    public void aFolderAddedToThePortalKeepsItsIconInTheServiceList() throws Exception {
        signInWithTheNewMailApp();
        app.touchText("Mail");
        app.require(() -> app.screenText().contains("button #TreeViewItem_ItemText: Inbox\n"), "folder tree of the mail service");
        nearInbox(jp.selrerex.android.R.id.TreeViewItem_ItemImage).performLongClick();
        app.tapNear("Inbox", "TreeViewItem_Selected");
        app.touchText("Inbox");
        app.require(() -> app.onScreen("MailActivity"), "renew mail list");
        app.tapFloatingMenuItem(1);
        app.require(() -> app.onScreen("ServiceListMenuActivity"), "service list");
        app.scrollToEnd();
        app.require(() -> app.screenText().contains("Description: Inbox"), "the folder in the service list");
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) nearInbox(jp.selrerex.android.R.id.ServiceListItem_MainImage)).getDrawable();
        assertTrue("the folder's icon is recycled", icon instanceof android.graphics.drawable.BitmapDrawable
                && !((android.graphics.drawable.BitmapDrawable) icon).getBitmap().isRecycled());
    }

    /** The view of this id in the row (the parent) of the view that shows exactly "Inbox". */
    private android.view.View nearInbox(int id) {
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(shown, "Inbox", android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : shown) {
            android.view.View near = ((android.view.View) v.getParent()).findViewById(id);
            if ("Inbox".contentEquals(((android.widget.TextView) v).getText()) && near != null) {
                return near;
            }
        }
        throw new AssertionError("no Inbox row on:\n" + app.screenText());
    }

    /** Signs user1 in with the new mail app (mail app type 0) chosen beforehand. */
    private void signInWithTheNewMailApp() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_MAIL_APP_TYPE, 0).commit();
        app.signIn("user1", "password1");
    }

    /** TOP-5: a service switch keeps the state of the mail screens of the POP and Exchange services. */
    @Test
    public void serviceSwitchKeepsTheMailScreens() throws Exception {
        app = new AppDriver();
        java.util.Map<jp.selrerex.common.tasks.ServiceType, ?> map = jp.selrerex.android.data.support.SupportedActivities.getType2supported();
        assertTrue(map.toString(), ((java.util.List<?>) map.get(jp.selrerex.common.tasks.ServiceType.Pop)).contains(jp.selrerex.android.ui.MailListActivity.class));
        assertTrue(map.toString(), ((java.util.List<?>) map.get(jp.selrerex.common.tasks.ServiceType.Exchange)).contains(jp.selrerex.android.ui.mail.MailListUxActivity.class));
    }

    /** TOP-1: an icon dragged to the top edge and held there, moving slightly, scrolls the portal by one chain of steps. */
    @Test
    public void iconHeldAtTheEdgeScrollsOnce() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        android.view.ViewGroup sortable = (android.view.ViewGroup) app.view("IconTopSortableGridView");
        android.widget.GridView grid = (android.widget.GridView) app.view("IconTopSortableGridViewContents");
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        for (int i = 0; i < 10; i++) {
            sortable.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 50, i % 2, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        Object step = org.robolectric.util.ReflectionHelpers.getField(sortable, "prevScroll");
        int pending = 0;
        for (Object m = org.robolectric.util.ReflectionHelpers.getField(android.os.Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = org.robolectric.util.ReflectionHelpers.getField(m, "next")) {
            pending += org.robolectric.util.ReflectionHelpers.getField(m, "callback") == step ? 1 : 0;
        }
        assertEquals(1, pending);
    }
}
