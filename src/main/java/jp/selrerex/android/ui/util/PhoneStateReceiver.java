/*
 * Reacts to phone state broadcasts by creating a PhoneCallReceiver listener, but only when the
 * state differs from the last one seen. Repeated broadcasts with the same state are logged and
 * skipped. The listener is registered for call state and then registered again with LISTEN_NONE. A
 * boot-completed broadcast is only logged.
 */
package jp.selrerex.android.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver {
    private static final String TAG = PhoneStateReceiver.class.getSimpleName();

    TelephonyManager manager;
    PhoneCallReceiver myPhoneStateListener;

    /**
     * Static, so the duplicate check holds across the new receiver instance Android creates for
     * each broadcast, for the life of the process.
     */
    private static String lastState;
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG,"onReceive action="+action);
        if( TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action) ) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            Log.d(TAG, "extra state=" + state);
            if( !state.equals(lastState) ){
                lastState = state;
                myPhoneStateListener = new PhoneCallReceiver( context );
                manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                manager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            else{
                Log.d(TAG, "duplicate state=" + state + " skip");
            }

        } else if( Intent.ACTION_BOOT_COMPLETED.equals(action) ){
            Log.d(TAG, "ACTION_BOOT_COMPLETED received");
        }
        Log.d(TAG,"onReceive end");
    }
}
