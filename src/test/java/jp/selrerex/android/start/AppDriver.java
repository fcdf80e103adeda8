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
        // the user allows what the app asks for
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        app.getSharedPreferences(app.getString(R.string.AppSharedPrefsName), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.AppSharedPref_ContextUri), server.baseUrl()).commit();
    }

    public void stop() {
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
     * question), ending on the top screen.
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
        require(() -> screenText().contains("#YesNo_YesBtn"), "mobile ID question");
        tap("YesNo_YesBtn");
        require(() -> onScreen("IconTopActivity"), "top screen");
        return current;
    }

    /** Waits up to 10 s for the condition, else fails with what the screen shows. */
    public void require(BooleanSupplier condition, String what) {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("no " + what + " on:\n" + screenText());
        }
    }

    /** Taps the visible view that shows this text (or its nearest clickable parent), in the dialog if one is open. */
    public void tapText(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        View v = findText(root, text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on:\n" + screenText());
        }
        tapView(v);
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
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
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
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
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
}
