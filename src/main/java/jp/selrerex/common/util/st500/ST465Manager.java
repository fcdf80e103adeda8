package jp.selrerex.common.util.st500;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTService;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.StartSessionResponse;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.IncomingCallToast;

/**
 * Binds to the ST465 service, opens a session and toasts incoming calls. All state is static, so
 * there is one connection per process.
 */
public class ST465Manager {

    /**
     * Used as the message what code; handleMessage does not read it.
     */
    static int DEFAULT_CMD;
    private final static String ST465_API_VERSION = "1";
    public static final String ST465_INTENT = "com.zenlabex.android.endd.univerge.st.imeru";
    static boolean serviceBound;
    static ISTService mOpenAPI;
    static Context mContext = null;
    static String TAG = "a";
    static String mSessionID;

    // Handler that handles incoming call events
    static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String pn = (String) msg.obj;
            IncomingCallToast.execute(mContext, pn);
        }
    };

    //Called back when an update is sent from the API service
    public static ISTServiceCallback mCallback = new ISTServiceCallback.Stub() {

        @Override
        public void update(com.zenlabex.android.endd.univerge.st.imeru.openapi.Event eventdata) {

            try {
                Log.d(TAG, "callback() called with event " + eventdata.mEventType);

                // init subscribes to every event type, but only CallStatus and ErrorStatus do
                // anything here.
                switch (eventdata.mEventType) {
                /*
                INITIALIZE/TERMINATE NOTIFICATION
                 */
                    case InitializeStatus:
                        // nop
                        break;

                /*
                LOGIN/LOGOUT EVENTS NOTIFICATION
                 */
                    case LoginStatus:
                        // nop
                        break;

                /*
                CALL EVENTS NOTIFICATION
                 */
                    case CallStatus:
                        // Call information obtained with call event
                        int callState = eventdata.mCallInfo.mCallState;

                        // If ringing, alert the user
                        if (callState == CallState.INCOMING_RING.getValue()) {
                            String phoneNumber = eventdata.mCallInfo.mCallPartyInfo.mNumber;
                            // The number travels as the message obj and is read back in
                            // handleMessage.
                            Message msg = mHandler.obtainMessage(DEFAULT_CMD, phoneNumber);
                            mHandler.sendMessage(msg);

                            Log.d(TAG, "ST465 Call State: " + callState + " phone number: " + phoneNumber);
                        }
                        break;

                /*
                INSTANT MESSAGE EVENTS NOTIFICATION
                 */
                    case InstantMessageStatus:
                        // nop
                        break;

                /*
                DEVICE SPECIFIC EVENTS NOTIFICATION
                 */
                    case DeviceStatus:
                        // nop
                        break;

                /*
                ERROR EVENT NOTIFICATION
                 */
                    case ErrorStatus:
                        Log.e(TAG, "ErrorStatus errorcode: " + eventdata.mError);

                        com.zenlabex.android.endd.univerge.st.imeru.openapi.GetVersionResponse mVersionResponse;
                        com.zenlabex.android.endd.univerge.st.imeru.openapi.LoginStatus mLoginStatus;

                        // Diagnostic only; a null mOpenAPI or a failed remote call ends in the
                        // catch below.
                        mVersionResponse = mOpenAPI.getVersion();
                        mLoginStatus = mOpenAPI.getLoginStatus(mSessionID);

                        Log.d(TAG, "VersionResponse:" + mVersionResponse.mAPILevel + " LoginStatus:" + mLoginStatus.mLoginStatus);
                        break;
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so nothing is thrown back to the service.
                Log.e(TAG, "ISTServiceCallback ERROR");
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        }
    };

    // Connection to the ST465 service
    public static ServiceConnection mOpenAPIConnection = new ServiceConnection() {
        
        @Override
        public void onBindingDied(ComponentName name) {
            // Clearing both fields makes the next bindST465Service call bind again.
            Log.e(TAG, "onBindingDied called");
            serviceBound = false;
            mOpenAPI = null;
        }
        
        /** Called when the connection with the service is established */
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected() called");
            try {
                // init calls through mOpenAPI, so it must be assigned first.
                mOpenAPI = ISTService.Stub.asInterface(service);

                // fetch the session ID and we will use that in our application session
                init();
            } catch (Exception e) {
                Log.e(TAG, "onServiceConnected");
                Log.e(TAG, e.getLocalizedMessage());
            }
        }

        /** Called when the connection with the service is disconnected */
        public void onServiceDisconnected(ComponentName className) {
            Log.e(TAG, "onServiceDisconnected called");
            // The binding stays until unbindService, so serviceBound is kept.
            mOpenAPI = null;
        }
    };

    /**
     * Order matters: startSession sets mSessionID, which registerCallback and initialize both pass
     * on. A failing step stops the rest; it is logged and the binding is dropped, so the next
     * bindST465Service call binds again.
     */
    static void init() {
        Log.d(TAG, "init() called");

        // To receive the necessary event only
        List<com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType> mEvents = new ArrayList<com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType>();
        mEvents.add(com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType.CallStatus);
        mEvents.add(com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType.DeviceStatus);
        mEvents.add(com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType.ErrorStatus);
        mEvents.add(com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType.InitializeStatus);
        mEvents.add(com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType.InstantMessageStatus);
        mEvents.add(com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType.LoginStatus);

        try {
            // False also on a null response or an exception, not only when the service reports
            // failure.
            boolean res = startSession(mEvents);

            if (!res)
                throw new RemoteException("startSession FAIL");

            // register callback.
            // If you do not register a callback, the application has no callback
            if (!registerCallback()) {
                throw new RemoteException("registerCallback FAIL");
            }

            // initialize the session
            if (!initialize()) {
                Log.d(TAG, "initialize() - failed");
                throw new RemoteException("initialize FAIL");
            }
        }  catch (RemoteException e) {
            Log.e(TAG, "init() - Remote exception caught() setting up alarm");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            serviceBound = false;
            mOpenAPI = null;
            try {
                mContext.unbindService(mOpenAPIConnection);
            } catch (Exception ex) {
                Log.e(TAG, "init() - unbindService failed");
            }
        }
    }

    private static boolean startSession(List<com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType> conds) {
        Log.d(TAG, "startSession() called");

        try {
            // call to openapi to startsession
            // the session will be the version of openapi
            StartSessionResponse session = mOpenAPI.startSession(conds, ST465_API_VERSION);

            // error checking
            if (null != session) {
                // The session ID is kept even when mResult is false.
                mSessionID = session.mSession;
                return session.mResult;
            } else {
                Log.e(TAG, "startSession failed with error: " + session);
            }
        } catch (Exception e) {
            Log.e(TAG, "startSession");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
        }

        return false;
    }

    /**
     * Logs and rethrows, so init stops before initialize.
     */
    private static boolean registerCallback() throws RemoteException {
        Log.d(TAG, "registerCallback called");

        try {
            return mOpenAPI.registerCallback(mSessionID, mCallback);
        } catch (Exception e) {
            Log.e(TAG, "registerCallback ERROR");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            throw (e);
        }
    }

    // Initializes the SDK
    // Returns true only if the SDK is properly initialized, false otherwise
    private static boolean initialize() throws RemoteException {
        Log.d(TAG, "initialize called");

        try {
            return mOpenAPI.initialize(mSessionID);
        } catch (Exception e) {
            Log.e(TAG, "initialize ERROR");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            throw (e);
        }

    }

    // Binds to the ST465 service
    // @return of serviceBound
    public static synchronized boolean bindST465Service(Context ctx) {
        try {
            Log.d(TAG, "bindST465Service() called, serviceBound: " + serviceBound + " context: " + ctx);

            // The flag alone is not trusted: without a service interface or context, bind again.
            if (null == mOpenAPI || null == mContext) {
                if (serviceBound && null != mContext) {
                    try {
                        mContext.unbindService(mOpenAPIConnection);
                    } catch (Exception e) {
                        Log.e(TAG, "bindST465Service - unbindService failed");
                    }
                }
                serviceBound = false;
            }

            if (!serviceBound) {
                mContext = ctx;

                // The same intent starts and binds; a started service keeps running after unbind
                // until stopService.
                Intent i = new Intent(ISTService.class.getName());
                i.setPackage(ST465_INTENT);
                mContext.startService(i);

                // bindService returns only the status, we cannot detect the disconnects etc
                int flags = 0;
                boolean bound = mContext.bindService(i, mOpenAPIConnection, flags);
                // True means the request was accepted, not that onServiceConnected has run;
                // mOpenAPI may still be null.
                serviceBound = bound;
            }
        } catch (Exception e) {
            Log.e(TAG, "bindST465Service exception thrown");
            Log.e(TAG, e.getLocalizedMessage());
        }
        return serviceBound;
    }

    // Unbinds the ST465 service
    // @return result of stopService if the service was bound and nothing went wrong, false otherwise
    public static boolean unbindST465Service(Context ctx) {
        try {
            // Returns false without unbinding when there is neither a service interface nor a binding.
            if (null == mOpenAPI && !serviceBound) {
                return false;
            }

            if (serviceBound) {
                // Cleared before unbinding, so an exception below still leaves the state unbound.
                serviceBound = false;
                ctx.unbindService(mOpenAPIConnection);
                Intent stopIntent = new Intent(ISTService.class.getName());
                stopIntent.setPackage(ST465_INTENT);
                // stopService returns true only if a running service was stopped.
                return ctx.stopService(stopIntent);
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return false;
    }
}
