/*
 * Binds to a remote ISTService, opens a session with it and registers a callback for its events.
 * The binder, context, session id and bound flag live in static fields, so all callers share them.
 * bindST500Service starts and binds the service. When the connection arrives, onServiceConnected
 * stores the binder and runs init, which calls startSession, registerCallback and initialize in
 * that order. Disconnection or binding death clears the binder, and unbindST500Service clears the
 * bound flag, unbinds and stops the service.
 */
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

import com.zenlabex.android.endd.univerge.st.orca.openapi.EventType;
import com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService;
import com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback;
import com.zenlabex.android.endd.univerge.st.orca.openapi.StartSessionResponse;

import java.util.ArrayList;
import java.util.List;

public class ST500Manager {

        /**
         * API version sent to the service with each startSession call.
         */
        private static final String ST500_API_VERSION = "2";
        static String TAG = "c";
        /**
         * Set from bindService's result and cleared by unbinding, binding death or a failed init;
         * mOpenAPI can be null while this is still true.
         */
        static boolean serviceBound = false;
        /**
         * Binder proxy for the remote service; null until onServiceConnected and again after
         * disconnection, binding death or a failed init.
         */
        static ISTService mOpenAPI;
        /**
         * Context of the last bindST500Service call that got past the early return; used for
         * unbinding in this class and by ST500Handler to show toasts.
         */
        static Context mContext;
        /**
         * Bound to the main looper so that messages sent from the binder thread that runs update
         * are handled on the main thread.
         */
        static Handler mHandler = new ST500Handler(Looper.getMainLooper());

        /**
         * Package name that the service intents are pinned to through setPackage; the intent's
         * action is the ISTService class name.
         */
        public static final String ST500_INTENT = "com.zenlabex.android.endd.univerge.st.st500";

        /**
         * Session id from the latest non-null startSession response, sent with registerCallback
         * and initialize.
         */
        static String mSessionID;

        static int DEFAULT_CMD;

        /**
         * Receives the binding's lifecycle: a connection stores the binder and sets up the
         * session, and disconnection or binding death clears the binder.
         */
        public static ServiceConnection mOpenAPIConnection = new ServiceConnection() {

                public void onServiceConnected(ComponentName className, IBinder service) {
                        Log.d(TAG, "onServiceConnected() called");
                        try {
                                mOpenAPI = ISTService.Stub.asInterface(service);
                                // init handles RemoteException itself; any other exception it
                                // throws ends up in the catch below and is only logged, leaving
                                // mOpenAPI set.
                                init();
                        } catch (Exception e) {
                                Log.e(TAG, "onServiceConnected");
                                Log.e(TAG, e.getLocalizedMessage());
                        }
                }

                public void onServiceDisconnected(ComponentName className) {
                        Log.e(TAG, "onServiceDisconnected called");
                        // Clearing the binder makes the next bindST500Service call bind again
                        // instead of returning early. The binding stays until unbindService, so
                        // serviceBound is kept.
                        mOpenAPI = null;
                }

                @Override
                public void onBindingDied(ComponentName name) {
                        Log.e(TAG, "onBindingDied called");
                        // A dead binding does not come back by itself, so the flag is cleared too
                        // and bindST500Service binds anew without unbinding first.
                        ST500Manager.serviceBound = false;
                        mOpenAPI = null;
                }
        };

        /**
         * Returns whether a binding is in place after the call. If the binder or the context is
         * missing, an earlier binding is released through the old context and the flag cleared, so
         * a fresh bind follows. Otherwise an existing binding returns true at once. Exceptions are
         * logged and the current flag is returned. The method is synchronized on the class, so
         * concurrent calls do not interleave.
         */
        public synchronized static boolean bindST500Service(Context context) {
                try {
                        Log.d(TAG, "bindST500Service() called, serviceBound: " + serviceBound + " context: " + context);
                        // Example: after onServiceDisconnected, mOpenAPI is null while
                        // serviceBound is still true, so this branch unbinds and the call goes on
                        // to bind again.
                        if (mOpenAPI == null || mContext == null) {
                                if (serviceBound && mContext != null) {
                                        try {
                                                mContext.unbindService(mOpenAPIConnection);
                                        } catch (Exception ex) {
                                                Log.e(TAG, "bindST500Service - unbindService failed");
                                        }
                                }
                                ST500Manager.serviceBound = false;
                        }

                        if (serviceBound) {
                                return true;
                        }

                        // The new context replaces the stored one and is used for this bind and
                        // for any later unbinding done here.
                        ST500Manager.mContext = context;

                        Intent intent = new Intent(ISTService.class.getName());
                        intent.setPackage(ST500_INTENT);
                        // The service is started as well as bound, so it keeps running apart from
                        // the binding until unbindST500Service stops it.
                        mContext.startService(intent);
                        // Flags 0 leaves out BIND_AUTO_CREATE, so the bind relies on the service
                        // started above. bindService's result becomes the flag, and the connection
                        // callback arrives later.
                        ST500Manager.serviceBound = mContext.bindService(intent, mOpenAPIConnection, 0);
                } catch (Exception e) {
                        Log.e(TAG, "bindST500Service exception thrown");
                        Log.e(TAG, e.getLocalizedMessage());
                }

                return serviceBound;
        }

