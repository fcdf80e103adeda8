package stubdevice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.zenlabex.android.endd.univerge.st.orca.openapi.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.CallParty;
import com.zenlabex.android.endd.univerge.st.orca.openapi.Event;
import com.zenlabex.android.endd.univerge.st.orca.openapi.EventType;
import com.zenlabex.android.endd.univerge.st.orca.openapi.StartSessionResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PBX softphone app (package com.zenlabex.android.endd.univerge.st.st500), whose
 * open API service other apps bind with the intent action of the interface
 * (com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService). Like the other app, it answers
 * the interface's transactions on its own side: startSession (FIRST_CALL_TRANSACTION + 3) opens a
 * session "S1" for the event types asked, registerCallback (+ 5) keeps the caller's callback,
 * initialize (+ 1) answers true; {@link #ring} reports an incoming call (CallStatus, call state
 * INCOMING_RING 3, the caller's number) to every registered callback over its binder
 * (ISTServiceCallback, transaction 1 update).
 */
public class SoftphoneAppService extends Service {

    public static final String PACKAGE = "com.zenlabex.android.endd.univerge.st.st500";
    public static final String ACTION = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService";
    private static final String CALLBACK = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback";
    private static final int INITIALIZE = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int START_SESSION = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 5;
    private static final int CALL_STATE_INCOMING_RING = 3;

    /** The event types the session was started for, and its API version. */
    public final List<EventType> sessionEvents = Collections.synchronizedList(new ArrayList<EventType>());
    public volatile String apiVersion;
    /** The registered callbacks' binders. */
    public final List<IBinder> callbacks = Collections.synchronizedList(new ArrayList<IBinder>());
    public volatile boolean initialized;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(ACTION);
                return true;
            }
            switch (code) {
                case START_SESSION:
                    data.enforceInterface(ACTION);
                    sessionEvents.addAll(data.createTypedArrayList(EventType.CREATOR));
                    apiVersion = data.readString();
                    StartSessionResponse session = new StartSessionResponse();
                    session.mResult = true;
                    session.mSession = "S1";
                    reply.writeNoException();
                    reply.writeInt(1);
                    session.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case REGISTER_CALLBACK:
                    data.enforceInterface(ACTION);
                    boolean known = "S1".equals(data.readString());
                    if (known) {
                        callbacks.add(data.readStrongBinder());
                    }
                    reply.writeNoException();
                    reply.writeInt(known ? 1 : 0);
                    return true;
                case INITIALIZE:
                    data.enforceInterface(ACTION);
                    initialized = "S1".equals(data.readString());
                    reply.writeNoException();
                    reply.writeInt(initialized ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** An incoming call from this number rings on the softphone: the CallStatus event goes to every callback. */
    public void ring(String number) throws android.os.RemoteException {
        Event event = new Event();
        event.mEventType = EventType.CallStatus;
        event.mCallInfo = new CallInfo();
        event.mCallInfo.mCallState = CALL_STATE_INCOMING_RING;
        event.mCallInfo.mCallPartyInfo = new CallParty();
        event.mCallInfo.mCallPartyInfo.mNumber = number;
        for (IBinder callback : new ArrayList<IBinder>(callbacks)) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK);
                data.writeInt(1);
                event.writeToParcel(data, 0);
                callback.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
