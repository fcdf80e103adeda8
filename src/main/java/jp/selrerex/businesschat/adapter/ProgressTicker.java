/*
 * Runnable that, on whichever thread runs it, keeps copying the host chronometer's elapsed time
 * into the host's seek bar until stop() is called.
 */
package jp.selrerex.businesschat.adapter;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

class ProgressTicker implements Runnable {

    final ProgressHost host;
    /**
     * Atomic so that a stop() call made from another thread is seen by the loop.
     */
    private AtomicBoolean stop;

    ProgressTicker(ProgressHost host) {
        this.host = host;
        stop = new AtomicBoolean(false);
    }

    // Moves the seek bar to the chronometer's elapsed time about every 33 ms until stopped.
    @Override
    public void run() {
        while (!stop.get()) {
            long now = SystemClock.elapsedRealtime();
            long base = host.activeChronometer.getBase();
            // Both values are elapsedRealtime milliseconds, so diff is the time since the
            // chronometer's base; for example, base 10000 and now 12500 gives progress 2500.
            long diff = now - base;

            host.activeSeekbar.setProgress((int) diff);
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        stop.set(true);
    }
}
