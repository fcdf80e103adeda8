package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.util.PerfTimer;

class BaseActivity$20 implements View.OnClickListener {
    final BaseActivity this$0;

    BaseActivity$20(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(final View v) {
        final long t = PerfTimer.start();
        final int id = v.getId();

        PerfTimer.debug("phoneNumber length:%d", this$0.strPincode.length());
        // btnHush removes the last digit. On empty input nothing is removed, but the view is still
        // redrawn and execute still runs.
        if (id == IdRes.btnHush) {

            if (this$0.strPincode.length() > 0) {
                this$0.strPincode = this$0.strPincode.substring(0, this$0.strPincode.length() - 1);
            }

        } else if (id == IdRes.btnNext) {

            this$0.pushPincodeStar();

        } else {
            // At pincodeSize length, a digit tap returns early, skipping redraw, execute and
            // PerfTimer.end. Ids missing from numberContextMap add nothing.
            if (this$0.strPincode.length() < this$0.pincodeSize) {
                final String btnValue = BaseActivity.numberContextMap.get(Integer.valueOf(id));
                if (btnValue != null) {
                    if (this$0.strPincode.length() < this$0.pincodeSize) {
                        this$0.strPincode += btnValue;
                    }
                }
            } else {
                return;
            }
        }
        this$0.pincodeView.addNumber(this$0.strPincode.length());
        this$0.pincodeView.invalidate();

        this$0.execute();
        PerfTimer.end(t);
    }
}
