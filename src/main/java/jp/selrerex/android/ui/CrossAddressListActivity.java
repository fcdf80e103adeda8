/*
 * Cross address list screen: the constructor sets the layout resource for the parent list
 * activity, and onCreate wraps the parent's setup in a PerfTimer measurement.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * クロスアドレス一覧画面のアクティビティ.<BR>
 */
public class CrossAddressListActivity extends MssListActivity {

    ///////////////////////////////////////////////////////////////////////////
    //
    // Activityのライフサイクル
    //
    
    public CrossAddressListActivity() {
        // This is set in the constructor so the value is present before any lifecycle call.
        layoutResourceId = LayoutIds.crossaddresslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long logPerfTime = PerfTimer.start();
        super.onCreate(savedInstanceState);
        PerfTimer.end(logPerfTime);
    }
}
