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
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** The last call the app handed to the device's telephony (ACTION_CALL), as its tel: URI. */
    private String lastCall() {
        for (int i = app.handedOver.size() - 1; i >= 0; i--) {
            Intent intent = app.handedOver.get(i);
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                return String.valueOf(intent.getData());
            }
        }
        return null;
    }

    /** CRM-1, CRM-2, CRM-3: site map, the accounts list with its grid rows, one account's form, and its phone dialled. */
    @Test
    public void crmSiteMapListAndRecordForm() throws Exception {
        app = new AppDriver();
        // a phone: the form offers its call button only where the device can call
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        app.signIn("user1", "password1");
        app.touchText("CRM");
        app.require(() -> app.onScreen("SitemapActivity") && app.screenText().contains("Accounts"), "CRM site map");
        assertTrue(app.screenText().contains("Contacts"));

        app.tapScreenText("Accounts");
        app.require(() -> app.onScreen("CrmEntityListActivity") && app.screenText().contains("Example Manufacturing"),
                "accounts list");
        String list = app.screenText();
        assertTrue(list, list.contains("Sample Retail") && list.contains("06-5555-0200") && list.contains("Demo Services"));

        app.tapScreenText("Example Manufacturing");
        app.require(() -> app.screenText().contains("info@manufacturing.example"), "account form");
        String form = app.screenText();
        assertTrue(form, form.contains("03-5555-0100") && form.contains("Tokyo") && form.contains("Manufacturing"));

        app.tapScreenText("Details");
        app.require(() -> app.onScreen("EntityObjectFormActivity") && app.screenText().contains("03-5555-0100"), "record form");
        app.tapNear("03-5555-0100", "InputTextView_CallBtn");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "call question");
        app.tap("YesNo_YesBtn");
        app.require(() -> lastCall() != null, "call");
        assertEquals("tel:03-5555-0100", lastCall());
    }

    /** PHONE-1: digits typed on the dialer and the call key hand the number to the device's phone, and the call is logged. */
    @Test
    public void dialNumberStartsCallAndLogsIt() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        int before = app.store.callHistory.calls(app.store.findUser("company", "user1")).size();
        for (String key : new String[] {"btn0", "btn3", "btn1", "btn2"}) {
            app.tap(key);
        }
        app.tap("btnCall");
        app.require(() -> "tel:0312".equals(lastCall()), "call to 0312");
        app.require(() -> app.store.callHistory.calls(app.store.findUser("company", "user1")).size() == before + 1,
                "logged call");
        boolean logged = false;
        for (CallHistoryData.Call c : app.store.callHistory.calls(app.store.findUser("company", "user1"))) {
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
        String error = app.current.getString(jp.selrerex.android.R.string.Dialer_InputErrorTelNo);
        app.require(() -> app.screenText().contains(error), "input error");
        assertEquals(null, lastCall());
    }
}
