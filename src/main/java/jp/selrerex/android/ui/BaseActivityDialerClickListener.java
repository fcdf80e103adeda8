/*
 * Click handler that opens DialerActivity. It does so only when the application's UC service flag
 * is on and activity.canCallPhone() returns true.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class BaseActivityDialerClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityDialerClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // If either check fails, the click is ignored without feedback.
        if (activity.mApplication.isUcServiceEnableFlg()) {
            if (activity.canCallPhone()) {
                final Intent intent = new Intent(activity, DialerActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
