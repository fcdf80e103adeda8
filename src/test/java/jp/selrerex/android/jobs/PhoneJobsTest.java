package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;
import stubserver.Account;
import stubserver.PushCallServer;
import stubserver.Service;

/** PHONE jobs around pickup numbers, incoming calls and the PBX (PHONE-3..7). */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {
    private AppDriver app;
    /** The push server and the CUCM call-control server (one stand-in host). */
    private PushCallServer hosts;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
        if (hosts != null) {
            hosts.stop();
        }
    }

    /** Adds settings to the phone (UnifiedCom.do) account every user gets: {key, value} as text, {key, "radio:V"} as a radio choice V. */
    private void phoneAccount(String[][] settings) {
        int id = 3150;
        for (String[] s : settings) {
            Account.Property p;
            if (s[1].startsWith("radio:")) {
                p = new Account.Property(id++, s[0], s[0], "RADIO");
                p.choice("On", "1", "radio:1".equals(s[1])).choice("Off", "0", "radio:0".equals(s[1]));
            } else {
                p = new Account.Property(id++, s[0], s[0], "TEXT");
                p.value = s[1];
            }
            p.hide = true;
            app.store.service(31).accountTemplate.add(p);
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

    /** Adds a Widget.do service whose account holds pickup entries: {label, number, on/off} each, dialled through tel:. */
    static void addPickupService(stubserver.Store store, String[][] entries) {
        Service widget = store.addService(new Service(73, "Widget.do", "Pickup", "icon_widget", 0x455A64));
        int id = 7301;
        for (int n = 0; n < entries.length; n++) {
            String[][] keys = {{"callpickup_label_" + (n + 1), entries[n][0]}, {"callpickup_number_" + (n + 1), entries[n][1]},
                    {"callpickup_onoff_" + (n + 1), entries[n][2]}, {"callpickup_url_" + (n + 1), "tel:#V:telno#"}};
            for (String[] k : keys) {
                Account.Property p = new Account.Property(id++, k[0], k[0], "TEXT");
                p.value = k[1];
                p.hide = true;
                widget.accountTemplate.add(p);
            }
        }
    }

    /** PHONE-3: the dialer's pickup button lists the pickup numbers of the Widget.do account (those switched on); a row dials it. */
    @Test
    public void pickupListFromDialerDialsNumber() throws Exception {
        app = new AppDriver();
        addPickupService(app.store, new String[][] {{"Sales pickup", "*8201", "true"}, {"Hidden pickup", "*8202", "false"}});
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        app.tapToolbar("pickup");
        app.require(() -> app.onScreen("PickupActivity") && app.screenText().contains("Sales pickup"), "pickup list");
        assertTrue(app.screenText(), !app.screenText().contains("Hidden pickup"));
        app.tapScreenText("Sales pickup");
        app.require(() -> lastCall() != null, "pickup call");
        assertEquals("tel:*8201", lastCall());
    }

    /**
     * PHONE-5: with caller display on in the phone account, an incoming call shows the overlay with the number and then the
     * name the push server resolves for it (a signed lookup).
     */
    @Test
    public void incomingCallShowsNameFromPushServer() throws Exception {
        app = new AppDriver();
        hosts = new PushCallServer().start();
        hosts.names.put("0312345678", "Yamada Taro");
        hosts.pushAuthKey = "push-secret";
        phoneAccount(new String[][] {{"pushserverUrl", hosts.baseUrl()}, {"push_auth_key", "push-secret"}, {"userAuthKey", "user-secret"},
                {"userId", "user1"}, {"contractId", "C100"}, {"displayToast", "radio:1"}, {"notifyTerminal", "radio:1"}});
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        ring("0312345678");
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        app.require(() -> overlayText(wm).contains("Yamada Taro"), "caller name overlay (" + overlayText(wm) + ")");
        assertTrue(overlayText(wm), overlayText(wm).contains("0312345678"));
        assertTrue(hosts.requests.toString(), hosts.requests.contains("name 0312345678"));
    }

    /** PHONE-5 rule: when the push server knows no name for the caller (and unknown callers are not blocked), the overlay closes. */
    @Test
    public void incomingCallWithoutKnownNameClosesOverlay() throws Exception {
        app = new AppDriver();
        hosts = new PushCallServer().start();
        phoneAccount(new String[][] {{"pushserverUrl", hosts.baseUrl()}, {"push_auth_key", "push-secret"}, {"userAuthKey", "user-secret"},
                {"userId", "user1"}, {"displayToast", "radio:1"}, {"notifyTerminal", "radio:1"}});
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        ring("0399999999");
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        app.require(() -> hosts.requests.contains("name 0399999999"), "name lookup");
        app.require(() -> !overlayText(wm).contains("0399999999"), "overlay closed");
    }

    /** The device's phone state goes idle and then rings with a call from this number (PHONE_STATE broadcasts, as telephony sends them). */
    private void ring(String number) {
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String[] states = {android.telephony.TelephonyManager.EXTRA_STATE_IDLE, android.telephony.TelephonyManager.EXTRA_STATE_RINGING};
        int[] codes = {android.telephony.TelephonyManager.CALL_STATE_IDLE, android.telephony.TelephonyManager.CALL_STATE_RINGING};
        for (int i = 0; i < states.length; i++) {
            org.robolectric.Shadows.shadowOf(tm).setCallState(codes[i], number);
            context.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, states[i]));
            app.settle();
        }
    }

    private static String overlayText(android.view.WindowManager wm) {
        StringBuilder b = new StringBuilder();
        for (android.view.View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            collect(v, b);
        }
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) {
            b.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** PHONE-4: a click-to-call link (extension and remote number) asks the call-control server of the phone account to place the call; the screen closes. */
    @Test
    public void cucmCallbackLinkAsksCallControlServer() throws Exception {
        app = new AppDriver();
        hosts = new PushCallServer().start();
        phoneAccount(new String[][] {{"callserver_url", hosts.baseUrl()}, {"cucmExtensionNum", "2001"}});
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        app.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("selrerex://cucmcallback?extensionNum=2001&remoteNum=0312345678"))
                .setClass(context, jp.selrerex.android.ui.CucmCallBackActivity.class));
        app.require(() -> hosts.requests.contains("call 2001 0312345678"), "callback request (" + hosts.requests + ")");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen again");
    }

    /** PHONE-7: a CUCM incoming-call push (caller ID, name) that arrives while the app is in front shows the call alert on the current screen. */
    @Test
    public void cucmIncomingCallPushShowsAlert() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        android.os.Bundle push = new android.os.Bundle();
        push.putString("cucm_callerid", "2001");
        push.putString("callerid", "0312345678");
        push.putString("alert", "Yamada Taro");
        push.putString("time", "20261217093000");
        push.putString("anonymous", "false");
        jp.selrerex.android.ui.util.FcmIntentService fcm =
                org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get();
        fcm.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(push));
        Intent started = org.robolectric.Shadows.shadowOf(context).getNextStartedService();
        jp.selrerex.android.ui.util.NotificationService service = org.robolectric.Robolectric.buildService(
                jp.selrerex.android.ui.util.NotificationService.class, started).create().get();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, started));
        app.require(() -> app.screenText().contains("Yamada Taro"), "incoming call alert");
        assertTrue(app.screenText(), app.onScreen("IconTopActivity"));
    }

    /**
     * PHONE-6: with the ST500 softphone on in the phone account and its app installed, the softphone service the app starts at
     * sign-in binds the softphone's open API (session for the call events, callback, initialize); a call ringing on the softphone
     * shows the caller overlay with the number and the name the push server resolves.
     */
    @Test
    public void softphoneRingShowsCallerOverlay() throws Exception {
        app = new AppDriver();
        hosts = new PushCallServer().start();
        hosts.names.put("0312345678", "Yamada Taro");
        hosts.pushAuthKey = "push-secret";
        phoneAccount(new String[][] {{"Launcher_tel_onoff_1", "true"}, {"Launcher_tel_label_1", "ST500"},
                {"Launcher_tel_url_1", "st500://call?no=#V:telno#"}, {"pushserverUrl", hosts.baseUrl()}, {"push_auth_key", "push-secret"},
                {"userAuthKey", "user-secret"}, {"userId", "user1"}, {"contractId", "C100"}, {"displayToast", "radio:1"},
                {"notifyTerminal", "radio:1"}});
        stubdevice.SoftphoneAppService softphone = app.installsSoftphoneApp();
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(context).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("UnivergeBackgroundService")) {
                started = i;
            }
        }
        assertTrue("softphone service not started", started != null);
        org.robolectric.android.controller.ServiceController<jp.selrerex.common.util.st500.UnivergeBackgroundService> service =
                org.robolectric.Robolectric.buildService(jp.selrerex.common.util.st500.UnivergeBackgroundService.class, started)
                        .create().startCommand(0, 1);
        try {
            app.require(() -> softphone.initialized && softphone.callbacks.size() == 1, "softphone session");
            assertTrue(softphone.sessionEvents.toString(), softphone.sessionEvents.contains(
                    com.zenlabex.android.endd.univerge.st.orca.openapi.EventType.CallStatus));
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            softphone.ring("0312345678");
            android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
            app.require(() -> overlayText(wm).contains("Yamada Taro"), "caller name overlay (" + overlayText(wm) + ")");
            assertTrue(overlayText(wm), overlayText(wm).contains("0312345678"));
        } finally {
            service.destroy();
        }
    }

    /**
     * PHONE-6, second start: another app, an extension-phone softphone, binds the app's exported caller service with its security
     * code and reports a ringing call. A signer the app does not trust is refused; with the softphone's signer among those the app
     * trusts, the caller overlay shows the number and the name the push server resolves.
     */
    @Test
    public void extensionPhoneRingThroughExportedServiceShowsCaller() throws Exception {
        app = new AppDriver();
        hosts = new PushCallServer().start();
        hosts.names.put("0312345678", "Yamada Taro");
        hosts.pushAuthKey = "push-secret";
        phoneAccount(new String[][] {{"pushserverUrl", hosts.baseUrl()}, {"push_auth_key", "push-secret"}, {"userAuthKey", "user-secret"},
                {"userId", "user1"}, {"contractId", "C100"}, {"displayToast", "radio:1"}, {"notifyTerminal", "radio:1"}});
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        com.belnonex.smartb.ns.QSConnectionManager service = app.bindsServiceForApp(com.belnonex.smartb.ns.QSConnectionManager.class,
                stubdevice.ExtensionPhoneApp.packageInfo(), stubdevice.ExtensionPhoneApp.UID,
                stubdevice.ExtensionPhoneApp.bindIntent(context.getPackageName()));
        stubdevice.ExtensionPhoneApp phone = new stubdevice.ExtensionPhoneApp();
        assertTrue(phone.bind(context));
        app.require(phone::connected, "caller service bound");
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        // The signer list the app is built with (a resource array the project holds no real entries for) lacks the test signer.
        phone.ring("0312345678");
        app.require(() -> "reject".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "refused caller");
        assertTrue(overlayText(wm), !overlayText(wm).contains("0312345678"));
        // As a build whose list holds the softphone's signer.
        org.robolectric.util.ReflectionHelpers.setField(service, "checker", new jp.selrerex.android.ui.util.SignatureChecker(
                context.getPackageManager(), new String[] {stubdevice.ExtensionPhoneApp.SIGNER_SHA1}));
        phone.ring("0312345678");
        app.require(() -> overlayText(wm).contains("Yamada Taro"), "caller name overlay (" + overlayText(wm) + ")");
        assertTrue(overlayText(wm), overlayText(wm).contains("0312345678"));
    }

    /** PHONE-6: the softphone service that the system stopped lets its binding go; started again, it opens a new softphone session. */
    @Test
    public void restartedSoftphoneServiceBindsTheSoftphoneAgain() throws Exception {
        app = new AppDriver();
        phoneAccount(new String[][] {{"Launcher_tel_onoff_1", "true"}, {"Launcher_tel_label_1", "ST500"},
                {"Launcher_tel_url_1", "st500://call?no=#V:telno#"}});
        stubdevice.SoftphoneAppService softphone = app.installsSoftphoneApp();
        app.signIn("user1", "password1");
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(context).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("UnivergeBackgroundService")) {
                started = i;
            }
        }
        assertTrue("softphone service not started", started != null);
        org.robolectric.android.controller.ServiceController<jp.selrerex.common.util.st500.UnivergeBackgroundService> service =
                org.robolectric.Robolectric.buildService(jp.selrerex.common.util.st500.UnivergeBackgroundService.class, started)
                        .create().startCommand(0, 1);
        app.require(() -> softphone.callbacks.size() == 1, "softphone session");
        service.destroy();
        service = org.robolectric.Robolectric.buildService(jp.selrerex.common.util.st500.UnivergeBackgroundService.class, started)
                .create().startCommand(0, 1);
        try {
            app.require(() -> softphone.callbacks.size() == 2, "new softphone session");
        } finally {
            service.destroy();
        }
    }
}
