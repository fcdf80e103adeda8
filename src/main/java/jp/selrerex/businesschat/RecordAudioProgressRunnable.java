/*
 * Updates the recording seek bar about every 33 ms, setting it to the milliseconds elapsed since
 * the chronometer's base, until stop() is called. The AtomicBoolean makes a stop() from another
 * thread visible to the loop.
 */
package jp.selrerex.businesschat;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

class RecordAudioProgressRunnable implements Runnable {

    final RecordAudioActivity recordAudioActivity;
    private AtomicBoolean stop;

    RecordAudioProgressRunnable(RecordAudioActivity activity) {
        this.recordAudioActivity = activity;
        this.stop = new AtomicBoolean(false);
    }

    @Override
    public void run() {
        while (!this.stop.get()) {
            long startTime = recordAudioActivity.firstChornometer.getBase();
            // Example: base 10000 and elapsed realtime 12500 give progress 2500.
            long currentTime = SystemClock.elapsedRealtime() - startTime;

            recordAudioActivity.seekBarSound.setProgress((int)currentTime);
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps going until the stop flag is set.
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        this.stop.set(true);
    }
}
