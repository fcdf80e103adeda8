/*
 * Shared debounce for taps: setClickAble() closes the gate, and isClickAble() returns false until
 * ResetClickRunnable reopens it through a Handler about one second later. The flag field is shared
 * with that runnable.
 */
package jp.selrerex.msteam.util;

import android.os.Handler;

public class ClickGuard {

    private static ClickGuard instance;

    /**
     * Delay in milliseconds passed to postDelayed before the gate reopens.
     */
    private static final int TIME_TO_NEXT_CLICK = 1000;

    /**
     * The Handler binds to the Looper of the thread that first calls getInstance(), which needs a
     * Looper, and the reset runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new ResetClickRunnable(this);

    /**
     * Package-private so that ResetClickRunnable can write it directly.
     */
    boolean isClickAble = true;

    private ClickGuard() {
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static ClickGuard getInstance()
    {
        if (null == instance) {
            instance = new ClickGuard();
        }
        return instance;
    }

    public synchronized boolean isClickAble() {
        return isClickAble;
    }

    /**
     * Closes the gate; calls made while it is closed do nothing, so only one reset is pending and
     * the window is not extended. For example, calls at 0 ms and 400 ms both end with the gate
     * reopening at 1000 ms.
     */
    public void setClickAble() {
        if(isClickAble) {
            isClickAble = false;
            handler.postDelayed(runnable, TIME_TO_NEXT_CLICK);
        }
    }
}
