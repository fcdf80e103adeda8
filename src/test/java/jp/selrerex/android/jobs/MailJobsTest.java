package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** The mail jobs (MAIL-1..12 of jobs.md) as a user drives them from the top screen, against the stand-in server's Exchange.do. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // the system hands the chat socket service's binder to the app when it binds it (on the way to some screens)
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void openInbox() {
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "folder tree");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity"), "mail list");
    }

    /** What the screen's web views were given to show (mail bodies). */
    private String webText() {
        StringBuilder out = new StringBuilder();
        webText(app.current.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void webText(View v, StringBuilder out) {
        if (v instanceof WebView) {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            org.robolectric.shadows.ShadowWebView.LoadData d2 = shadowOf((WebView) v).getLastLoadData();
            out.append(d != null ? d.data : d2 != null ? d2.data : String.valueOf(shadowOf((WebView) v).getLastLoadedUrl())).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webText(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The mail of this subject in user1's mailbox on the server. */
    private stubserver.MailData.Mail serverMail(String subject) {
        stubserver.MailData data = app.store.mail;
        synchronized (data) {
            for (stubserver.MailData.Mail m : data.box(app.store.findUser("company", "user1")).mails) {
                if (subject.equals(m.subject)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** MAIL-1: the mail service's inbox, picked in the folder tree of the top screen, lists the inbox mails, newest first. */
    @Test
    public void openingTheInboxListsItsMails() {
        openInbox();
        app.require(() -> app.screenText().contains("Weekly report"), "inbox mails");
        String screen = app.screenText();
        assertTrue(screen, screen.indexOf("Weekly report") < screen.indexOf("Quotation"));
        assertTrue(screen, screen.contains("Lunch on Friday?") && screen.contains("Newsletter"));
        assertFalse("a sent mail is not in the inbox:\n" + screen, screen.contains("Re: Lunch on Friday?"));
        assertFalse("a mail of another folder:\n" + screen, screen.contains("Project plan"));
    }

    /** MAIL-2: tapping an unread mail shows its header and body, and the server marks it read. */
    @Test
    public void readingAMailShowsItAndMarksItRead() {
        openInbox();
        assertFalse(serverMail("Weekly report").read);
        app.tapText("Weekly report");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.require(() -> webText().contains("the weekly report is ready."), "mail body");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("text #MailDetail_Subject: Weekly report"));
        assertTrue(screen, screen.contains("button #MailDetail_From: user2"));
        app.require(() -> serverMail("Weekly report").read, "mail marked read on the server");
    }

    /** MAIL-3: deleting the mail shown in the detail, after the confirmation, moves it to the trash on the server. */
    @Test
    public void deletingAMailMovesItToTheTrash() {
        openInbox();
        app.tapText("Newsletter");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tapToolbar("Delete");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "delete confirmation");
        app.tap("YesNo_YesBtn");
        app.require(() -> stubserver.MailData.TRASH.equals(serverMail("Newsletter").folderId), "mail in the trash");
    }

    /**
     * MAIL-6: replying to a mail, with its text quoted, prefills the sender and "Re:" subject; sending delivers the reply with the
     * quoted body to the sender's inbox.
     */
    @Test
    public void replyingToAMailSendsTheQuotedReplyToItsSender() {
        openInbox();
        app.tapText("Weekly report");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tapToolbar("mailAction");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailDetail_Reply));
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "quote question");
        app.tap("YesNo_YesBtn");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("text #MaileditAddr_InputBtn: user2@groupware.example"));
        assertTrue(screen, screen.contains("text #MailEdit_SubjectInput: Re: Weekly report"));
        app.tapToolbar("Send");
        app.require(() -> !app.onScreen("MailEditUxActivity"), "mail sent");
        stubserver.MailData.Mail reply = null;
        synchronized (app.store.mail) {
            for (stubserver.MailData.Mail m : app.store.mail.box(app.store.findUser("company", "user2")).mails) {
                if ("Re: Weekly report".equals(m.subject)) {
                    reply = m;
                }
            }
        }
        assertTrue("no reply in user2's mailbox", reply != null);
        assertEquals(stubserver.MailData.INBOX, reply.folderId);
        assertEquals("user1@groupware.example", reply.from.addr);
        assertTrue(reply.body, reply.body.contains("user2 wrote:") && reply.body.contains("the weekly report is ready."));
    }

    /**
     * MAIL-5 and MAIL-7: a new mail (the "New mail" service) gets its recipient from the global address list search, a subject and
     * a body typed on their edit screens; sending files it in the sender's sent folder on the server.
     */
    @Test
    public void composingANewMailToAnAddressFromTheGlobalListSendsIt() {
        app.signIn("user1", "password1");
        app.openService("New mail");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        app.tapView(app.view("MailEdit_ToAddr").findViewById(jp.selrerex.android.R.id.MaileditAddr_InputBtn));
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_GlobalAddressAction));
        app.require(() -> app.onScreen("UDSearchActivity"), "global address search");
        app.type("Search_Input", "Sato");
        app.tap("Search_Btn");
        app.require(() -> app.screenText().contains("Sato Hanako"), "search result");
        if (app.screenText().contains("#Alert_ConfirmBtn")) {
            app.tap("Alert_ConfirmBtn");
        }
        app.tapText("Sato Hanako");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit again");
        assertTrue(app.screenText(), app.screenText().contains("text #MaileditAddr_InputBtn: hanako.sato@groupware.example"));
        app.tap("MailEdit_SubjectInput");
        app.require(() -> app.onScreen("MailSubjEditActivity"), "subject edit");
        app.type("TextBoxModal_Edit", "Visit next week");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.screenText().contains("text #MailEdit_SubjectInput: Visit next week"), "subject on the mail");
        app.tapToolbar("Send");
        app.require(() -> !app.onScreen("MailEditUxActivity"), "mail sent");
        stubserver.MailData.Mail sent = null;
        synchronized (app.store.mail) {
            for (stubserver.MailData.Mail m : app.store.mail.box(app.store.findUser("company", "user1")).mails) {
                if ("Visit next week".equals(m.subject)) {
                    sent = m;
                }
            }
        }
        assertTrue("the mail is not on the server", sent != null);
        assertEquals(stubserver.MailData.SENT, sent.folderId);
        assertEquals("hanako.sato@groupware.example", sent.to.get(0).addr);
    }
}
