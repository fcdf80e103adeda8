/*
 * Handles taps on the pincode keypad. btnHush removes the last digit, btnNext calls
 * pushPincodeStar, and any other key appends the string mapped to its id in numberContextMap.
 * After each change the pincode view is redrawn with the current length and activity.execute()
 * runs.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.util.PerfTimer;

class BaseActivityPincodeKeyClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityPincodeKeyClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final long t = PerfTimer.start();
        final int id = v.getId();

        PerfTimer.debug("phoneNumber length:%d", activity.strPincode.length());
        if (id == IdRes.btnHush) {

            // Deleting from an empty code leaves it "" but still redraws the view and calls
            // execute.
            if (activity.strPincode.length() > 0) {
                activity.strPincode = activity.strPincode.substring(0, activity.strPincode.length() - 1);
            }

        } else if (id == IdRes.btnNext) {

            activity.pushPincodeStar();

        } else {
            // Once the code reaches pincodeSize, a digit tap returns early and skips the redraw
            // and execute. For example, with pincodeSize 4 and "123", a key mapped to "5" gives
            // "1235" and addNumber(4). An id missing from the map adds nothing, but the view is
            // still redrawn.
            if (activity.strPincode.length() < activity.pincodeSize) {
                final String btnValue = BaseActivity.numberContextMap.get(Integer.valueOf(id));
                if (btnValue != null) {
                    if (activity.strPincode.length() < activity.pincodeSize) {
                        activity.strPincode += btnValue;
                    }
                }
            } else {
                return;
            }
        }
        activity.pincodeView.addNumber(activity.strPincode.length());
        activity.pincodeView.invalidate();

        activity.execute();
        PerfTimer.end(t);
    }
}
