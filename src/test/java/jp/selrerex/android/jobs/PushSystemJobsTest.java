package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import jp.selrerex.android.start.AppDriver;
import jp.selrerex.android.ui.util.FcmIntentService;
import jp.selrerex.android.ui.util.NotificationService;

/** PUSH/SYS: pushes turned into notifications, and what a tap on them opens. */
@RunWith(RobolectricTestRunner.class)
public class PushSystemJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Stands in for the WebView engine's proxy-change receiver: keeps the proxies it is told of (null: none). */
    public static class ProxyChangeListener extends android.content.BroadcastReceiver {
        final java.util.List<Object> proxies = new java.util.ArrayList<Object>();

        @Override
        public void onReceive(Context context, Intent intent) {
            proxies.add(intent.getParcelableExtra("proxy"));
        }
    }

    /** The receivers registered on the app's package, by context (what the local proxy setter looks through). */
    private static java.util.Map<Object, Object> packageReceivers() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mLoadedApk"), "mReceivers");
    }

    /** The first web view under a view that was told to load a page. */
    private static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the service intent the app started last as the system does: one onHandleIntent on a new NotificationService. */
    private void runStartedNotificationService() {
        Application context = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(context).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        runNotificationService(started);
    }

    private void runNotificationService(Intent intent) {
        NotificationService service = Robolectric.buildService(NotificationService.class, intent).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
    }

    private Notification posted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull("no notification 1", n);
        return n;
    }

    /** Title, text and inbox lines of a notification (earlier unread pushes may make it an inbox of several). */
    private static String shown(Notification n) {
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " / " + (lines == null ? "" : java.util.Arrays.toString(lines));
    }

    private static Bundle newMail(String title, String message) {
        Bundle b = new Bundle();
        b.putString("newmail.title", title);
        b.putString("newmail.message", message);
        return b;
    }

    /** PUSH-3: a new-mail push posts notification 1 with its title and text; a tap on it brings the top screen. */
    @Test
    public void newMailPushPostsNotificationWhoseTapOpensTop() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        Application context = RuntimeEnvironment.getApplication();
        NotificationService.start(context, newMail("Lunch", "Meet at noon"));
        runStartedNotificationService();
        Notification n = posted();
        String shown = shown(n);
        assertTrue(shown, shown.contains("Lunch") || shown.contains("Meet at noon"));
        app.touchText("Business cards");
        app.require(() -> app.onScreen("CardListActivity"), "card list");
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        runNotificationService(tap);
        app.settle();
        String top = app.current.getClass().getSimpleName();
        assertTrue(top, top.contains("Top"));
    }

    /** PUSH-3: an announcement push posts its alert text; a tap on it opens the service action screen with the announcement. */
    @Test
    public void announcePushTapOpensServiceAction() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        Bundle b = new Bundle();
        b.putString("announce", "{\"actionid\":\"\",\"messageid\":\"1\",\"providerno\":1}");
        b.putString("alert", "Office closed");
        NotificationService.start(RuntimeEnvironment.getApplication(), b);
        runStartedNotificationService();
        Notification n = posted();
        assertTrue(shown(n), shown(n).contains("Office closed"));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        runNotificationService(tap);
        Intent started = shadowOf(app.current).peekNextStartedActivity();
        assertNotNull(started);
        assertEquals("jp.selrerex.android.ui.ServiceActionActivity", started.getComponent().getClassName());
        assertEquals(b.getString("announce"), started.getStringExtra("announce"));
    }

    /**
     * PUSH-1: the login gives the server the token the messaging service was handed (so the server can address the device); an
     * FCM data message given to the app's messaging service reaches the notification service and is posted.
     */
    @Test
    public void fcmMessageIsPostedAsNotification() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                .getString("token", null);
        assertNotNull("no token handed to the messaging service", token);
        assertEquals(token, app.store.findUser("company", "user1").deviceToken);
        FcmIntentService fcm = Robolectric.buildService(FcmIntentService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage(newMail("Report", "Due today")));
        runStartedNotificationService();
        Notification n = posted();
        String shown = shown(n);
        assertTrue(shown, shown.contains("Report") || shown.contains("Due today"));
    }

    /** SYS-6: a link of the app's URL scheme (…://tel?no=) tapped in a mail body takes the user over the top screen to the dialer. */
    @Test
    public void telSchemeLinkInMailOpensDialer() throws Exception {
        android.webkit.WebView body = weeklyReportBody();
        // the WebView hands a tapped link to its client
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "selrerex://tel?no=123");
        app.settle();
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        app.focus();
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        assertTrue(app.screenText(), app.screenText().contains("field #editTelno: 123\n"));
    }

    /**
     * PUSH-5: with the pickup widget placed, sign-in stores the Widget.do pickup numbers and the ongoing pickup notification
     * shows the first three and a "more" button; "more" opens the whole list, where a row dials its number.
     */
    @Test
    public void pickupNotificationShowsThreeAndMoreOpensList() throws Exception {
        app = new AppDriver();
        PhoneJobsTest.addPickupService(app.store, new String[][] {{"Sales", "*8201", "true"}, {"Support", "*8202", "true"},
                {"Desk", "*8203", "true"}, {"Night", "*8204", "true"}});
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).createWidget(
                jp.selrerex.android.widget.WidgetCallProvider.class, jp.selrerex.android.R.layout.new_app_widget);
        app.signIn("user1", "password1");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(196);
        assertNotNull("no pickup notification", n);
        android.view.View big = n.bigContentView.apply(context, new android.widget.FrameLayout(context));
        String shown = texts(big);
        assertTrue(shown, shown.contains("Sales") && shown.contains("*8201") && shown.contains("Desk") && !shown.contains("Night"));
        android.view.View more = big.findViewById(jp.selrerex.android.R.id.btn_more);
        assertEquals(android.view.View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertNotNull("more opened nothing", opened);
        app.start(opened);
        app.require(() -> app.onScreen("OverScreenActivity") && app.screenText().contains("Night"), "whole pickup list");
        app.tapScreenText("Night");
        app.require(() -> lastCall() != null, "pickup call");
        assertEquals("tel:*8204", lastCall());
    }

    /**
     * PUSH-4: a user whose phone account has the ST500 softphone gets the softphone service started at sign-in; running, it
     * keeps the app's one foreground notification; when another long-running service (the chat ringer) stops, the notification
     * they share is put back.
     */
    @Test
    public void longRunningServicesKeepOneForegroundNotification() throws Exception {
        app = new AppDriver();
        String[][] st500 = {{"Launcher_tel_onoff_1", "true"}, {"Launcher_tel_label_1", "ST500"}, {"Launcher_tel_url_1", "st500://call?no=#V:telno#"}};
        for (int i = 0; i < st500.length; i++) {
            stubserver.Account.Property p = new stubserver.Account.Property(3190 + i, st500[i][0], st500[i][0], "TEXT");
            p.value = st500[i][1];
            p.hide = true;
            app.store.service(31).accountTemplate.add(p);
        }
        app.signIn("user1", "password1");
        Application context = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i; (i = shadowOf(context).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("UnivergeBackgroundService")) {
                started = i;
            }
        }
        assertNotNull("softphone service not started", started);
        org.robolectric.android.controller.ServiceController<jp.selrerex.common.util.st500.UnivergeBackgroundService> softphone =
                Robolectric.buildService(jp.selrerex.common.util.st500.UnivergeBackgroundService.class, started).create().startCommand(0, 1);
        org.robolectric.android.controller.ServiceController<jp.selrerex.businesschat.webrtc.VibrationAndSoundService> ringer = null;
        try {
            Notification n = shadowOf(softphone.get()).getLastForegroundNotification();
            assertNotNull("not in the foreground", n);
            assertEquals("channel_foreground_notification", n.getChannelId());
            int id = shadowOf(softphone.get()).getLastForegroundNotificationId();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(shadowOf(nm).getNotification(id));

            ringer = Robolectric.buildService(jp.selrerex.businesschat.webrtc.VibrationAndSoundService.class).create();
            ringer.destroy();
            ringer = null;
            assertNotNull("shared notification gone with the ringer", shadowOf(nm).getNotification(id));
            assertTrue(!shadowOf(softphone.get()).isForegroundStopped());
        } finally {
            if (ringer != null) {
                ringer.destroy();
            }
            softphone.destroy();
        }
    }

    /**
     * PUSH-6: with the pickup widget placed, sign-in stores the pickup numbers and the widget's update starts the lock-screen
     * service through the lock-screen job; while it runs, the screen turning off schedules the job again, which has the service
     * show the pickup list over the lock screen, where a row dials its number.
     */
    @Test
    public void screenOffShowsPickupListOverLockScreen() throws Exception {
        app = new AppDriver();
        PhoneJobsTest.addPickupService(app.store, new String[][] {{"Reception", "*8311", "true"}});
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).createWidget(
                jp.selrerex.android.widget.WidgetCallProvider.class, jp.selrerex.android.R.layout.new_app_widget);
        app.signIn("user1", "password1");
        org.robolectric.android.controller.ServiceController<jp.selrerex.android.widget.lockscreen.LockScreenService> lock =
                Robolectric.buildService(jp.selrerex.android.widget.lockscreen.LockScreenService.class, runLockScreenJob()).create();
        try {
            lock.startCommand(0, 1);
            app.settle();
            assertFalse("pickup list while the screen is on", app.onScreen("OverScreenActivity"));
            shadowOf(context.getSystemService(android.os.PowerManager.class)).turnScreenOn(false);
            context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            app.settle();
            lock.withIntent(runLockScreenJob()).startCommand(0, 2);
            app.settle();
            app.require(() -> app.onScreen("OverScreenActivity") && app.screenText().contains("Reception"), "pickup list over the lock screen");
            app.tapScreenText("Reception");
            app.require(() -> lastCall() != null, "pickup call");
            assertEquals("tel:*8311", lastCall());
        } finally {
            lock.destroy();
        }
    }

    /** Runs the one pending job as the system does, on its service, and gives the lock-screen service intent it started. */
    private static Intent runLockScreenJob() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        android.app.job.JobScheduler scheduler = context.getSystemService(android.app.job.JobScheduler.class);
        assertEquals("pending jobs", 1, scheduler.getAllPendingJobs().size());
        android.app.job.JobInfo job = scheduler.getAllPendingJobs().get(0);
        scheduler.cancel(job.getId());
        Class<?> jobType = Class.forName(job.getService().getClassName());
        android.app.job.JobService jobService = (android.app.job.JobService) Robolectric.buildService(
                jobType.asSubclass(android.app.Service.class)).create().get();
        jobService.onStartJob(jobParameters(job));
        Intent started = null;
        for (Intent i; (i = shadowOf(context).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("LockScreenService")) {
                started = i;
            }
        }
        assertNotNull("lock-screen service not started by the job", started);
        return started;
    }

    private static android.app.job.JobParameters jobParameters(android.app.job.JobInfo job) {
        ReflectionHelpers.ClassParameter<Boolean> no = ReflectionHelpers.ClassParameter.from(boolean.class, false);
        return ReflectionHelpers.callConstructor(android.app.job.JobParameters.class,
                ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, null), ReflectionHelpers.ClassParameter.from(String.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, job.getId()),
                ReflectionHelpers.ClassParameter.from(android.os.PersistableBundle.class, job.getExtras()),
                ReflectionHelpers.ClassParameter.from(Bundle.class, null), ReflectionHelpers.ClassParameter.from(android.content.ClipData.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, 0), no, no, no, ReflectionHelpers.ClassParameter.from(android.net.Uri[].class, null),
                ReflectionHelpers.ClassParameter.from(String[].class, null), ReflectionHelpers.ClassParameter.from(android.net.Network.class, null));
    }

    /**
     * SYS-4: the VPN app's answer (…://vpn-notify?state=) is kept as the VPN state and brings the app back to the front (the top
     * screen it starts closes itself over a running task, so the user is where they were).
     */
    @Test
    public void vpnNotifyKeepsStateAndReturnsToTop() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Business cards");
        app.require(() -> app.onScreen("CardListActivity"), "card list");
        app.openUri("selrerex://vpn-notify?state=success");
        app.require(() -> app.onScreen("CardListActivity"), "the app again");
        assertEquals("success", ((jp.selrerex.android.ui.SelrerexApplication) RuntimeEnvironment.getApplication()).getAnyConnectVpnState());
    }

    /**
     * PUSH-2: the app's own push channel (the flavours whose isWebSocket() is on start it from every screen; a start
     * connects unless connected): the service connects to ws://{push_server_url}/ws with a device token and the account's push
     * key, and a pushed frame becomes a notification.
     */
    @Test
    public void webSocketPushIsPostedAsNotification() throws Exception {
        app = new AppDriver();
        stubserver.PushWebSocketServer ws = new stubserver.PushWebSocketServer().start();
        ws.authKey = "push-secret";
        String[][] settings = {{"push_server_url", ws.baseUrl()}, {"push_auth_key", "push-secret"}};
        for (int i = 0; i < settings.length; i++) {
            stubserver.Account.Property p = new stubserver.Account.Property(3180 + i, settings[i][0], settings[i][0], "TEXT");
            p.value = settings[i][1];
            p.hide = true;
            app.store.service(31).accountTemplate.add(p);
        }
        Application context = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<jp.selrerex.android.ui.util.PushWsService> service = null;
        try {
            app.signIn("user1", "password1");
            service = Robolectric.buildService(jp.selrerex.android.ui.util.PushWsService.class).create();
            for (int n = 1; n <= 2; n++) {
                jp.selrerex.android.ui.util.PushWsService.start(context);
                service.withIntent(nextStartedService(context, "PushWsService")).startCommand(0, n);
            }
            app.require(() -> ws.connections.size() == 1, "push connection");
            assertTrue(ws.connections.get(0), ws.connections.get(0).startsWith("GET /ws?token=websocket"));
            ws.push("{\"data\":{\"newmail.title\":\"Lunch\",\"newmail.message\":\"Meet at noon\"}}");
            Intent[] handed = new Intent[1];
            app.require(() -> (handed[0] = nextStartedService(context, "NotificationService")) != null, "push handed on");
            runNotificationService(handed[0]);
            String shown = shown(posted());
            assertTrue(shown, shown.contains("Lunch") || shown.contains("Meet at noon"));
        } finally {
            jp.selrerex.android.ui.util.PushWsService.stop(context);
            if (service != null) {
                service.destroy();
            }
            ws.stop();
        }
    }

    /** The last service intent of this class the app started since the last look (earlier ones are let go), or null. */
    private static Intent nextStartedService(Application context, String simpleName) {
        Intent found = null;
        for (Intent i; (i = shadowOf(context).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("." + simpleName)) {
                found = i;
            }
        }
        return found;
    }

    private String lastCall() {
        for (int i = app.handedOver.size() - 1; i >= 0; i--) {
            if (Intent.ACTION_CALL.equals(app.handedOver.get(i).getAction())) {
                return String.valueOf(app.handedOver.get(i).getData());
            }
        }
        return null;
    }

    private static String texts(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView && v.getVisibility() == android.view.View.VISIBLE) {
            b.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup && v.getVisibility() == android.view.View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    private static void collectWebViews(android.view.View v, java.util.List<android.webkit.WebView> out) {
        if (v instanceof android.webkit.WebView && v.isShown()) {
            out.add((android.webkit.WebView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectWebViews(g.getChildAt(i), out);
            }
        }
    }

    /** Lets the device's clock run (the main looper's delayed work) in steps of 100 ms until the condition holds, else fails. */
    private void runClockUntil(java.util.function.BooleanSupplier condition, String what) {
        app.require(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, what);
    }

    /**
     * SYS-3: where the login reply asks for the corporate APN (changeapn) and the user has APN switching on with no APN picked
     * yet, opening the browser over the mobile network offers the device's APNs; the picked one becomes the preferred APN and
     * the browser opens once the mobile data connection is back; back on the top screen the APN of before is restored.
     */
    @Test
    public void browserOverMobileSwitchesToTheCorporateApnAndBack() throws Exception {
        app = new AppDriver();
        app.store.findUser("company", "user1").changeApn = true;
        stubdevice.TelephonyCarriersProvider apns = app.hasApns("internet.carrier", "corp.example");
        Application a = RuntimeEnvironment.getApplication();
        shadowOf((android.telephony.TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier");
        // APN switching on in the app settings (as AppSettingActivity saves it), no APN picked yet
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), Context.MODE_PRIVATE).edit()
                .putBoolean(a.getString(jp.selrerex.android.R.string.AppSharedPref_ChangeApnKey), true).commit();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        // the top screen's chat sign-in runs over the office Wi-Fi (the switcher serves one request at a time)
        runClockUntil(() -> jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn(), "chat signed in");
        // the user leaves the office Wi-Fi: the mobile network carries the traffic
        ((android.net.wifi.WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        app.touchText("Web browser");
        app.require(() -> app.screenText().contains("corp.example"), "APN picker");
        app.tapText("corp.example");
        assertEquals("corp.example", apns.preferredApn());
        // the device drops the mobile data connection and comes back over the new APN; the app waits for both
        android.net.NetworkInfo mobile = ((android.net.ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
        shadowOf(mobile).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        runClockUntil(() -> true, "clock");
        shadowOf(mobile).setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        runClockUntil(() -> app.onScreen("TabWebBrowserActivity"), "browser");
        // the browser's Back brings the top screen again
        app.tapToolbar("Back");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        assertEquals("internet.carrier", apns.preferredApn());
    }

    /**
     * SYS-7: a browser service of connection type proxy home whose host URL names the HTTP and HTTPS proxies goes through the
     * local proxy app: opening it reads the proxy home's properties, binds the app's service and starts its proxy on the
     * WebView's port (8080) for that service URL; the browser then opens the proxy home with the session. The home page's cookie
     * becomes the proxy's extra Cookie header; leaving the browser stops the proxy.
     */
    @Test
    public void browserServiceStartsTheLocalProxyApp() throws Exception {
        app = new AppDriver();
        stubserver.ProxyHomeServer home = new stubserver.ProxyHomeServer().start();
        javax.net.ssl.SSLSocketFactory systemTls = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        Context engineContext = new android.content.ContextWrapper(RuntimeEnvironment.getApplication());
        try {
            // the device trusts the company's proxy home (its certificate installed as a CA)
            java.security.KeyStore trusted = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("proxyhome", home.certificate());
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                    javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(null, tmf.getTrustManagers(), null);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            // the browser service connects through the proxy home (connection type 2): HTTP proxy / HTTPS proxy
            for (stubserver.Account.Property p : app.store.service(7).accountTemplate) {
                if ("hostUrl".equals(p.key)) {
                    p.value = home.hostAndPort() + "/" + home.hostAndPort();
                } else if ("connectType".equals(p.key)) {
                    p.value = "2";
                }
            }
            stubdevice.HttpProxyAppService proxy = app.installsProxyApp();
            // the device's WebView engine listens for proxy changes with a receiver registered on the app's package
            ProxyChangeListener engine = new ProxyChangeListener();
            android.util.ArrayMap<Object, Object> engineReceivers = new android.util.ArrayMap<Object, Object>();
            engineReceivers.put(engine, null);
            packageReceivers().put(engineContext, engineReceivers);
            app.signIn("user1", "password1");
            app.touchText("Web browser");
            app.require(() -> proxy.port != null, "local proxy started");
            assertEquals("8080", proxy.port);
            assertEquals(home.hostAndPort() + "/" + home.hostAndPort(), proxy.serviceUrl);
            assertEquals("[GET /proxyhome]", home.requests.toString());
            assertEquals(8080, ((android.net.ProxyInfo) engine.proxies.get(0)).getPort());
            // the browser opens the proxy home with the session, through the local proxy
            app.require(() -> app.onScreen("TabWebBrowserActivity")
                    && app.webUrls().contains("https://" + home.hostAndPort() + "/proxyhome?selrerex="), "proxy home page");
            // the WebView keeps the cookie the proxy home answers the session page with and reports the page finished:
            // the cookie goes to the local proxy as its extra Cookie header
            android.webkit.WebView web = webView(app.current.getWindow().getDecorView());
            String page = shadowOf(web).getLastLoadedUrl();
            android.webkit.CookieManager.getInstance().setCookie(page, "HOMESID=h1");
            shadowOf(web).getWebViewClient().onPageFinished(web, page);
            app.settle();
            assertEquals("HOMESID=h1", proxy.extraHeaders.get("Cookie"));
            // leaving the browser takes the WebView's proxy away and stops the local proxy
            app.tapToolbar("Back");
            app.require(() -> app.onScreen("IconTopActivity") && proxy.stops == 1, "local proxy stopped");
            assertEquals(null, proxy.port);
            assertEquals(null, engine.proxies.get(engine.proxies.size() - 1));
        } finally {
            packageReceivers().remove(engineContext);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
            home.stop();
        }
    }

    /** SYS-6: a new-mail link tapped in a mail body opens the compose screen with the whole subject, text before an encoded word too. */
    @Test
    public void newMailSchemeLinkKeepsTextAroundEncodedSubject() throws Exception {
        android.webkit.WebView body = weeklyReportBody();
        // "Re: =?utf-8?B?SGVsbG8=?=" as a mail link carries it
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "selrerex://newmail?subject=Re%3A+%3D%3Futf-8%3FB%3FSGVsbG8%3D%3F%3D");
        app.settle();
        app.focus();
        app.require(() -> app.screenText().contains("Hello"), "compose screen with the subject");
        assertTrue(app.screenText(), app.screenText().contains("Re: Hello"));
    }

    /** PUSH-3: a new-mail push that the service handles after an announcement gets a tap that opens the top screen, not the announcement. */
    @Test
    public void newMailAfterAnnounceTapOpensTop() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        Application context = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle();
        b.putString("announce", "{\"actionid\":\"\",\"messageid\":\"1\",\"providerno\":1}");
        b.putString("alert", "Office closed");
        NotificationService.start(context, b);
        NotificationService.start(context, newMail("Lunch", "Meet at noon"));
        // the system hands queued intents to one service instance
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        for (Intent i; (i = shadowOf(context).getNextStartedService()) != null; ) {
            ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, i));
            // an updated PendingIntent takes the new extras only (Robolectric would merge them)
            org.robolectric.shadows.ShadowPendingIntent.reset();
        }
        runNotificationService(shadowOf(posted().contentIntent).getSavedIntent());
        Intent started = shadowOf(app.current).peekNextStartedActivity();
        assertNotNull(started);
        assertFalse(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith("ServiceActionActivity"));
    }

    /** SYS-4: a vpn-notify link that carries no state (only another parameter) still brings the app's start screen back. */
    @Test
    public void vpnNotifyLinkWithoutAStateStartsTheApp() throws Exception {
        app = new AppDriver();
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "first login screen");
        app.openUri("selrerex://vpn-notify?result=connected");
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "start screen after the link");
    }

    /** Signs user1 in and opens the Weekly report mail of the inbox; gives the web view of its body. */
    private android.webkit.WebView weeklyReportBody() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "folder tree");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity"), "mail list");
        app.tapText("Weekly report");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        java.util.List<android.webkit.WebView> webs = new java.util.ArrayList<>();
        collectWebViews(app.current.getWindow().getDecorView(), webs);
        assertTrue("no mail body", !webs.isEmpty());
        android.webkit.WebView body = webs.get(0);
        return body;
    }

    /** PUSH-2: a permanent service (the call ringer) stays in the foreground when the user swipes the app's task away. */
    @Test
    public void permanentServiceStaysInForegroundOnTaskRemoved() throws Exception {
        app = new AppDriver();
        org.robolectric.android.controller.ServiceController<jp.selrerex.businesschat.webrtc.VibrationAndSoundService> ringer =
                Robolectric.buildService(jp.selrerex.businesschat.webrtc.VibrationAndSoundService.class).create();
        ringer.get().onTaskRemoved(null);
        assertFalse(shadowOf(ringer.get()).isForegroundStopped());
        ringer.destroy();
        assertTrue(shadowOf(ringer.get()).isForegroundStopped());
    }

    /** PUSH-2: the first start of the push channel after the app's launch connects it. */
    @Test
    public void firstWebSocketStartConnects() throws Exception {
        app = new AppDriver();
        stubserver.PushWebSocketServer ws = new stubserver.PushWebSocketServer().start();
        ws.authKey = "push-secret";
        String[][] settings = {{"push_server_url", ws.baseUrl()}, {"push_auth_key", "push-secret"}};
        for (int i = 0; i < settings.length; i++) {
            stubserver.Account.Property p = new stubserver.Account.Property(3180 + i, settings[i][0], settings[i][0], "TEXT");
            p.value = settings[i][1];
            p.hide = true;
            app.store.service(31).accountTemplate.add(p);
        }
        Application context = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<jp.selrerex.android.ui.util.PushWsService> service = null;
        try {
            app.signIn("user1", "password1");
            service = Robolectric.buildService(jp.selrerex.android.ui.util.PushWsService.class).create();
            jp.selrerex.android.ui.util.PushWsService.start(context);
            service.withIntent(nextStartedService(context, "PushWsService")).startCommand(0, 1);
            app.require(() -> ws.connections.size() == 1, "push connection");
        } finally {
            jp.selrerex.android.ui.util.PushWsService.stop(context);
            if (service != null) {
                service.destroy();
            }
            ws.stop();
        }
    }
}
