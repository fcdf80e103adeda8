package jp.selrerex.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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

import jp.selrerex.android.R;
import stubserver.GroupwareServer;

/**
 * Drives the app as the system and a user would, under Robolectric: starts the stand-in server, points the app's context URI
 * preference at it, launches the launcher activity, follows the activities each screen starts, types and taps.
 */
public class AppDriver {
    public final GroupwareServer server;
    public Activity current;

    public AppDriver() throws IOException {
        server = new GroupwareServer(stubserver.Store.createDefault()).start(0);
        Application app = RuntimeEnvironment.getApplication();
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

    /** Starts the activity of an intent, as the system would, and then whatever it starts in turn. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current;
    }

    /** Runs the main looper until the screen is idle, following started activities. */
    public void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                return;
            }
            if (i > 0) {
                return;
            }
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

    public View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : current.findViewById(id);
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
