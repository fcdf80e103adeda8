/*
 * Defines a one-method binder callback through which an Event is pushed to a listener.
 * Proxy.update writes the interface token, a presence flag and the event, then waits on transact.
 * Stub.onTransact checks the token, rebuilds the event or null, and calls update on the
 * implementation. asInterface picks the local object or a Proxy.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISTServiceCallback  extends IInterface{

    void update(Event event) throws RemoteException;

    public static abstract class Stub extends Binder implements ISTServiceCallback{
        /**
         * The value 1 equals IBinder.FIRST_CALL_TRANSACTION; Proxy and Stub must agree on it, or
         * update calls fall through to Binder's default handling.
         */
        static final int TRANSACTION_update = 1;
        private static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISTServiceCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Callers in the same process get the Stub itself back, so update runs as a direct
            // call with no parceling.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof ISTServiceCallback)) {
                return (ISTServiceCallback) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    Event event;
                    // A leading int of 0 means the sender passed null; any other value means an
                    // Event follows.
                    if (0 != data.readInt()) {
                        event = Event.CREATOR.createFromParcel(data);
                    } else {
                        event = null;
                    }
                    update(event);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static class Proxy implements ISTServiceCallback{
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder(){
                return mRemote;
            }

            /**
             * Returns the same literal as DESCRIPTOR; changing one without the other breaks
             * enforceInterface on the receiving side.
             */
            public String getInterfaceDescriptor() {
                return "com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback";
            }

            @Override
            public void update(Event event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback");
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call: it waits for the receiver's update to
                    // finish, and readException rethrows any exception it reported.
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
