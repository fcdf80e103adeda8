/*
 * Builds GcmDialogActivity from intent extras and checks its two modes. With a title and a
 * message, it shows them in the views found by IdRes ids and finishes only when its button is
 * clicked. With toastMode true, it finishes during setup.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.selrerex.android.res.IdRes;

/** The packaged resources: a first-commit Activity inflates its layout and finds its views. */
@RunWith(RobolectricTestRunner.class)
public class GcmDialogActivityTest {

    @Test
    public void dialogModeShowsTitleAndMessageAndClosesOnButton() {
        Intent intent = new Intent().putExtra("title", "Notice").putExtra("message", "Server maintenance");
        // setup() creates, starts and resumes the activity, so its layout is inflated before the
        // views are looked up.
        ActivityController<GcmDialogActivity> controller =
                Robolectric.buildActivity(GcmDialogActivity.class, intent).setup();
        GcmDialogActivity activity = controller.get();

        assertEquals("Notice", ((TextView) activity.findViewById(IdRes.label)).getText().toString());
        assertEquals("Server maintenance", ((TextView) activity.findViewById(IdRes.message)).getText().toString());
        // Checked before the click, so the later finishing is known to come from the click.
        assertFalse(activity.isFinishing());
        ((Button) activity.findViewById(IdRes.button)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastModeFinishesAtOnce() {
        Intent intent = new Intent().putExtra("toastMode", true).putExtra("message", "hello");
        GcmDialogActivity activity = Robolectric.buildActivity(GcmDialogActivity.class, intent).setup().get();
        // No click is made; the finish happens within setup.
        assertTrue(activity.isFinishing());
    }
}
