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

    /** TOP-7: Back on the portal logs out: the server ends the session and the login screen comes back. */
    @Test
    public void backLogsOut() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        assertEquals(1, app.store.sessionCount());
        app.logOutByBack();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen after logout");
    }

    /** TOP-8: where the server forbids screen captures, the screens are secured (FLAG_SECURE) after sign-in. */
    @Test
    public void screenCaptureLimitSecuresTheScreens() throws Exception {
        app = new AppDriver();
        app.store.screenCaptureForbidden = true;
        app.signIn("user1", "password1");
        assertTrue((app.current.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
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

    /** A PKCS12 key store (password changeit) with a self-signed certificate for CN=127.0.0.1, which no system trusts. */
    private static final String UNTRUSTED_KEY_STORE =
            "MIID1gIBAzCCA4AGCSqGSIb3DQEHAaCCA3EEggNtMIIDaTCCASAGCSqGSIb3DQEHAaCCAREEggENMIIBCTCCAQUGCyqGSIb3DQEM"
            + "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQP1MVlGGfrtcF93GERXFeo7IcbsAICJxACASAwDAYIKoZI"
            + "hvcNAgkFADAdBglghkgBZQMEASoEEDaYwiTa56K2TspkgXYxKH4EUIUtzkXAoJuqhJsIv5aU+l9R2U3L+7pcXDE/ip1U2A5N0vPD"
            + "xVRxY3MOlHHvovlKYZBRxoX2994Sw+ew8ljLAaXILVPhUBABMM2lmdtBGCFrMTYwEQYJKoZIhvcNAQkUMQQeAgBzMCEGCSqGSIb3"
            + "DQEJFTEUBBJUaW1lIDE3OTc0OTA3MDM0NjAwggJBBgkqhkiG9w0BBwagggIyMIICLgIBADCCAicGCSqGSIb3DQEHATBmBgkqhkiG"
            + "9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUb4tjxPjROLFe0TQzMxOhkdS7A/MCAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUD"
            + "BAEqBBDSBkGPC9IKQ7l8D2H4ITXagIIBsJmr3QtfvaElF6l0Ouw07PRtxndXHt4f0ngdi8yYYoCrbO5zIsq991qiUAFk11c7PcJC"
            + "O76H0AQHGV9kq/jBVpCrtZHDdwA6KpzPvwS4dd6jmqQY7lqtUictmzlEF72RC6wGXF83ksrmjB4CHtD6CuhhoA80HX7UFiuB9k8p"
            + "O+roGOTwUtT0r16g2Zkn634EGzvmMM8u/QSO3WfPg5DAadshzOiQeaDoYaFGNpI4qaEO7gpupihR573JNDW3GMwONuy3OB3/TGhI"
            + "XysXuwUpQvBDPgyI36EKECSGVqb3NmpiHDLxwKwRNkMQq06EnoDeiHybbk3jPmKod2Z3fmLeZY1Mx5BmdMPmoCtEx9NoRSCf93ia"
            + "wG/geKSR6HRn4Yclt+lsURfPMYNtxDgS9mYtbDLc2/By3J2WW9X+u6haQ8cwx4/jSjE6JC5vWp9KKVFokxkpd61UW59yApyDpVmR"
            + "Sr6m1DX6qz5TJa3bEBr88o0+rEgrIZ9Mxur3NXPRSNpYU2QMdmTFayQq8qv4Xc+N6cQqSbeG9g87iWbusxy7Gpg6d0vGYc9zN0JX"
            + "R8AX+Ad9mTBNMDEwDQYJYIZIAWUDBAIBBQAEIM+2IWl/z1IcDUho5jBRTkrP3K5jK+Nv/P1FpQq3skgcBBR5eFheRo9a7WS4lHWR"
            + "AppoJzOGAwICJxA=";

    /**
     * SYS-8: a server whose certificate is not trusted: the login's HTTPS request fails, the app shows the certificate and its
     * errors, and the user's "accept" keeps a rule for that host.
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
        Thread serving = new Thread(() -> {
            while (!https.isClosed()) {
                try (javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) https.accept()) {
                    s.startHandshake();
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
                            "https://127.0.0.1:" + https.getLocalPort() + "/gw").commit();
            // the device's own TLS socket factory (SSLCertificateSocketFactory) does not run on this host: the app's Java TLS mode does
            ((jp.selrerex.android.ui.SelrerexApplication) context).setUseJavaSecureSocket(true);
            app.launch();
            app.require(() -> app.onScreen("FirstLoginUxActivity"), "login screen");
            app.type("Login_Id", "user1");
            app.type("Login_AuthKey", "company");
            app.tap("Login_LoginImageBtn");
            app.require(() -> app.screenText().contains("#Certificate_Alert_TempAcceptBtn"), "certificate dialog");
            assertTrue(app.screenText(), app.screenText().contains("127.0.0.1"));
            jp.selrerex.common.ssl.CertificateRuleStore rules = ((jp.selrerex.android.ui.SelrerexApplication) context)
                    .getCertificatePolicy("system").getIgnoringRuleStore();
            assertTrue(!rules.hasRule("127.0.0.1"));
            app.tap("Certificate_Alert_TempAcceptBtn");
            assertTrue(rules.hasRule("127.0.0.1"));
        } finally {
            https.close();
            ((jp.selrerex.android.ui.SelrerexApplication) org.robolectric.RuntimeEnvironment.getApplication()).setUseJavaSecureSocket(false);
        }
    }

    /**
     * TOP-5: from a modern screen (the memo list) the floating menu's service list shows the portal's services; a tap on one takes
     * the user over the top screen into that service.
     */
    @Test
    public void serviceListSwitchesToAnotherService() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains(": Notes\n"), "note folder in the mail tree");
        app.tapScreenText("Notes");
        app.require(() -> app.onScreen("MemoActivity"), "memo screen");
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
}
