package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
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

    /** PUSH-1: an FCM data message given to the app's messaging service reaches the notification service and is posted. */
    @Test
    public void fcmMessageIsPostedAsNotification() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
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
        // the WebView hands a tapped link to its client
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "selrerex://tel?no=123");
        app.settle();
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        app.focus();
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        assertTrue(app.screenText(), app.screenText().contains("field #editTelno: 123\n"));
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
}
