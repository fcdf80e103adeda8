package jp.selrerex.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.selrerex.android.R;
import stubserver.GroupwareServer;

/**
 * Drives the app as the system and a user would, under Robolectric: starts the stand-in server, points the app's context URI
 * preference at it, launches the launcher activity, follows the activities each screen starts, types and taps.
 */
public class AppDriver {
    public final stubserver.Store store = stubserver.Store.createDefault();
    public final GroupwareServer server;
    public Activity current;
    /** The task's activities, bottom first, each with the request code it was started for (-1: none). */
    private final java.util.ArrayList<ActivityController<? extends Activity>> stack = new java.util.ArrayList<>();
    private final java.util.ArrayList<Integer> requestCodes = new java.util.ArrayList<>();
    /** Intents the app started for other apps (no component: browser, dialer...), oldest first. */
    public final java.util.ArrayList<Intent> handedOver = new java.util.ArrayList<>();

    public AppDriver() throws IOException {
        server = new GroupwareServer(store).start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric ends each test with Application.onTerminate, which shuts the app's shared timer thread down; a device would
        // start a new process, here the next test gets a new thread
        java.util.concurrent.ScheduledExecutorService timer = org.robolectric.util.ReflectionHelpers.getStaticField(
                jp.selrerex.android.ui.util.TaskTimer.class, "sSchedule");
        if (timer.isShutdown()) {
            org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.util.TaskTimer.class, "sSchedule",
                    java.util.concurrent.Executors.newSingleThreadScheduledExecutor());
        }
        // the chat's process-wide state (the chat session manager and its flags) also starts anew, as in a new process
        Class<?> chatStatus = org.robolectric.util.ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(), "jp.selrerex.businesschat.LoginStatus2");
        org.robolectric.util.ReflectionHelpers.setField(jp.selrerex.businesschat.BusinessChatManager.INSTANCE, "loginStatus",
                org.robolectric.util.ReflectionHelpers.callStaticMethod(chatStatus, "valueOf",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "LOGGED_OUT")));
        org.robolectric.util.ReflectionHelpers.setField(jp.selrerex.businesschat.BusinessChatManager.INSTANCE, "providerNo", 0);
        jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.setLogin(false);
        jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.setSuspended(false);
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.class, "sSocketStopped", true);
        jp.selrerex.businesschat.extendables.BaseChatActivity.setActiveChatId(null);
        org.robolectric.util.ReflectionHelpers.setField(jp.selrerex.businesschat.webrtc.CallManager.INSTANCE, "pendingCall", null);
        org.robolectric.util.ReflectionHelpers.setField(jp.selrerex.businesschat.webrtc.CallManager.INSTANCE, "isBound", false);
        org.robolectric.util.ReflectionHelpers.setField(jp.selrerex.businesschat.webrtc.CallManager.INSTANCE, "socketService", null);
        // so do the local-file singletons (they hold the application they were made with); the Realm stand-in's data is that of a
        // new installation
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.app.localfile.service.LocalFileServiceManager.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.localfile.util.LocalFileHelper.class, "instance", null);
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                org.robolectric.util.ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(), "io.realm.RealmStore"), "STORES")).clear();
        // so does the count of the app's started screens, which tells when the app goes to the background and comes back
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.SelrerexApplication.class, "mActivityVisible", 0);
        // the user allows what the app asks for
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // and lets it draw over other apps (else the portal asks for that, once its phone service is known: at a time that varies)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences(app.getString(R.string.AppSharedPrefsName), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.AppSharedPref_ContextUri), server.baseUrl()).commit();
        // the messaging service gets the installation's push token, as on the first start
        Intent token = com.google.firebase.messaging.FirebaseMessagingService.newTokenIntent(app);
        if (token != null) {
            try {
                Robolectric.buildService(Class.forName(token.getComponent().getClassName()).asSubclass(android.app.Service.class), token)
                        .create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void stop() {
        // requests still on their way (the chat's automatic sign-in...) end within this test, not in the next one's looper
        if (current != null) {
            waitFor(() -> false, 500);
        }
        server.stop();
    }

    /** Starts the launcher activity that the manifest names and follows what it starts. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return start(intent);
    }

    /** Starts the activity of an intent, as the system would (the screen below is paused and stopped), and then whatever it starts in turn. */
    public Activity start(Intent intent) {
        return start(intent, -1);
    }

    private Activity start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (below != null) {
                below.pause().stop();
                if (below.get().isFinishing()) {
                    below.destroy();
                    stack.remove(stack.size() - 1);
                    requestCodes.remove(requestCodes.size() - 1);
                }
            }
            stack.add(controller);
            requestCodes.add(requestCode);
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current;
    }

    /**
     * Runs the main looper until the screen is idle; of the activities started meanwhile the last one comes on top; a screen that
     * finished goes, and the one below gets its result and comes back.
     */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = null;
            int nextCode = -1;
            // one record of every start, from any activity or the application
            for (org.robolectric.shadows.ShadowActivity.IntentForResult i;
                    (i = shadowOf(current).getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent() != null) {
                    next = i.intent;
                    nextCode = i.requestCode;
                } else {
                    handedOver.add(i.intent);
                }
            }
            if (next != null) {
                start(next, nextCode);
                return;
            }
            if (!current.isFinishing() || stack.size() < 2) {
                return;
            }
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            done.pause();
            if (requestCode >= 0) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, below.get(), "onActivityResult",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, shadowOf(done.get()).getResultCode()),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(done.get()).getResultIntent()));
            }
            below.restart().resume();
            done.stop().destroy();
            current = below.get();
        }
    }

    /** Waits, running the main looper, until the condition holds (the app's network calls run on their own threads). */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Launches the app and signs in as a user of the stand-in server (first login: ID and auth key, password, licence, mobile ID
     * question if asked), ending on the top screen.
     */
    public Activity signIn(String userId, String password) {
        if (current == null) {
            launch();
        }
        require(() -> onScreen("FirstLoginUxActivity"), "login screen");
        type("Login_Id", userId);
        type("Login_AuthKey", "company");
        tap("Login_LoginImageBtn");
        require(() -> onScreen("FirstPasswordInputUxActivity"), "password screen");
        type("PasswordInput_Password", password);
        tap("Navigation_DoneBtn");
        require(() -> onScreen("LicenseViewActivity"), "licence screen");
        tap("License_AgreeBtn");
        // the mobile ID question comes only for users with a terminal check
        require(() -> screenText().contains("#YesNo_YesBtn") || onScreen("IconTopActivity"), "mobile ID question or top screen");
        if (screenText().contains("#YesNo_YesBtn")) {
            tap("YesNo_YesBtn");
        }
        require(() -> onScreen("IconTopActivity"), "top screen");
        return current;
    }

    /** Waits up to 10 s for the condition, else fails with what the screen shows. */
    public void require(BooleanSupplier condition, String what) {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("no " + what + " on:\n" + screenText());
        }
    }

    /**
     * Taps the visible view that shows this text (or its nearest clickable parent), in the dialog if one is open; waits for it while
     * a dialog (such as a progress dialog) covers the screen.
     */
    public void tapText(String text) {
        View[] v = new View[1];
        waitFor(() -> {
            android.app.Dialog dialog = inputDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            return (v[0] = findText(root, text)) != null;
        }, 10000);
        if (v[0] == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        tapView(v[0]);
    }

    /** Taps a view as a finger would: a row or cell of a list or grid is an item click, else the nearest clickable view. */
    public void tapView(View v) {
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen on top is the activity of this simple class name. */
    public boolean onScreen(String activityName) {
        return current.getClass().getSimpleName().equals(activityName);
    }

    public View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        android.app.Dialog dialog = inputDialog();
        View v = id == 0 ? null : dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        v = v != null || id == 0 ? v : current.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getSimpleName());
        }
        return v;
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    public void tap(String idName) {
        view(idName).performClick();
        settle();
    }

    /** The texts and controls of the current screen, one a line. */
    public String screenText() {
        StringBuilder out = new StringBuilder("[" + current.getClass().getName() + "]\n");
        dump(current.getWindow().getDecorView(), out);
        android.app.Dialog dialog = inputDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * The dialog that takes the user's input: the latest one showing over the screen on top, passing over windows that take no
     * focus (a screen's toolbar, which TimerBaseActivity shows as a dialog at the bottom on a timer: touches outside it reach the
     * windows below) and the dialogs of other screens (below the top one, or finished: the system removes those with their screen).
     */
    private android.app.Dialog inputDialog() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (!d.isShowing() || (d.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                continue;
            }
            Activity owner = activityOf(d);
            if (owner == null || owner == current) {
                return d;
            }
        }
        return null;
    }

    /** The screen a dialog was made for (its context, unwrapped), or null. */
    public static Activity activityOf(android.app.Dialog dialog) {
        Context c = dialog.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) c).getBaseContext() != null) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
            String id = v.getId() > 0 && (v.getId() >>> 24) != 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; // ids set by code (setId(8)) name no resource
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t.length() > 0 || v instanceof EditText || v instanceof Button) {
                out.append(kind).append(id.isEmpty() ? "" : " #" + id).append(": ").append(t)
                        .append(hint != null && t.length() == 0 ? "(" + hint + ")" : "").append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /** Saves a PNG of the current screen (Robolectric's native graphics). */
    public void screenshot(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Touches the screen at the centre of the view that shows this text, a finger down and up, through the window's touch
     * dispatch (for views that take taps from the touch stream, e.g. the top screen's icon grid).
     */
    public void touchText(String text) {
        View root = current.getWindow().getDecorView();
        View v = findText(root, text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        touchScreenAt(v);
    }

    /** Touches the screen at the centre of this view through the window's touch dispatch: a view of no size takes no finger. */
    public void touchScreenAt(View v) {
        View root = current.getWindow().getDecorView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /**
     * Opens a service of the top screen as a tap on its icon does (BaseTopActivity.setServiceAction: nextService with the service
     * item of that name), then follows what it starts.
     */
    public void openService(String name) {
        for (jp.selrerex.common.data.service.ServiceItem s : ((jp.selrerex.android.ui.BaseTopActivity) current).getServiceList()) {
            if (name.equals(s.getName())) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(jp.selrerex.android.ui.BaseTopActivity.class, current,
                        "nextService", org.robolectric.util.ReflectionHelpers.ClassParameter.from(
                                jp.selrerex.common.data.service.ServiceItem.class, s));
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no service " + name);
    }

    /**
     * As the system does for a bound service of the app's own package: binding this service creates it and hands its
     * onBind binder to the caller's connection (Robolectric alone passes a null binder).
     */
    public void bindsOwnService(Class<? extends android.app.Service> type) {
        bindsOwnServiceInstance(type);
    }

    /** Turns on an optional function of the stand-in's services of this URI, as the server's admin would (read at the sign-in). */
    public void turnOnFunction(String uri, String function) {
        for (stubserver.Service s : store.services()) {
            if (uri.equals(s.uri)) {
                s.availableFunctions.add(function);
            }
        }
    }

    /** Taps the item of this label on the screen's toolbar (TimerBaseActivity's toolbar, e.g. "Delete", "New", "More"). */
    public void tapToolbar(String label) {
        for (jp.selrerex.android.ui.view.ToolbarItem item : ((jp.selrerex.android.ui.TimerBaseActivity) current).getToolbarItems()) {
            if (label.equals(item.getLabel())) {
                item.fireAction();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no toolbar item " + label + " on " + current.getClass().getSimpleName());
    }

    /** Presses the device's back key on the current screen (key down and up, as the system sends them). */
    public void pressBack() {
        current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Opens a URI as the system does for a browser's redirect: the app's activity whose intent filter takes it; when that activity
     * is on top already (single task/top), it gets the intent through onNewIntent.
     */
    public void openUri(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            throw new IllegalArgumentException("no activity takes " + uri);
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (current != null && current.getClass().getName().equals(info.activityInfo.name)) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, current, "onNewIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            settle();
        } else {
            start(intent);
        }
    }
    /** Taps the n-th (from 0) visible view that shows this text, in screen order (e.g. a tree folder named like its service). */
    public void tapText(String text, int nth) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collectText(current.getWindow().getDecorView(), text, found);
        if (found.size() <= nth) {
            throw new IllegalArgumentException("no text " + text + " #" + nth + " on:\n" + screenText());
        }
        tapView(found.get(nth));
    }

    private static void collectText(View v, String text, java.util.List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Types into the n-th (from 0) visible text field of the screen, for fields that have no id. */
    public void typeField(int index, String text) {
        java.util.ArrayList<EditText> fields = new java.util.ArrayList<>();
        collectFields(current.getWindow().getDecorView(), fields);
        if (index >= fields.size()) {
            throw new IllegalArgumentException("no field " + index + " on:\n" + screenText());
        }
        fields.get(index).setText(text);
    }

    private static void collectFields(View v, java.util.List<EditText> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectFields(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the visible view of the activity's window (not of a dialog) that shows this text, as tapText does. */
    public void tapScreenText(String text) {
        View v = findText(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        tapView(v);
    }
    /** Taps the view of this id in the nearest enclosing row of the view showing the text (e.g. a tree row's expand button). */
    public void tapNear(String text, String idName) {
        View v = findText(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            View target = p.findViewById(id);
            if (target != null) {
                target.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " near " + text);
    }

    /** Presses and holds the visible view of the activity's window that shows this text (or its nearest long-clickable parent). */
    public void longPressText(String text) {
        View v = findText(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        settle();
    }

    /** A finger down and up on this view itself, through its own touch dispatch (for a view whose window is not laid out yet). */
    public void touchView(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** Taps a button of the open alert dialog, platform or support library (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL). */
    public void tapDialogButton(int which) {
        android.app.Dialog dialog = inputDialog();
        int id = which == android.content.DialogInterface.BUTTON_POSITIVE ? android.R.id.button1
                : which == android.content.DialogInterface.BUTTON_NEGATIVE ? android.R.id.button2 : android.R.id.button3;
        View button = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        if (button == null) {
            throw new IllegalStateException("no dialog button " + which + " on:\n" + screenText());
        }
        button.performClick();
        settle();
    }

    /** Taps the visible view that carries this tag (for controls with neither id nor text, e.g. image buttons found by tag). */
    public void tapTag(String tag) {
        View v = current.getWindow().getDecorView().findViewWithTag(tag);
        if (v == null) {
            throw new IllegalArgumentException("no view tagged " + tag + " on:\n" + screenText());
        }
        tapView(v);
    }

    /** The HTML that the visible web views of the screen were last given (Robolectric renders no web page). */
    public String webText() {
        StringBuilder out = new StringBuilder();
        collectWeb(current.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectWeb(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView.LoadData data = shadowOf((android.webkit.WebView) v).getLastLoadData();
            if (data != null) {
                out.append(data.data).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWeb(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Long-presses the row of a list that shows this text, as a finger held on it does (the list's item long click). */
    public void longPressRow(String text) {
        View v = findText(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, p, position, list.getItemIdAtPosition(position));
                }
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("text " + text + " is in no list row");
    }

    /** Taps the n-th (from 0) item of this label on the screen's toolbar (two items may share a label, e.g. "Edit" and delete). */
    public void tapToolbar(String label, int nth) {
        for (jp.selrerex.android.ui.view.ToolbarItem item : ((jp.selrerex.android.ui.TimerBaseActivity) current).getToolbarItems()) {
            if (item != null && label.equals(item.getLabel()) && nth-- == 0) {
                item.fireAction();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no toolbar item " + label + " on " + current.getClass().getSimpleName());
    }

    /** Gives the top screen's window the input focus, as the system does once a screen is shown again (onWindowFocusChanged). */
    public void focus() {
        stack.get(stack.size() - 1).windowFocusChanged(true);
        settle();
    }

    /**
     * The user leaves the app (home key: the screen on top is paused and stopped, the app is in the background) and opens it
     * again (the same screen is restarted and resumed), then follows what it starts.
     */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        top.restart().resume();
        settle();
    }

    /** The last intent the app handed to another app (the picker, the camera...), or null. */
    public Intent lastHandedOver() {
        return handedOver.isEmpty() ? null : handedOver.get(handedOver.size() - 1);
    }

    /** Hands the other app's answer back to the screen on top, as the system does when that app finishes (onActivityResult). */
    public void deliverResult(int requestCode, int resultCode, Intent data) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, current, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data));
        settle();
    }

    /**
     * As the system does once the PDF rendering service app is installed: the package is known to the package manager, and
     * binding its service (the viewer's explicit intent) hands this binder to the caller's connection.
     */
    public void installsPdfRenderer(android.os.IBinder renderer) {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = "jp.co.allatro.android.pdfrenderingservice";
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        android.content.ComponentName component = new android.content.ComponentName(pkg, pkg + ".PDFRenderingService");
        Intent intent = new Intent(pkg + ".IPDFRenderingService");
        intent.setComponent(component);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, renderer);
    }

    /**
     * Taps the item of this id on the screen's toolbar menu (a support Toolbar in the window, as the renew screens have), else
     * on the activity's options menu.
     */
    public void tapMenuItem(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        java.util.ArrayList<View> bars = new java.util.ArrayList<>();
        collectType(current.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class, bars);
        for (View bar : bars) {
            android.view.Menu menu = ((android.support.v7.widget.Toolbar) bar).getMenu();
            if (menu.findItem(id) != null) {
                menu.performIdentifierAction(id, 0);
                settle();
                return;
            }
        }
        if (!shadowOf(current).clickMenuItem(id)) {
            throw new IllegalArgumentException("no menu item " + idName + " on:\n" + screenText());
        }
        settle();
    }

    private static void collectType(View v, Class<?> type, java.util.List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectType(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
    /** As the system reports while the app has a task (ActivityManager.getAppTasks), for services that check the app is alive. */
    public void reportsAppTask() {
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setAppTasks(java.util.Collections.singletonList(org.robolectric.shadows.ShadowAppTask.newInstance()));
    }

    /**
     * Opens the floating menu of a modern screen (ModernMenuBaseActivity: its main button) and taps the n-th (from 0) of its
     * buttons, e.g. 0 home, 1 the list of services.
     */
    public void tapFloatingMenuItem(int nth) {
        jp.selrerex.android.renew.core.custom.floating_button.FloatingActionMenu menu =
                org.robolectric.util.ReflectionHelpers.getField(current, "floatingActionMenu");
        if (menu == null) {
            throw new IllegalStateException("no floating menu on " + current.getClass().getSimpleName());
        }
        menu.getMainActionView().performClick();
        settle();
        View button = menu.getSubActionItems().get(nth).view;
        // a finger lands on the button's image, which fills it
        View target = button instanceof ViewGroup && ((ViewGroup) button).getChildCount() > 0 ? ((ViewGroup) button).getChildAt(0) : button;
        target.performClick();
        settle();
    }
    /** The URLs that the visible web views of the screen were last told to load (loadUrl), one a line. */
    public String webUrls() {
        StringBuilder out = new StringBuilder();
        collectWebUrls(current.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectWebUrls(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
            out.append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebUrls(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Answers the last intent handed over to another app (a file or photo picker...) as that app and the system would: its
     * result (e.g. the picked content:// Uri) goes to the screen that asked for it, under the request code it used.
     */
    public void answerHandedOver(int resultCode, Intent data) {
        if (handedOver.isEmpty()) {
            throw new IllegalStateException("nothing was handed over to another app on:\n" + screenText());
        }
        shadowOf(current).receiveResult(handedOver.get(handedOver.size() - 1), resultCode, data);
        settle();
    }
    /** Scrolls the first visible list of the screen to its last row, as a finger swiping up to the end does. */
    public void scrollToEnd() {
        android.widget.AbsListView list = findList(current.getWindow().getDecorView());
        if (list == null) {
            throw new IllegalArgumentException("no list on:\n" + screenText());
        }
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        settle();
    }

    private static android.widget.AbsListView findList(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.AbsListView) {
            return (android.widget.AbsListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.AbsListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * As the device has: the telephony provider's APN table (content://telephony/carriers; its stand-in is in stubs/stubdevice)
     * with these APNs of the SIM's carrier, the first one preferred.
     */
    public stubdevice.TelephonyCarriersProvider hasApns(String... names) {
        stubdevice.TelephonyCarriersProvider apns = Robolectric.setupContentProvider(stubdevice.TelephonyCarriersProvider.class,
                stubdevice.TelephonyCarriersProvider.AUTHORITY);
        for (String name : names) {
            apns.addApn(name);
        }
        return apns;
    }

    /**
     * As the system does once the local HTTP proxy app is installed (package and process jp.co.allatro.android.httpproxyservice,
     * version 2.0): binding its IHttpProxyService intent creates its service (the stand-in in stubs/stubdevice) and hands over
     * that service's binder.
     */
    public stubdevice.HttpProxyAppService installsProxyApp() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = stubdevice.HttpProxyAppService.PACKAGE;
        info.versionName = "2.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.processName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent("jp.co.allatro.android.httpproxyservice.IHttpProxyService")
                .setComponent(new android.content.ComponentName(info.packageName, stubdevice.HttpProxyAppService.CLASS));
        stubdevice.HttpProxyAppService service = Robolectric.buildService(stubdevice.HttpProxyAppService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** As bindsOwnService, and returns the bound service (deliversStarts hands it the app's start requests). */
    public <T extends android.app.Service> T bindsOwnServiceInstance(Class<T> type) {
        return bindsForIntent(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Creates the app's service of this type and hands its onBind binder for this intent to the binding connection. */
    private static <T extends android.app.Service> T bindsForIntent(Class<T> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new android.content.ComponentName(app, type),
                service.onBind(intent));
        return service;
    }

    /** Hands the start requests (startService) the app made so far for this service's class to it, as the system would. */
    public void deliversStarts(android.app.Service service) {
        int id = 1;
        for (Intent i : new java.util.ArrayList<Intent>(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())) {
            if (i.getComponent() != null && service.getClass().getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, id++);
            }
        }
        settle();
    }

    /** Taps the n-th (from 0) cell of the grid in the open dialog (e.g. a colour picker's swatches, which have no text). */
    public void tapDialogCell(int nth) {
        android.app.Dialog dialog = inputDialog();
        java.util.ArrayList<View> grids = new java.util.ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collectType(dialog.getWindow().getDecorView(), android.widget.GridLayout.class, grids);
        }
        if (grids.isEmpty()) {
            throw new IllegalStateException("no grid in a dialog on:\n" + screenText());
        }
        ((ViewGroup) grids.get(0)).getChildAt(nth).performClick();
        settle();
    }

    /**
     * Opens the drop-down of the toolbar menu item of this id (its action view is a spinner, e.g. the renew address list's
     * "more") and taps the row that shows this text, as the system's drop-down list shows the adapter's rows.
     */
    public void tapMenuDropDown(String idName, String text) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        java.util.ArrayList<View> bars = new java.util.ArrayList<>();
        collectType(current.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class, bars);
        for (View bar : bars) {
            android.view.MenuItem item = ((android.support.v7.widget.Toolbar) bar).getMenu().findItem(id);
            if (item != null && item.getActionView() instanceof android.widget.Spinner) {
                android.widget.Spinner spinner = (android.widget.Spinner) item.getActionView();
                for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                    View row = spinner.getAdapter().getDropDownView(i, null, spinner);
                    if (findText(row, text) != null) {
                        row.performClick();
                        settle();
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no drop-down row " + text + " under " + idName + " on:\n" + screenText());
    }

    /**
     * Opens the screen's options menu (the system asks the activity for it: onCreateOptionsMenu, onPrepareOptionsMenu) and
     * taps the item of this title.
     */
    public void tapOptionsMenuTitle(String title) {
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(current);
        current.onCreateOptionsMenu(menu);
        current.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                current.onOptionsItemSelected(menu.getItem(i));
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no options menu item " + title + " on:\n" + screenText());
    }

    /**
     * As the system does once the PBX softphone app is installed (package com.zenlabex.android.endd.univerge.st.st500): binding
     * its open API intent (the ISTService action, set to that package) hands over the binder of its service (the stand-in in
     * stubs/stubdevice).
     */
    public stubdevice.SoftphoneAppService installsSoftphoneApp() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = stubdevice.SoftphoneAppService.PACKAGE;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(stubdevice.SoftphoneAppService.ACTION).setPackage(info.packageName);
        stubdevice.SoftphoneAppService service = Robolectric.buildService(stubdevice.SoftphoneAppService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(info.packageName, info.packageName + ".STService"), service.onBind(intent));
        return service;
    }

    /** As the device has: its contacts provider (content://com.android.contacts; the stand-in is in stubs/stubdevice), empty. */
    public stubdevice.DeviceContactsProvider hasContactsProvider() {
        return Robolectric.setupContentProvider(stubdevice.DeviceContactsProvider.class, stubdevice.DeviceContactsProvider.AUTHORITY);
    }

    /** As the device has: an account (of a sync app) its accounts list shows. */
    public android.accounts.Account hasAccount(String name, String type) {
        android.accounts.Account account = new android.accounts.Account(name, type);
        shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account);
        return account;
    }

    /**
     * The view of this id in the dialogs open over the screen (the latest first), or null: for a dialog that another one (e.g. a
     * screen's toolbar dialog) may have come over.
     */
    public View dialogView(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && id != 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Back on the portal logs out (IconTopActivity.onKeyDown): waits until the portal is gone and the server has ended the session. */
    public void logOutByBack() {
        // a finger lifts after the logout request has gone out: the key-up closes the portal, whose pause cancels a request not yet sent
        Activity top = current;
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        settle();
        require(() -> store.sessionCount() == 0, "session ended on the server");
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
        require(() -> !onScreen("IconTopActivity"), "logout");
    }

    /** Types into the n-th (from 0) visible text field of the open dialog (e.g. a dialog built in code, with no ids). */
    public void typeDialogField(int index, String text) {
        android.app.Dialog dialog = inputDialog();
        java.util.ArrayList<EditText> fields = new java.util.ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collectFields(dialog.getWindow().getDecorView(), fields);
        }
        if (index >= fields.size()) {
            throw new IllegalArgumentException("no dialog field " + index + " on:\n" + screenText());
        }
        fields.get(index).setText(text);
    }

    /**
     * As the system does when another installed app (its package info, running under this uid) binds an exported service of
     * this app with this intent: the service is created, its onBind binder (null if it refuses the intent) goes to the other
     * app's connection, and binder calls from then on come from that uid. Returns the service.
     */
    public <T extends android.app.Service> T bindsServiceForApp(Class<T> type, android.content.pm.PackageInfo other, int uid,
            Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(other);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, other.packageName);
        T service = bindsForIntent(type, intent);
        org.robolectric.shadows.ShadowBinder.setCallingUid(uid);
        return service;
    }
}
