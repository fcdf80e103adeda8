/*
 * These Robolectric tests drive the app through an AppDriver as a user would: they sign in, touch
 * labels and views, and wait on conditions with require. Each check then reads one of two things.
 * One is the intents the app handed to the device, such as ACTION_CALL or a geo: URI. The other is
 * the stub server's store, such as CRM records and call history. Each test builds its own driver
 * in the app field, which stop() releases after the test. openAccountForm and lastCall are shared
 * helpers for the CRM and phone tests.
 */
package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;
import stubserver.CallHistoryData;

/** CRM (Crm.do) and PHONE (UnifiedCom.do) jobs, driven from the top screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public class CrmPhoneJobsTest {
    /**
     * Null until a test assigns it; each test replaces it with a fresh driver, so no screen or
     * store state carries over between tests.
     */
    private AppDriver app;

    @After
    public void stop() {
        // If the AppDriver constructor throws, app is never assigned, and this check keeps the
        // teardown from masking that failure with a NullPointerException.
        if (app != null) {
            app.stop();
        }
    }

    /** The last call the app handed to the device's telephony (ACTION_CALL), as its tel: URI. */
    private String lastCall() {
        // Walks from the newest handed-over intent backwards so the latest call wins. For example,
        // with [call tel:1, geo map, call tel:2] it returns "tel:2", and intents of other actions
        // are skipped.
        for (int i = app.handedOver.size() - 1; i >= 0; i--) {
            Intent intent = app.handedOver.get(i);
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                // String.valueOf turns a missing data URI into the text "null". So null comes back
                // only when no ACTION_CALL intent was handed over at all.
                return String.valueOf(intent.getData());
            }
        }
        // dialWithoutNumberShowsErrorAndCallsNoOne relies on this null to prove no call was
        // placed.
        return null;
    }

    /** CRM-1, CRM-2, CRM-3: site map, the accounts list with its grid rows, one account's form, and its phone dialled. */
    @Test
    public void crmSiteMapListAndRecordForm() throws Exception {
        // The telephony feature below must be set before the record form is built, because the
        // call button is offered only then.
        app = new AppDriver();
        // a phone: the form offers its call button only where the device can call
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        app.signIn("user1", "password1");
        app.touchText("CRM");
        // The second argument of each require names the awaited step, so a failure says which
        // screen never came.
        app.require(() -> app.onScreen("SitemapActivity") && app.screenText().contains("Accounts"), "CRM site map");
        assertTrue(app.screenText().contains("Contacts"));

        app.tapScreenText("Accounts");
        app.require(() -> app.onScreen("CrmEntityListActivity") && app.screenText().contains("Example Manufacturing"),
                "accounts list");
        String list = app.screenText();
        // The screen text is the assertion message, so a failed check prints everything the list
        // showed.
        assertTrue(list, list.contains("Sample Retail") && list.contains("06-5555-0200") && list.contains("Demo Services"));

        app.tapScreenText("Example Manufacturing");
        app.require(() -> app.screenText().contains("info@manufacturing.example"), "account form");
        String form = app.screenText();
        assertTrue(form, form.contains("03-5555-0100") && form.contains("Tokyo") && form.contains("Manufacturing"));

        app.tapScreenText("Details");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("03-5555-0100"), "record form");
        // The call button is found beside the number's text, so it is the phone field's own button
        // and not another field's.
        app.tapNear("03-5555-0100", "InputTextView_CallBtn");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "call question");
        app.tap("YesNo_YesBtn");
        // The test first waits for any call to be handed over, then checks its exact URI; the
        // hyphens stay as the form shows them.
        app.require(() -> lastCall() != null, "call");
        // The URI carries the number as printed, hyphens included, with no digit-only normalising.
        assertEquals("tel:03-5555-0100", lastCall());
    }

    /** Signs in and opens the form (EntityObjectFormActivity) of the account of this name from the CRM site map. */
    private void openAccountForm(String name, String shown) {
        // The socket service is registered before signIn, the same order every test here uses.
        // Name is the list row to tap; shown is text the form must show before the helper returns.
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("CRM");
        app.require(() -> app.onScreen("SitemapActivity") && app.screenText().contains("Accounts"), "CRM site map");
        app.tapScreenText("Accounts");
        app.require(() -> app.onScreen("CrmEntityListActivity") && app.screenText().contains(name), "accounts list");
        app.tapScreenText(name);
        app.require(() -> app.screenText().contains("Details"), "account navigation");
        app.tapScreenText("Details");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains(shown), "record form");
    }

    /**
     * CRM-4: a field of a record form edited in its text box and saved; then the account of one of its contacts chosen in the
     * lookup and saved; the server holds the new values.
     */
    @Test
    public void crmRecordEditedAndSaved() throws Exception {
        app = new AppDriver();
        // Sample Retail's form shows "Osaka", which the next step replaces by editing that field.
        openAccountForm("Sample Retail", "Osaka");
        app.tapNear("Osaka", "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "text box");
        app.type("TextBoxModal_Edit", "Kobe");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("Kobe"), "edited form");
        app.tapToolbar("Action");
        app.tapText("Save");
        // Waiting for the form to close ensures the save finished before the test moves on to the
        // contacts.
        app.require(() -> !app.onScreen("EntityObjectFormActivity"), "saved form closed");
        app.tapScreenText("Contacts");
        app.require(() -> app.screenText().contains("Ueda Sho"), "the account's contacts");
        app.tapScreenText("Ueda Sho");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("sho.ueda@retail.example"), "contact form");
        app.tapNear("Sample Retail", "PickListView_EditBtn");
        app.require(() -> app.onScreen("LookupControlModalActivity"), "lookup");
        app.tap("LookupModal_SearchBtn");
        app.require(() -> app.onScreen("LookupSearchActivity") && app.screenText().contains("Demo Services"), "accounts found");
        app.tapScreenText("Demo Services");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("LookupControlModalActivity"), "lookup with the choice");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("Demo Services"), "contact form with the account");
        app.tapToolbar("Action");
        app.tapText("Save");
        app.require(() -> !app.onScreen("EntityObjectFormActivity"), "saved contact closed");
        // The store's lock is held while its records are iterated.
        synchronized (app.store.crm) {
            for (stubserver.CrmData.Record r : app.store.crm.records("account")) {
                if ("Sample Retail".equals(r.get("name"))) {
                    assertEquals("Kobe", r.get("address1_city"));
                    // The unchanged phone number shows that the save wrote back only the edited
                    // field, with the other values intact.
                    assertEquals("06-5555-0200", r.get("telephone1"));
                }
            }
            for (stubserver.CrmData.Record r : app.store.crm.records("contact")) {
                if ("Ueda Sho".equals(r.get("fullname"))) {
                    // parentcustomerid holds a reference; record() resolves it and primaryText()
                    // gives the display name, which must now be the account chosen in the lookup.
                    assertEquals("Demo Services", app.store.crm.primaryText(app.store.crm.record(r.get("parentcustomerid"))));
                }
            }
        }
    }

    /** CRM-6: a record's notes listed from its form; a new note written and saved shows in the list and on the server. */
    @Test
    public void crmNoteAddedToRecord() throws Exception {
        app = new AppDriver();
        openAccountForm("Example Manufacturing", "Tokyo");
        app.tap("MemoCtrl_Button");
        app.require(() -> app.onScreen("AnnotationListActivity") && app.screenText().contains("First contact"), "notes list");
        app.tapToolbar("Add");
        app.require(() -> app.onScreen("AnnotationEditActivity"), "note editor");
        // The edit button inside the subject field is clicked directly. settle() then lets the
        // text-box screen start before require checks for it.
        app.view("AnnotationEdit_Subject").findViewById(jp.selrerex.android.R.id.InputTextView_EditBtn).performClick();
        app.settle();
        app.require(() -> app.onScreen("TextBoxModalActivity"), "subject box");
        app.type("TextBoxModal_Edit", "Quote sent");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("AnnotationEditActivity") && app.screenText().contains("Quote sent"), "subject set");
        app.view("AnnotationEdit_NoteText").findViewById(jp.selrerex.android.R.id.InputTextView_EditBtn).performClick();
        app.settle();
        app.require(() -> app.onScreen("TextBoxModalActivity"), "note box");
        app.type("TextBoxModal_Edit", "Sent the quote for 20 units.");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("AnnotationEditActivity"), "note set");
        app.tapToolbar("Save");
        app.require(() -> app.onScreen("AnnotationListActivity") && app.screenText().contains("Quote sent"), "list with the new note");
        assertTrue(app.screenText().contains("First contact"));
        // The flag is OR-ed over every annotation. A match needs the subject and the note text in
        // the same record, so two half-matching records do not count.
        boolean saved = false;
        synchronized (app.store.crm) {
            for (stubserver.CrmData.Record r : app.store.crm.records("annotation")) {
                saved |= "Quote sent".equals(r.get("subject")) && "Sent the quote for 20 units.".equals(r.get("notetext"));
            }
        }
        assertTrue("note not saved", saved);
    }

    /** CRM-7: the CRM calendar of the site map shows the month's appointments. */
    @Test
    public void crmCalendarShowsMonthAppointments() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("CRM");
        app.require(() -> app.onScreen("SitemapActivity") && app.screenText().contains("Activities"), "CRM site map");
        app.tapNear("Activities", "TreeViewItem_ExpandBtn");
        app.require(() -> app.screenText().contains("Calendar"), "activities");
        app.tapScreenText("Calendar");
        app.require(() -> app.onScreen("CrmCalendarActivity"), "CRM calendar");
        // the appointment seeded for tomorrow: its month, then its day touched
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        // This branch runs only on the last day of a month, when tomorrow's month value differs
        // from today's. The key event then pages the calendar forward one month before the month
        // name is checked.
        if (tomorrow.getMonthValue() != java.time.LocalDate.now().getMonthValue()) {
            app.current.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN,
                    android.view.KeyEvent.KEYCODE_DPAD_RIGHT, 0, android.view.KeyEvent.META_ALT_ON));
            app.settle();
        }
        // The month is zero-padded: month 3 gives "/03", matching the calendar's "year/MM" label.
        String month = String.format("%d/%02d", tomorrow.getYear(), tomorrow.getMonthValue());
        app.require(() -> app.screenText().contains("#CalendarMonth_Name: " + month), "month " + month);
        // dayView returns the first label whose text equals tomorrow's day number, for example "5"
        // on the fourth; touching it opens that day.
        app.touchView(dayView(app.current.getWindow().getDecorView(), String.valueOf(tomorrow.getDayOfMonth())));
        app.require(() -> app.screenText().contains("Product demo"), "tomorrow's appointment");
        // The other seeded appointment must not show on tomorrow's day.
        assertTrue(app.screenText(), !app.screenText().contains("Contract review"));
    }

    /** The day label of the CRM calendar's grid that shows this day number. */
    private static android.view.View dayView(android.view.View v, String day) {
        // contentEquals compares the label's CharSequence with the day string without converting
        // it. Views are searched depth first, and the first match is returned.
        if (v instanceof android.widget.TextView && day.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = dayView(((android.view.ViewGroup) v).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no label shows the day number.
        return null;
    }

    /** CRM-5: from a contact's form a new e-mail, its body filled from a template for that contact, then sent; the server holds it. */
    @Test
    public void crmMailFromTemplateSent() throws Exception {
        app = new AppDriver();
        // As in openAccountForm, the socket service is registered before signing in.
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("CRM");
        app.require(() -> app.onScreen("SitemapActivity") && app.screenText().contains("Contacts"), "CRM site map");
        app.tapScreenText("Contacts");
        app.require(() -> app.onScreen("CrmEntityListActivity") && app.screenText().contains("Aoki Kenta"), "contacts list");
        app.tapScreenText("Aoki Kenta");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("kenta.aoki@manufacturing.example"), "contact form");
        app.tapToolbar("Action");
        app.tapText("New e-mail");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("Body"), "new e-mail form");
        app.tapNear("Body", "InputTextView_EditBtn");
        // The template action's label comes from the app's string resources, so the tap matches
        // whatever text the menu shows.
        app.tapText(app.current.getString(jp.selrerex.android.R.string.EntityObjectForm_AddFromTempleteAction));
        app.require(() -> app.onScreen("TemplateListActivity") && app.screenText().contains("Thank you for the meeting"), "templates");
        app.tapText("Thank you for the meeting");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("thank you for your time today"), "body from the template");
        app.tapToolbar("Action");
        app.tapText("Send");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("kenta.aoki@manufacturing.example"), "back on the contact");
        boolean sent = false;
        synchronized (app.store.crm) {
            for (stubserver.CrmData.Record r : app.store.crm.records("email")) {
                // Only a body filled from the template for this contact starts its greeting with
                // the contact's name, so this finds the sent mail.
                sent |= r.get("description").contains("Dear Aoki Kenta,");
            }
        }
        assertTrue("mail not saved", sent);
    }

    /** PHONE-1: digits typed on the dialer and the call key hand the number to the device's phone, and the call is logged. */
    @Test
    public void dialNumberStartsCallAndLogsIt() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        // The history is counted before dialling, so the later check is relative to the seeded
        // calls and not an absolute number.
        int before = app.store.callHistory.calls(app.store.findUser("company", "user1")).size();
        // Tapped in order, the keys 0, 3, 1 and 2 build the number "0312".
        for (String key : new String[] {"btn0", "btn3", "btn1", "btn2"}) {
            app.tap(key);
        }
        app.tap("btnCall");
        app.require(() -> "tel:0312".equals(lastCall()), "call to 0312");
        // Waits until the history has grown by exactly one saved call.
        app.require(() -> app.store.callHistory.calls(app.store.findUser("company", "user1")).size() == before + 1,
                "logged call");
        boolean logged = false;
        for (CallHistoryData.Call c : app.store.callHistory.calls(app.store.findUser("company", "user1"))) {
            // digits() keeps only the digits of the stored number, so any formatting still matches
            // "0312", and the call must be logged with the CALLING type.
            logged |= "0312".equals(CallHistoryData.digits(c.phoneNumber)) && CallHistoryData.CALLING.equals(c.type);
        }
        assertTrue("no outgoing call to 0312 saved", logged);
    }

    /** PHONE-2: the call history from the dialer lists the user's calls; a row calls that number back. */
    @Test
    public void callHistoryListsCallsAndCallsBack() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        app.tapToolbar("history");
        app.require(() -> app.onScreen("CallHistoryUxActivity") && app.screenText().contains("Sato Hanako"), "call history");
        assertTrue(app.screenText().contains("045-111-2222"));

        // Tapping the number in a row places the call. Its tel: URI keeps the hyphens shown in the
        // history.
        app.tapScreenText("045-111-2222");
        app.require(() -> lastCall() != null, "call back");
        assertEquals("tel:045-111-2222", lastCall());
    }

    /** PHONE-1 rule: the call key with no number shows the input error and calls no one. */
    @Test
    public void dialWithoutNumberShowsErrorAndCallsNoOne() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        app.tap("btnCall");
        // The error text is read from resources so the check follows the app's own wording.
        String error = app.current.getString(jp.selrerex.android.R.string.Dialer_InputErrorTelNo);
        app.require(() -> app.screenText().contains(error), "input error");
        // No ACTION_CALL intent at all, not just a different number.
        assertEquals(null, lastCall());
    }

    /** CRM-3: a record's address opens the map at its coordinates; a latitude given to the hundredth of a second is placed right. */
    @Test
    public void crmRecordMapShowsItsPlace() throws Exception {
        app = new AppDriver();
        // The latitude is rewritten before the form opens so the form loads the new value.
        synchronized (app.store.crm) {
            for (stubserver.CrmData.Record r : app.store.crm.records("account")) {
                if ("Example Manufacturing".equals(r.get("name"))) {
                    // The value is degrees, minutes, seconds and hundredths of a second. 35 +
                    // 41/60 + 22.50/3600 = 35 + 0.683333 + 0.00625 = 35.689583, the latitude the
                    // geo: URI must carry.
                    r.values.put("address1_latitude", "N35.41.22.50");
                }
            }
        }
        openAccountForm("Example Manufacturing", "Tokyo");
        app.tapToolbar("Action");
        app.tapText("Map");
        // Waits for the map intent by its scheme; other handed-over intents do not satisfy it.
        app.require(() -> app.lastHandedOver() != null && "geo".equals(app.lastHandedOver().getScheme()), "map");
        assertEquals("geo:35.689583,139.691667", app.lastHandedOver().getDataString());
    }
}
