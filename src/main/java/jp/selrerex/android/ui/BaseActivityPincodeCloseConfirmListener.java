/*
 * Handles the two answers of a yes/no prompt about the pincode screen. Yes stores "ON" under the
 * "TOPBUTTON" preference, resets screenMode to 0, and then either checks the pincode login and
 * finishes the activity, or logs out, depending on the previous mode. No only runs the timer.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;

import jp.selrerex.android.ui.util.PerfTimer;

class BaseActivityPincodeCloseConfirmListener implements YesNoListener {
    final BaseActivity activity;

    @Override
    public void performYes() {
        final long t = PerfTimer.start();

        SharedPreferences.Editor editor = activity.mAppPrefs.edit();
        editor.putString("TOPBUTTON", "ON");
        // commit() writes synchronously, so the "ON" value is saved before the activity finishes
        // or logs out below.
        editor.commit();

        // Only mode 5 takes the pincodeCheckLogin-then-finish path. Every other mode goes to
        // autoLogout.
        if (activity.screenMode == 5) {
            activity.screenMode = 0;
            activity.pincodeCheckLogin();
            activity.finish();
        } else {
            activity.screenMode = 0;
            activity.autoLogout();
        }
        PerfTimer.end(t);
    }

    @Override
    public void performNo() {
        final long t = PerfTimer.start();
        PerfTimer.end(t);
    }

    BaseActivityPincodeCloseConfirmListener(final BaseActivity activity) {
        this.activity = activity;
    }
}
