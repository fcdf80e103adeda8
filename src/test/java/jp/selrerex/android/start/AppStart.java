package jp.selrerex.android.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program as a user would (the README's start command): the stand-in server, the real Application and the
 * launcher activity under Robolectric, the host. Prints what the screen shows and saves a screenshot.
 * Steps (system property "steps", space-separated): set:ID=TEXT types into a field, tap:ID taps a view, text:TEXT taps what
 * shows that text, touch:TEXT touches it with a finger (the top screen's icons), signin:USER/PASSWORD signs in, wait:MS waits.
 */
public class AppStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStartRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
