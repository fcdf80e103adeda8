package jp.selrerex.android.ui;

import android.content.SharedPreferences;

import jp.selrerex.android.ui.util.PerfTimer;

class BaseActivity$21 implements YesNoListener {
    final BaseActivity this$0;

    @Override
    public void performYes() {
        final long t = PerfTimer.start();

        // Saves TOPBUTTON as ON with commit before acting on screenMode.
        SharedPreferences.Editor editor = this$0.mAppPrefs.edit();
        editor.putString("TOPBUTTON", "ON");
        editor.commit();

        // Mode 5 runs the pincode login check and finishes. Any other mode logs out. Both reset
        // the mode to 0.
        if (this$0.screenMode == 5) {
            this$0.screenMode = 0;
            this$0.pincodeCheckLogin();
            this$0.finish();
        } else {
            this$0.screenMode = 0;
            this$0.autoLogout();
        }
        PerfTimer.end(t);
    }

    @Override
    public void performNo() {
        final long t = PerfTimer.start();
        PerfTimer.end(t);
    }

    BaseActivity$21(final BaseActivity activity) {
        this.this$0 = activity;
    }
}
