/*
 * Long-running service that keeps the push WebSocket connection through PushWsConnector. Each
 * start command is posted as a Message, holding the startId and intent, to a PushWsHandler on the
 * service's own HandlerThread. onHandleIntent starts the connector for a "start" event. Each text
 * message the connector delivers is turned into a Bundle and handed to NotificationService as a
 * push. stop() shuts the connector before stopping the service, and destroy or task removal quits
 * the looper.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import jp.selrerex.android.ui.services.PermanentService;

public class PushWsService extends PermanentService implements OnTextMessageListener {

    private static final String TAG = PushWsService.class.getSimpleName();


    /**
     * Extra key and value that start() sets and onHandleIntent checks before connecting.
     */
    public static final String EVENT_WS = "websocket";
    public static final String EVENT_WS_START = "start";
    private volatile Looper mServiceLooper;
    private volatile PushWsHandler mServiceHandler;
    private String mName = PushWsService.class.getSimpleName();

    public static void start(Context context) {
        Intent service = new Intent(context, PushWsService.class);
        service.putExtra(EVENT_WS, EVENT_WS_START);
        // From API 26 on, a background start must go through startForegroundService.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            context.startForegroundService(service);
        }
        else{
            context.startService(service);
        }
    }

    public static void stop(Context context) {
        PushWsConnector.stop();
        Intent service = new Intent(context, PushWsService.class);
        context.stopService(service);
    }

    /**
     * Quitting the looper ends the HandlerThread made in onCreate and drops any messages still
     * queued.
     */
    private void kill() {
        mServiceLooper.quit();
    }

    /**
     * A null intent, missing extras or any other event value leaves the connection untouched.
     */
    protected void onHandleIntent(Intent intent) {
        final long time = PerfTimer.start();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                String event = extras.getString(EVENT_WS);
                if( EVENT_WS_START.equals(event) ){
                    PushWsConnector.start( PushWsUtil.createConnectInfo(getApplicationContext()),this,getApplicationContext() );
                }
            }
        }
        PerfTimer.end(time);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // With START_NOT_STICKY, the system does not restart a killed service on its own; the
        // connectivity receiver's next start() brings it back.
        return START_NOT_STICKY;
    }

    @Override
    public void onStart( Intent intent, int startId ) {
        // Depends on onCreate having made mServiceHandler, which Android ensures by calling
        // onCreate before the first start command.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread( mName );
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new PushWsHandler( this, mServiceLooper );
    }

    @Override
    public void onDestroy() {
        Log.d(TAG,"onDestory");
        kill();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task quits the worker looper and also stops the service.
        kill();
        super.onTaskRemoved( rootIntent );
        stopSelf();
    }

    @Override
    public IBinder onBind( Intent intent ) {
        return null;
    }


    @Override
    public void onTextMessage(String text) {
        Bundle bundle = PushWsUtil.convertBundle(text);
        // A null or empty conversion result is dropped, so NotificationService receives only
        // non-empty push bundles.
        if( bundle != null && !bundle.isEmpty() ){
            NotificationService.start( getApplicationContext(), bundle );
        }
    }
}
