/*
 * Address list screen that sets its own layout before creation and times onCreate with PerfTimer;
 * everything else comes from MssListActivity.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.PerfTimer;

public class OUAddressListActivity extends MssListActivity {
    // コンストラクタ
    public OUAddressListActivity() {
        // Set in the constructor so the layout is already chosen when the base onCreate runs.
        layoutResourceId = LayoutIds.ouaddresslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long p = PerfTimer.start();

        super.onCreate(savedInstanceState);

        PerfTimer.end(p);
    }
}
