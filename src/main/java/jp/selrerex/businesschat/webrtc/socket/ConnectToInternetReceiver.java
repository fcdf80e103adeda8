/*
 * Re-sends each received system broadcast that has extras as an app-local broadcast with action
 * internetConnectionChangeAction and an int extra internetState, which reports whether an active
 * network is connected.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

public class ConnectToInternetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras is dropped here, so no local broadcast is sent for it.
        if (intent.getExtras()==null)
            return;

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null)
            return;

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // 1 = connected, -1 = not connected
        Intent internetIntent = new Intent();
        internetIntent.setAction("internetConnectionChangeAction");
        // A null active network counts as not connected and gives -1.
        internetIntent.putExtra("internetState", (activeNetInfo!=null&&activeNetInfo.isConnected()?1:-1) );
        LocalBroadcastManager.getInstance(context).sendBroadcast(internetIntent);
    }
}
