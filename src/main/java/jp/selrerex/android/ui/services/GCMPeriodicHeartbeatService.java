/*
 * Runs as a PeriodicService constructed with 60 * 1000. Each execute sends two broadcasts, with
 * the GTALK and MCS heartbeat actions, from the application context and times them with PerfTimer.
 * Removing the app's task stops the periodic service.
 */
package jp.selrerex.android.ui.services;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.util.PerfTimer;

public class GCMPeriodicHeartbeatService extends PeriodicService {
    public GCMPeriodicHeartbeatService() {
        super(60 * 1000);
    }

    @Override
    protected void execute() {
        long s = PerfTimer.start();
        Context context = getApplication().getApplicationContext();
        Intent intent = new Intent("com.google.android.intent.action.GTALK_HEARTBEAT");
        context.sendBroadcast(intent);
        intent = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
        context.sendBroadcast(intent);
        PerfTimer.end(s);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        PeriodicService.stop(this);
    }
}