        /**
         * The order matters. startSession sets mSessionID, and registerCallback and initialize
         * both send it. The first step that fails stops the rest; the failure is logged and the
         * binding is dropped, so the next bindST500Service call binds again.
         */
        static void init() {
                Log.d(TAG, "init() called");

                // Event types to subscribe to. ST500Callback.update has a branch for each of these six.
                List<EventType> updates = new ArrayList<EventType>();
                updates.add(EventType.CallStatus);
                updates.add(EventType.DeviceStatus);
                updates.add(EventType.ErrorStatus);
                updates.add(EventType.InitializeStatus);
                updates.add(EventType.InstantMessageStatus);
                updates.add(EventType.LoginStatus);

                try {
                        // A false result is turned into a RemoteException, so a failure at any of
                        // the three steps ends in the same catch.
                        if (startSession(updates) == false) {
                                throw new RemoteException("startSession FAIL");
                        }

                        if (registerCallback() == false) {
                                throw new RemoteException("registerCallback FAIL");
                        }

                        if (initialize() == false) {
                                Log.d(TAG, "initialize() - failed");
                                throw new RemoteException("initialize FAIL");
                        }

                } catch (RemoteException e) {
                        Log.e(TAG, "init() - Remote exception caught() setting up alarm");
                        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                        // Drop the half set up binding so the next bindST500Service call binds again.
                        serviceBound = false;
                        mOpenAPI = null;
                        try {
                                mContext.unbindService(mOpenAPIConnection);
                        } catch (Exception ex) {
                                Log.e(TAG, "init() - unbindService failed");
                        }
                }
        }

        /**
         * Sends the session id from startSession. The catch takes any exception, but by Java's
         * precise rethrow only a RemoteException or an unchecked one can leave, and init handles
         * only the former.
         */
        private static boolean initialize() throws RemoteException {
                Log.d(TAG, "initialize called");
                boolean ret;
                try {
                        ret = mOpenAPI.initialize(mSessionID);
                } catch (Exception e) {
                        Log.e(TAG, "initialize ERROR");
                        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                        throw e;
                }

                return ret;
        }

        /**
         * Registers mCallback under the current session id. Like initialize, it logs a failure and
         * rethrows it to init.
         */
        private static boolean registerCallback() throws RemoteException {
                Log.d(TAG, "registerCallback called");
                boolean ret;
                try {
                        ret = mOpenAPI.registerCallback(mSessionID, mCallback);
                } catch (Exception e) {
                        Log.e(TAG, "registerCallback ERROR");
                        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                        throw e;
                }

                return ret;
        }

        /**
         * Called on a binder thread. The events are handled by ST500Callback.
         */
        public static ISTServiceCallback mCallback = new ST500Callback();

        /**
         * Returns the response's result flag, or false when the response is null or the call
         * throws. mSessionID is set from any non-null response, even one that reports failure.
         */
        private static boolean startSession(List<EventType> updates) {
                Log.d(TAG, "startSession() called");
                final StartSessionResponse sessionResponse;
                try {
                        sessionResponse = mOpenAPI.startSession(updates, ST500_API_VERSION);
                        if (sessionResponse != null ) {
                                mSessionID = sessionResponse.mSession;
                                return sessionResponse.mResult;
                        } else {
                                Log.e(TAG, "startSession failed with error: " + sessionResponse);
                        }
                } catch (Exception e) {
                        Log.e(TAG, "startSession");
                        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                        return false;
                }
                return false;
        }

        /**
         * Does nothing unless serviceBound is set. The flag is cleared before
         * unbinding, so it stays false even if unbindService throws. Returns the result of
         * stopService.
         */
        public static boolean unbindST500Service(Context context)
        {
                try
                {
                        if (mOpenAPI != null || serviceBound)
                        {
                                if(serviceBound)
                                {
                                        serviceBound = false;

                                        // mOpenAPI is not cleared here; bindST500Service still
                                        // binds again on its next call because the flag is now
                                        // false.
                                        context.unbindService(mOpenAPIConnection);

                                        Intent intent = new Intent(ISTService.class.getName());
                                        intent.setPackage(ST500_INTENT);
                                        return context.stopService(intent);
                                } else {
                                        return false;
                                }
                        } else
                        {
                                return false;
                        }
                } catch(Exception e)
                {
                        Log.e(TAG, e.getLocalizedMessage());
                        return false;
                }
        }

}
