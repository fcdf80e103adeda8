/*
 * Schedules, cancels and checks the lock screen work. scheduleJob queues a JobScheduler job,
 * always with ID 0, that runs LockScreenJobService with the screen state in its extras.
 * startServiceLockScreen schedules that job only when the widget data store returns entries, and
 * first stops earlier work when asked to. stopServiceLockScreen cancels jobs and stops
 * LockScreenService if it appears among the running services. Because the ID is fixed, scheduling
 * again replaces a pending job instead of adding another.
 */
package jp.selrerex.android.widget.lockscreen;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.List;

import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;

public final class LockScreenScheduler {

    /**
     * Matches by fully qualified class name against every running service the ActivityManager
     * reports; Integer.MAX_VALUE removes the limit on the list size.
     */
    private static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void scheduleJob(Context context, boolean screenState) {
        ComponentName serviceName = new ComponentName(context, LockScreenJobService.class);
        // ID 0 is the same ID that stopServiceLockScreen cancels on its own.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);

        // run after at least 1 second, at the latest after 3 seconds
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(3000);

        // pass the screen state to the job
        PersistableBundle bundle = new PersistableBundle();
        bundle.putBoolean(LockScreenBroadcast.KEY_SCREEN_STATE, screenState);
        builder.setExtras(bundle);

        // start a job
        final JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        mJobScheduler.schedule(builder.build());
    }

    public static void startServiceLockScreen(Context context, boolean screenOn) {
        // stop the running lock screen services first when requested
        if (screenOn) {
            stopServiceLockScreen(context);
        }

        List<WidgetModel> widgetModels = new WidgetDataStore(context).getDataForWidget();
        // With no widget entries nothing is scheduled, though any stop above has already run.
        if (widgetModels == null || widgetModels.isEmpty()) {
            return;
        }
        // launch JobScheduler
        scheduleJob(context, true);
    }

    public static void stopServiceLockScreen(Context context) {
        // When the job service is running, every job of this app is cancelled; otherwise only job
        // 0 is cancelled.
        if (isServiceRunning(context, LockScreenJobService.class)) {
            final JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancelAll();
        } else {
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(0);
        }
        if (isServiceRunning(context, LockScreenService.class)) {
            LockScreenService.stopService(context);
        }
    }
}
