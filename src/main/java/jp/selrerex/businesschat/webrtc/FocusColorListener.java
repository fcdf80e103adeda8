/*
 * Swaps a banner TextView's background between the red_in_people_row color while it has focus and
 * the green_in_people_row color otherwise. PendingCallBanner attaches it to its banner, whose
 * starting color is the same green.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.resources.ColorRes;

class FocusColorListener implements View.OnFocusChangeListener {
    final PendingCallBanner owner;
    final TextView banner;
    final Activity activity;

    FocusColorListener(PendingCallBanner owner, TextView banner, Activity activity) {
        this.owner = owner;
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            banner.setBackgroundColor(activity.getResources().getColor(ColorRes.red_in_people_row));
        } else {
            banner.setBackgroundColor(activity.getResources().getColor(ColorRes.green_in_people_row));
        }
    }
}
