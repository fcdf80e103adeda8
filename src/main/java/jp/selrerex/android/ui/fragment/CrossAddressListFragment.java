/*
 * A list fragment whose onCreate and getFragmentId are wrapped in PerfTimer start/end
 * measurements.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;

import jp.selrerex.android.ui.util.PerfTimer;

public final class CrossAddressListFragment extends MssListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long pstart = PerfTimer.start();

        super.onCreate(savedInstanceState);

        PerfTimer.end(pstart);
    }

    @Override
    public int getFragmentId() {
        long pstart = PerfTimer.start();

        PerfTimer.end(pstart);
        // Returns the same fixed constant on every call; the timer pair above measures only its
        // own calls.
        return 9437184;
    }

}
