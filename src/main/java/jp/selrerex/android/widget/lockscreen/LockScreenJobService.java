/*
 * Runs the job queued by LockScreenScheduler: it reads the screen state from the job extras and
 * starts LockScreenService with the same state as an Intent extra.
 */
package jp.selrerex.android.widget.lockscreen;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

public class LockScreenJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        final PersistableBundle bundle = jobParameters.getExtras();
        // Reads false when the key is absent from the extras.
        boolean screenState = bundle.getBoolean(LockScreenBroadcast.KEY_SCREEN_STATE);

        // start service
        final Context context = getApplicationContext();
        Intent service = new Intent(context, LockScreenService.class);
        service.putExtra(LockScreenBroadcast.KEY_SCREEN_STATE, screenState);
        context.startService(service);
        // False marks the job finished at once, since its only work is starting the service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // True asks the system to reschedule the job if it is stopped before it finishes.
        return true;
    }
}
