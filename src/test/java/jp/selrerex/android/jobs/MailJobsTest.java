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

    /** Taps the mail edit's send button and answers Yes to its confirmation. */
    private void sendAfterConfirming() {
        app.tapToolbar("Send");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "send confirmation");
        app.tap("YesNo_YesBtn");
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

    /**
     * MAIL-1: the mail service's inbox, picked in the folder tree of the top screen, lists the inbox mails, newest first; on a
     * service that pages by message id, a first page that fits the (tall) screen is followed by the next page as it opens.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    public void openingTheInboxListsItsMails() {
        // the list paged by message id (MailList2WithSearchFragmentUx)
        app.turnOnFunction("Exchange.do", "MailsAcquisitionSpecifiedMessageIdAsOffset");
        stubserver.MailData data = app.store.mail;
        synchronized (data) {
            stubserver.MailData.Mailbox box = data.box(app.store.findUser("company", "user1"));
            for (int i = 1; i <= 17; i++) {
                stubserver.MailData.Mail m = data.newMail(box, stubserver.MailData.INBOX, stubserver.MailData.format(new java.util.Date(86400000L * i)));
                m.from = new stubserver.MailData.Address("user2@groupware.example", "user2");
                m.subject = i == 1 ? "The oldest notice" : "Old notice " + i;
                m.body = "An old notice.";
                data.file(box, m);
            }
        }
        openInbox();
        app.require(() -> app.screenText().contains("Weekly report") && app.screenText().contains("The oldest notice"), "inbox mails");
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

    /**
     * MAIL-3: in the list (paged by message id), a row's read icon marks its mail unread and bulk mode moves the checked mail to
     * another folder; in the detail, the status icon marks the mail unread, Move files it in another folder, and Delete, after
     * the confirmation, moves the mail shown then to the trash on the server; the list shows the mails left.
     */
    @Test
    public void deletingAMailMovesItToTheTrash() {
        // the list paged by message id (MailList2WithSearchFragmentUx)
        app.turnOnFunction("Exchange.do", "MailsAcquisitionSpecifiedMessageIdAsOffset");
        openInbox();
        app.require(() -> app.screenText().contains("Lunch on Friday?"), "inbox mails");
        app.touchView(org.robolectric.util.ReflectionHelpers.getField(rowOf("Lunch on Friday?"), "mStatusImage"));
        app.require(() -> !serverMail("Lunch on Friday?").read, "mail unread from the list");
        app.tapToolbar("Bulk");
        app.tapText("Lunch on Friday?");
        app.tapToolbar("Move");
        app.require(() -> app.screenText().contains("TreeViewItem_ItemText: Inbox"), "folder tree");
        app.tapNear("Inbox", "TreeViewItem_ExpandBtn");
        app.tapText("Projects");
        app.require(() -> stubserver.MailData.PROJECTS.equals(serverMail("Lunch on Friday?").folderId), "mail moved from the list");
        app.require(() -> !app.screenText().contains("Lunch on Friday?"), "list without the moved mail");
        app.tapText("Newsletter");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tapNear("Newsletter", "MailDetail_MailStatus");
        app.require(() -> !serverMail("Newsletter").read, "mail unread from the detail");
        app.tapToolbar("New", 0);
        app.require(() -> app.screenText().contains("TreeViewItem_ItemText: Inbox"), "folder tree of the detail");
        app.tapNear("Inbox", "TreeViewItem_ExpandBtn");
        app.tapText("Projects");
        app.require(() -> stubserver.MailData.PROJECTS.equals(serverMail("Newsletter").folderId), "mail moved from the detail");
        app.tapToolbar("Delete");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "delete confirmation");
        app.tap("YesNo_YesBtn");
        app.require(() -> stubserver.MailData.TRASH.equals(serverMail("Quotation").folderId), "mail in the trash");
        app.pressBack();
        app.require(() -> app.onScreen("MailListUxActivity") && app.screenText().contains("Weekly report"), "list of the mails left");
    }

    /** The list row (MailListItemLayout) that shows this text. */
    private View rowOf(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v instanceof jp.selrerex.android.ui.view.mail.MailListItemLayout)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * MAIL-6: replying to a mail, with its text quoted, prefills the sender and "Re:" subject; sending delivers the reply with the
     * quoted body to the sender's inbox.
     */
    @Test
    public void replyingToAMailSendsTheQuotedReplyToItsSender() {
        openInbox();
        replyToWeeklyReport("YesNo_YesBtn");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("text #MaileditAddr_InputBtn: user2@groupware.example"));
        assertTrue(screen, screen.contains("text #MailEdit_SubjectInput: Re: Weekly report"));
        sendAfterConfirming();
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
        sendAfterConfirming();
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

    /**
     * MAIL-4: a search in the inbox (the list's search bar, on the subject) lists only the matching mails, and so does the search
     * screen of the list's toolbar (on the sender); on the modern mail screens, the advanced search opens and the toolbar search
     * lists each hit once, over the list it covers.
     */
    @Test
    public void searchingTheInboxListsTheMatchingMails() {
        openInbox();
        app.require(() -> app.screenText().contains("Weekly report"), "inbox mails");
        app.type("Search_Input", "lunch");
        app.tap("Search_Btn");
        app.require(() -> !app.screenText().contains("Weekly report"), "search result");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Lunch on Friday?"));
        assertFalse(screen, screen.contains("Quotation") || screen.contains("Newsletter"));
        app.tapToolbar("Search");
        app.require(() -> app.onScreen("MailSearchActivity"), "search screen");
        app.tapView(app.view("MailSearch_FromAddr").findViewById(jp.selrerex.android.R.id.InputTextView_EditBtn));
        app.type("TextBoxModal_Edit", "partner");
        app.tap("Navigation_DoneBtn");
        app.tapToolbar("search");
        app.require(() -> app.onScreen("MailListUxActivity") && app.screenText().contains("Quotation"), "search result by sender");
        screen = app.screenText();
        assertTrue(screen, screen.contains("Newsletter") && !screen.contains("Lunch on Friday?") && !screen.contains("Weekly report"));
        app.pressBack();
        useRenewMail();
        app.tapText("Inbox");
        app.require(() -> app.screenText().contains("text #tv_topic: Weekly report"), "renew inbox mails");
        jp.selrerex.android.renew.core.custom.floating_button.FloatingActionMenu menu =
                org.robolectric.util.ReflectionHelpers.getField(app.current, "floatingActionMenu");
        app.tapFloatingMenuItem(menu.getSubActionItems().size() - 1);
        app.require(() -> app.screenText().contains("#btnAsSearch"), "advanced search");
        app.pressBack();
        app.tap("iv_toolbar_search");
        app.type("edt_search_mail", "partn");
        app.require(() -> app.screenText().contains("text #tvDisplayAddress: info@partner.example"), "address suggestion");
        app.type("edt_search_mail", "partner");
        ((android.widget.TextView) app.view("edt_search_mail")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        app.require(() -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(
                searchList(), "mailAdapter"), "isEnableLoadMore"), "search result to its end");
        assertTrue(app.screenText(), app.screenText().contains("2 of 2"));
        android.graphics.drawable.Drawable cover = ((android.support.v4.app.Fragment) searchList()).getView().getBackground();
        assertTrue("the result list covers the list behind it", cover != null && cover.getOpacity() == android.graphics.PixelFormat.OPAQUE);
    }

    /** The modern mail screen's search result list. */
    private Object searchList() {
        for (Object f : ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment) {
                return f;
            }
        }
        return null;
    }

    /**
     * MAIL-9: leaving a new mail with its subject typed saves it as a draft on the server (New.do); the drafts service (Draft.do)
     * lists it, and the draft opened from there is sent, which uses the draft up.
     */
    @Test
    public void aSavedDraftIsListedResumedAndSent() {
        app.signIn("user1", "password1");
        app.openService("New mail");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        app.tap("MailEdit_SubjectInput");
        app.require(() -> app.onScreen("MailSubjEditActivity"), "subject edit");
        app.type("TextBoxModal_Edit", "Draft of the minutes");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.screenText().contains("text #MailEdit_SubjectInput: Draft of the minutes"), "subject on the mail");
        app.pressBack();
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_SaveDraftAction));
        app.require(() -> app.onScreen("IconTopActivity"), "top screen after saving");
        stubserver.MailData.Mailbox box = app.store.mail.box(app.store.findUser("company", "user1"));
        synchronized (app.store.mail) {
            assertEquals("Draft of the minutes", box.drafts.get(0).subject);
        }
        app.openService("Drafts");
        app.require(() -> app.onScreen("MailListUxActivity") && app.screenText().contains("Draft of the minutes"), "draft list");
        app.tapText("Draft of the minutes");
        app.require(() -> app.onScreen("MailEditUxActivity"), "draft in the mail edit");
        assertTrue(app.screenText(), app.screenText().contains("text #MailEdit_SubjectInput: Draft of the minutes"));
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
        sendAfterConfirming();
        app.require(() -> !app.onScreen("MailEditUxActivity"), "mail sent");
        synchronized (app.store.mail) {
            assertFalse("the draft is still there", box.drafts.get(0).subject.equals("Draft of the minutes"));
        }
        assertTrue("the mail is not in the sent folder", serverMail("Draft of the minutes") != null
                && stubserver.MailData.SENT.equals(serverMail("Draft of the minutes").folderId));
    }

    /**
     * MAIL-12: "add card" in the detail's menu lists the mail's addresses; the sender picked there opens a new business card with
     * its address, which is saved on the server (Card.do).
     */
    @Test
    public void aSendersAddressIsAddedAsABusinessCard() {
        openInbox();
        app.tapText("Weekly report");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tapToolbar("More");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailDetail_AddCard));
        app.require(() -> app.onScreen("MailAddressListUxActivity"), "address list");
        app.tapText("user2<user2@groupware.example>");
        app.require(() -> app.onScreen("CardEditActivity"), "card edit");
        app.tapToolbar("Save");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail again");
        boolean saved = false;
        synchronized (app.store.office) {
            for (stubserver.OfficeData.Row r : app.store.office.cards) {
                saved |= "user2@groupware.example".equals(r.get("email1"));
            }
        }
        assertTrue("no card with the address on the server", saved);
    }

    /**
     * MAIL-11: a meeting request in the inbox offers the server's answers in the detail; the answer picked is written as a reply
     * ("Accept: ...") and sent as the response to that request (New.do sendMeetingResponse).
     */
    @Test
    public void aMeetingRequestIsAnsweredFromTheDetail() {
        stubserver.MailData data = app.store.mail;
        synchronized (data) {
            stubserver.MailData.Mailbox box = data.box(app.store.findUser("company", "user1"));
            stubserver.MailData.Mail m = data.newMail(box, stubserver.MailData.INBOX, stubserver.MailData.now());
            m.from = new stubserver.MailData.Address("user2@groupware.example", "user2");
            m.to.add(new stubserver.MailData.Address("user1@groupware.example", "User One"));
            m.subject = "Design review";
            m.body = "Please join the design review on Monday.";
            m.meetingRequest = true;
            data.file(box, m);
        }
        openInbox();
        app.tapText("Design review");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.require(() -> app.view("MailDetail_MeetingResponseContainer").getVisibility() == View.VISIBLE, "meeting answers");
        app.tap("MailDetail_MeetingResponseBtn");
        app.tapText("Accept");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        assertTrue(app.screenText(), app.screenText().contains("text #MailEdit_SubjectInput: Accept: Design review"));
        sendAfterConfirming();
        app.require(() -> !app.onScreen("MailEditUxActivity"), "response sent");
        assertEquals("accept", serverMail("Design review").meetingResponse);
    }

    /**
     * MAIL-10: with the recipient check on, a reply to all of a mail from outside the company (two outside addresses) is held by
     * the server, which answers with its check results; the nudge screen sends only once the user has ticked the checks, and the
     * resent reply, its recipients moved to Bcc as chosen there, is delivered.
     */
    @Test
    public void aReplyOutsideTheCompanyIsSentOnlyAfterTheRecipientCheck() {
        openInbox();
        app.tapText("Quotation");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.require(() -> webText().contains("Please find our quotation attached."), "mail body");
        app.tapToolbar("More");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailDetail_ReplyAll));
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "quote question");
        app.tap("YesNo_NoBtn");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        sendAfterConfirming();
        app.require(() -> app.onScreen("MailNudgeScreenActivity"), "recipient check");
        assertTrue(app.screenText(), app.screenText().contains("info@partner.example"));
        assertTrue("sent before the check", serverMail("Re: Quotation") == null);
        app.tapToolbar("Send");
        assertTrue("sent with the check not ticked", app.onScreen("MailNudgeScreenActivity") && serverMail("Re: Quotation") == null);
        app.tap("Alert_ConfirmBtn");
        app.tapText("Recipients outside the company");
        app.tapText("Outside recipients can see each other");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_BccAction));
        app.tapToolbar("Send");
        app.require(() -> serverMail("Re: Quotation") != null, "reply sent after the check");
        String recipients = "";
        synchronized (app.store.mail) {
            for (stubserver.MailData.Mail m : app.store.mail.box(app.store.findUser("company", "user1")).mails) {
                if ("Re: Quotation".equals(m.subject) && stubserver.MailData.SENT.equals(m.folderId)) {
                    recipients = m.to.size() + " " + m.cc.size() + " " + m.bcc.get(0).addr + " " + m.bcc.get(m.bcc.size() - 1).addr;
                }
            }
        }
        assertEquals("0 0 info@partner.example sales@partner.example", recipients);
    }

    /** The picker app's side of MAIL-8: the name and type of the document it hands out by a content:// Uri of its own authority. */
    public static class PickedDocuments extends android.content.ContentProvider {
        static final String AUTHORITY = "picker.documents.test";
        static final byte[] DATA = "Minutes of the meeting.\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);

        @Override public boolean onCreate() { return true; }

        @Override public String getType(android.net.Uri uri) { return "text/plain"; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(
                    new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            c.addRow(new Object[] {"minutes.txt", (long) DATA.length});
            return c;
        }

        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }

        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }

        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * MAIL-8: a file attached to a new mail through the attach sheet is picked in another app (the document picker); the picked
     * document goes with the sent mail to the server.
     */
    @Test
    public void aFilePickedInAnotherAppIsSentAsAnAttachment() {
        org.robolectric.Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
        android.net.Uri picked = android.net.Uri.parse("content://" + PickedDocuments.AUTHORITY + "/doc/7");
        // the document's bytes as the picker app's provider streams them
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked,
                () -> new java.io.ByteArrayInputStream(PickedDocuments.DATA));
        openInbox();
        replyToWeeklyReport("YesNo_NoBtn");
        app.tap("MailEdit_AttachBtn");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_AttachFire));
        android.content.Intent asked = app.handedOver.get(app.handedOver.size() - 1);
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, asked.getAction());
        app.answerHandedOver(android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(picked));
        app.require(() -> app.screenText().contains("minutes.txt"), "attachment on the mail");
        sendAfterConfirming();
        app.require(() -> serverMail("Re: Weekly report") != null, "mail sent");
        stubserver.MailData.Mail sent = serverMail("Re: Weekly report");
        assertEquals(1, sent.attachments.size());
        assertEquals("minutes.txt", sent.attachments.get(0).name);
        assertEquals("Minutes of the meeting.\n", new String(sent.attachments.get(0).data, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Signs in with the modern mail screens chosen in the app settings and opens the inbox from the mail service's tree. */
    private void openRenewInbox() {
        useRenewMail();
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "folder tree");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailActivity"), "renew mail screen");
    }

    /** Chooses the modern mail screens in the app settings. */
    private static void useRenewMail() {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_MAIL_APP_TYPE, 0).commit();
    }

    /** MAIL-1, MAIL-2 (renew): the inbox lists its mails; a mail tapped there shows its subject and body. */
    @Test
    public void renewInboxListsAndShowsAMail() {
        openRenewInbox();
        app.require(() -> app.screenText().contains("text #tv_topic: Weekly report"), "inbox mails");
        String screen = app.screenText();
        assertTrue(screen, screen.indexOf("Weekly report") < screen.indexOf("Quotation") && screen.contains("text #tv_topic: Newsletter"));
        assertFalse("a mail of another folder:\n" + screen, screen.contains("Project plan"));
        app.tapText("Weekly report");
        app.require(() -> app.screenText().contains("text #tv_subject: Weekly report"), "mail detail");
        screen = app.screenText();
        assertTrue(screen, screen.contains("text #tv_mail_sender: user2"));
        assertTrue(screen, screen.contains("text #tvReceiverAddress: User One <user1@groupware.example>"));
    }

    /** MAIL-5: "BCC to me", confirmed with Yes on its one-time question, is kept on for the next new mail. */
    @Test
    public void bccToMeConfirmedIsKeptForTheNextMail() {
        app.signIn("user1", "password1");
        app.openService("New mail");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        app.tap("MailEdit_BccToMe");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "BCC question");
        app.tap("YesNo_YesBtn");
        app.pressBack();
        String withoutSave = app.current.getString(jp.selrerex.android.R.string.MailEdit_WithoutSaveAction);
        if (app.screenText().contains(withoutSave)) {
            app.tapText(withoutSave);
        }
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        app.openService("New mail");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit again");
        assertTrue("BCC to me is off again", ((android.widget.CheckBox) app.view("MailEdit_BccToMe")).isChecked());
    }

    /** MAIL-5 (renew): the address book button of a new mail's To field offers the address sources; the global list opens its search. */
    @Test
    public void renewAddressBookButtonOffersTheAddressSources() {
        openRenewInbox();
        app.tapView((View) org.robolectric.util.ReflectionHelpers.getField(app.current, "fabCreateMail"));
        app.require(() -> {
            try {
                return app.view("edt_address_book_user") != null;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }, "new mail");
        app.tapView(app.view("edt_address_book_user"));
        String gal = app.current.getString(jp.selrerex.android.R.string.MailEdit_GlobalAddressAction);
        app.require(() -> app.screenText().contains(gal), "address sources");
        app.tapText(gal);
        app.require(() -> !app.onScreen("MailActivity"), "global address list");
    }

    /**
     * MAIL-5 (renew): a new mail with a recipient typed into the To field, a subject and a body, sent from the toolbar and
     * confirmed, lands in the recipient's inbox on the server.
     */
    @Test
    public void renewNewMailIsSentToTheTypedRecipient() {
        writeRenewNewMail("user2@groupware.example", "Renew hello", "Typed on the new compose screen.");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        stubserver.MailData.Mailbox inbox = app.store.mail.box(app.store.findUser("company", "user2"));
        app.require(() -> {
            synchronized (app.store.mail) {
                for (stubserver.MailData.Mail m : inbox.mails) {
                    if ("Renew hello".equals(m.subject)) {
                        return stubserver.MailData.INBOX.equals(m.folderId) && m.body.contains("Typed on the new compose screen.")
                                && "user1@groupware.example".equals(m.from.addr);
                    }
                }
                return false;
            }
        }, "the mail in user2's inbox");
    }

    /** Opens a new mail on the renew mail screen, types its recipient (as the keyboard leaves it), subject and body, taps send. */
    private void writeRenewNewMail(String recipient, String subject, String body) {
        openRenewInbox();
        app.tapView((View) org.robolectric.util.ReflectionHelpers.getField(app.current, "fabCreateMail"));
        app.require(() -> {
            try {
                return app.view("edt_subject") != null;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }, "new mail");
        android.widget.EditText to = app.view("ust_mail_to").findViewById(jp.selrerex.android.R.id.edt_email_selection);
        to.setText(recipient);
        to.setSelection(to.length());
        app.type("edt_subject", subject);
        app.type("edt_mail_body", body);
        app.tap("iv_toolbar_send_mail");
    }

    /**
     * MAIL-10 (renew): a new mail to an address outside the company is held by the server; the check screen lists the
     * address, sends nothing until its check is ticked, then sends the mail.
     */
    @Test
    public void renewMailOutsideTheCompanyIsSentOnlyAfterTheRecipientCheck() {
        writeRenewNewMail("info@partner.example", "Renew offer", "Our offer follows.");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.require(() -> app.screenText().contains("Recipients outside the company"), "recipient check");
        assertTrue(app.screenText(), app.screenText().contains("info@partner.example"));
        app.tap("iv_toolbar_send_mail");
        assertTrue("sent with the check not ticked", serverMail("Renew offer") == null);
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.tap("cbAddressCheck");
        app.tap("iv_toolbar_send_mail");
        app.require(() -> serverMail("Renew offer") != null, "mail sent after the check");
        assertEquals(stubserver.MailData.SENT, serverMail("Renew offer").folderId);
        assertEquals("info@partner.example", serverMail("Renew offer").to.get(0).addr);
    }

    /** MAIL-6 (renew): a reply to a mail that has no subject gets the reply prefix alone as its subject. */
    @Test
    public void renewReplyToAMailWithoutSubjectGetsThePrefixAlone() {
        serverMail("Weekly report").subject = "";
        openRenewInbox();
        app.require(() -> app.screenText().contains("text #tv_topic: Quotation"), "inbox mails");
        app.tapView(app.view("tv_topic"));
        app.require(() -> app.screenText().contains("text #tv_mail_sender: user2"), "mail detail");
        app.tap("ivReply");
        app.require(() -> {
            try {
                return app.view("edt_subject") != null;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }, "reply");
        assertEquals("Re: ", ((android.widget.TextView) app.view("edt_subject")).getText().toString());
    }

    /** MAIL-6: text typed into a quoted reply to an HTML mail goes into the sent HTML body as text, not as markup. */
    @Test
    public void replyingToAnHtmlMailSendsTheTypedTextAsText() {
        stubserver.MailData.Mail original = serverMail("Weekly report");
        original.format = "html";
        original.body = "<html><body><p>the weekly report is ready.</p></body></html>";
        app.turnOnFunction("Exchange.do", "HtmlMailSend");
        openInbox();
        replyToWeeklyReport("YesNo_YesBtn");
        // the quoted reply is edited in place, in the body view itself
        ((android.widget.TextView) app.view("MailEdit_BodyInput")).setText("Q&A in <room 2>");
        sendAfterConfirming();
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
        assertEquals("html", reply.format);
        assertTrue(reply.body, reply.body.contains("Q&amp;A in &lt;room 2&gt;") && reply.body.contains("the weekly report is ready."));
    }

    /** MAIL-8: on a device without a camera app, the attach sheet's camera entry leaves the mail being written open. */
    @Test
    public void cameraAttachWithoutACameraAppKeepsTheMail() {
        openInbox();
        replyToWeeklyReport("YesNo_NoBtn");
        app.tap("MailEdit_AttachBtn");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_UseCamera));
        app.settle();
        assertTrue(app.screenText(), app.onScreen("MailEditUxActivity") && app.screenText().contains("Re: Weekly report"));
    }

    /** Opens the Weekly report mail and its Reply, answering the quote question with the given button, up to the mail edit. */
    private void replyToWeeklyReport(String quoteAnswer) {
        app.tapText("Weekly report");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tapToolbar("More");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailDetail_Reply));
        app.require(() -> app.screenText().contains("#" + quoteAnswer), "quote question");
        app.tap(quoteAnswer);
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
    }

    /** MAIL-2: in a text mail, a file-server path that runs into a mail address keeps the address's link whole. */
    @Test
    public void aPathRunningIntoAnAddressKeepsTheAddressLink() {
        stubserver.MailData data = app.store.mail;
        synchronized (data) {
            stubserver.MailData.Mailbox box = data.box(app.store.findUser("company", "user1"));
            stubserver.MailData.Mail m = data.newMail(box, stubserver.MailData.INBOX, stubserver.MailData.now());
            m.from = new stubserver.MailData.Address("user2@groupware.example", "user2");
            m.subject = "Home folder";
            m.body = "Your folder: \\\\fileserver\\home\\user1@groupware.example";
            data.file(box, m);
        }
        openInbox();
        app.tapText("Home folder");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.require(() -> webText().contains("Your folder:"), "mail body");
        assertTrue(webText(), webText().contains("<a href=\"mailto:user1@groupware.example\">user1@groupware.example</a>"));
    }

    /** MAIL-1 (renew): on a service that loads its list step by step, loading more lists each further mail once. */
    @Test
    public void renewStepLoadingListsEachMailOnce() throws Exception {
        app.store.service(1).accountTemplate.add(new stubserver.Account.Property(102, "mailListGettingType", "Loading", "RADIO")
                .choice("Step", "step", true));
        stubserver.MailData data = app.store.mail;
        synchronized (data) {
            stubserver.MailData.Mailbox box = data.box(app.store.findUser("company", "user1"));
            for (int i = 1; i <= 40; i++) {
                stubserver.MailData.Mail m = data.newMail(box, stubserver.MailData.INBOX, stubserver.MailData.format(new java.util.Date(86400000L * i)));
                m.from = new stubserver.MailData.Address("user2@groupware.example", "user2");
                m.subject = "Old notice " + i;
                data.file(box, m);
            }
        }
        openRenewInbox();
        app.require(() -> app.screenText().contains("text #tv_topic: Weekly report"), "inbox mails");
        jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment list = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            list = f instanceof jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment ? (jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment) f : list;
        }
        java.lang.reflect.Field field = jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment.class.getDeclaredField("mailListPresenter");
        field.setAccessible(true);
        jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter presenter = (jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter) field.get(list);
        list.onLoadNextMails();
        app.require(() -> presenter.getLastRespond().getMailItemList().stream().anyMatch(m -> "Old notice 1".equals(m.getSubject())), "the oldest mail");
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (jp.selrerex.common.data.mail.MailItem m : presenter.getLastRespond().getMailItemList()) {
            assertFalse("listed twice: " + m.getSubject(), m.getMessageId() != null && ids.contains(m.getMessageId()));
            ids.add(m.getMessageId());
        }
    }

    /** MAIL-2: the mail body's web view scrolls before its scroll bar views are given. */
    @Test
    public void aMailBodyScrollsBeforeItsScrollBarsAreSet() {
        jp.selrerex.android.ui.view.mail.ObservableWebView body = new jp.selrerex.android.ui.view.mail.ObservableWebView(app.launch());
        new android.widget.LinearLayout(app.current).addView(body);
        body.scrollTo(0, 40);
        assertEquals(40, body.getScrollY());
    }

    /** MAIL-6: a send request whose mail type was never set reads it as null, as its menu ID. */
    @Test
    public void aSendRequestWithoutMailTypeReadsItAsNull() {
        jp.selrerex.common.data.mail.SendMailRequest req = new jp.selrerex.common.data.mail.SendMailRequest("s", 1, "Hello", "Body", null, null, null, -1);
        assertEquals(null, req.getMailType());
        assertEquals(null, req.getMenuId());
    }

    /** MAIL-3: a row's read icon, touched after the list no longer holds its mail, leaves the mail as it is. */
    @Test
    public void aReadIconOfAMailNoLongerListedChangesNothing() {
        openInbox();
        View row = rowOf("Lunch on Friday?");
        android.widget.Adapter adapter = ((android.widget.ListView) row.getParent()).getAdapter();
        jp.selrerex.android.ui.view.BaseMailListAdapter mails = (jp.selrerex.android.ui.view.BaseMailListAdapter)
                (adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
        java.util.List<jp.selrerex.common.data.mail.MailItem> left = new java.util.ArrayList<>();
        for (int i = 0; i < mails.getCount(); i++) {
            if (!"Lunch on Friday?".equals(mails.getItem(i).getSubject())) {
                left.add(mails.getItem(i));
            }
        }
        mails.setMailList(left);
        app.touchView(org.robolectric.util.ReflectionHelpers.getField(row, "mStatusImage"));
        assertTrue(serverMail("Lunch on Friday?").read);
    }
}
