/*
 * Receives ST500 service events and acts on two kinds. An incoming-ring call state sends the
 * caller's number through ST500Manager's handler. An error logs its code, then queries the service
 * version and the login status for the stored session. Other event types are ignored.
 */
package jp.selrerex.common.util.st500;

import android.os.Message;
import android.util.Log;

/**
 * Binder stub the service calls back into; it relies on ST500Manager's static mOpenAPI, mSessionID
 * and mHandler being set first.
 */
final class ST500Callback extends com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback.Stub {


    @Override
    public void update(com.zenlabex.android.endd.univerge.st.orca.openapi.Event eventdata) {

        try {
            Log.d(ST500Manager.TAG, "callback() called with event " + eventdata.mEventType);

            switch (eventdata.mEventType) {
                /*
                INITIALIZE/TERMINATE NOTIFICATION
                 */
                case InitializeStatus:
                    break;

                /*
                LOGIN/LOGOUT EVENTS NOTIFICATION
                 */
                case LoginStatus:
                    break;

                /*
                CALL EVENTS NOTIFICATION
                 */
                case CallStatus:
                    // Call information obtained with call event
                    int callState = eventdata.mCallInfo.mCallState;

                    // If ringing, alert the user
                    if (callState == ST500CallState.INCOMING_RING.getValue()) {
                        // Only INCOMING_RING reaches here; the number goes in msg.obj, with
                        // DEFAULT_CMD as the message's what.
                        String phoneNumber = eventdata.mCallInfo.mCallPartyInfo.mNumber;
                        Message msg = ST500Manager.mHandler.obtainMessage(ST500Manager.DEFAULT_CMD, phoneNumber);
                        ST500Manager.mHandler.sendMessage(msg);

                        Log.d(ST500Manager.TAG, "ST500 Call State: " + callState + " phone number: " + phoneNumber);
                    }
                    break;

                /*
                INSTANT MESSAGE EVENTS NOTIFICATION
                 */
                case InstantMessageStatus:
                    break;

                /*
                DEVICE SPECIFIC EVENTS NOTIFICATION
                 */
                case DeviceStatus:
                    break;

                /*
                ERROR EVENT NOTIFICATION
                 */
                case ErrorStatus:
                    Log.e(ST500Manager.TAG, "ErrorStatus errorcode: " + eventdata.mError);

                    com.zenlabex.android.endd.univerge.st.orca.openapi.GetVersionResponse mVersionResponse;
                    com.zenlabex.android.endd.univerge.st.orca.openapi.LoginStatus mLoginStatus;

                    // These calls go back to the service from inside its own callback; if mOpenAPI
                    // is null, the resulting exception is caught below.
                    mVersionResponse = ST500Manager.mOpenAPI.getVersion();
                    mLoginStatus = ST500Manager.mOpenAPI.getLoginStatus(ST500Manager.mSessionID);

                    Log.d(ST500Manager.TAG, "VersionResponse:" + mVersionResponse.mAPILevel+ " LoginStatus:" + mLoginStatus.mLoginStatus);
                    break;
            }
        } catch (Exception e) {
            // Any exception, including one from a missing field in the event, is logged here, so
            // nothing is thrown back to the service.
            Log.e(ST500Manager.TAG, "ISTServiceCallback ERROR");
            Log.e(ST500Manager.TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }
}
