/*
 * Starts PushWsService on a connectivity change, but only on a device the application reports as
 * Galaho and only when PushWsUtil finds the network available. Other actions, other devices and
 * lost connectivity do nothing beyond logging.
 */
package jp.selrerex.android.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import jp.selrerex.android.ui.SelrerexApplication;

public class PushWsConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = PushWsConnectivityReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        if( !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) ) {
            return;
        }

        // The application context is cast to SelrerexApplication because the Galaho check lives
        // there.
        SelrerexApplication app = (SelrerexApplication)context.getApplicationContext();
        boolean isGalaho = app.isGalaho();
        if( !isGalaho ) return;
        Log.d(TAG,"recieved:"+intent.getAction());
        if( PushWsUtil.isNetworkAvailable(context) ){
            Log.d(TAG, "network available");
            PushWsService.start(context);
        }
        else {
            Log.d(TAG, "network not available");
        }
    }
}
