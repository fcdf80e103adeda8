package jp.selrerex.android.jobs;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** HOME: the home screen module, opened from the portal (LF: no test yet, see the report). */
@RunWith(RobolectricTestRunner.class)
public class LocalFileHomeJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    private void openHome() throws Exception {
        app = new AppDriver();
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Home");
        app.require(() -> app.onScreen("SmartBrowserActivity"), "home screen");
    }

    /** HOME-1: the home service shows today's schedule of its calendar service and the unread count of its mail service. */
    @Test
    public void homeDashboard() throws Exception {
        openHome();
        int unread;
        synchronized (app.store.mail) {
            unread = app.store.mail.box(app.store.findUser("company", "user1")).unreadCount(stubserver.MailData.INBOX);
        }
        String badge = "text #badge_count_mail_total: " + unread + "\n";
        app.require(() -> app.screenText().contains(badge) && app.screenText().contains("text #tv_event_title: Team meeting\n"),
                "mail badge and today's schedule");
        assertTrue(app.screenText().contains("text #tv_event_location: Room A\n"));
    }

    /** HOME-2: from home, the mail panel opens the folders of the home's mail service, and a folder its mail list. */
    @Test
    public void homeOpensMailFolder() throws Exception {
        openHome();
        app.require(() -> app.screenText().contains("Team meeting"), "home panels");
        app.tap("mail_panel_container");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Inbox\n"), "home mail folders");
        app.tapScreenText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity"), "mail list");
        app.require(() -> app.screenText().contains("text: Weekly report\n"), "inbox mails");
        assertTrue(app.screenText().contains("text: Lunch on Friday?\n"));
    }
}
