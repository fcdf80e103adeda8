package jp.selrerex.android.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The base screen's own login check, as a screen that does not override it runs it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void checkLoginOnAScreenNotOpenedFromLoginReturns() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        activity.checkLogin();
        assertFalse(activity.isFinishing());
    }
}
