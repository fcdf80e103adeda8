/*
 * Defines a one-method binder callback through which the service pushes Event notifications to a
 * client, plus the Stub and Proxy that carry it between processes. The client subclasses Stub,
 * implements update and hands the Stub over as a binder. The service wraps the binder it receives
 * with asInterface and calls update on the resulting Proxy. The Event is sent as a presence int
 * followed by its parcel data, and the Stub reads it back the same way before dispatching.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC外部公開用のコールバックインタフェース.
 */
public interface ISTServiceCallback extends IInterface {
    void update(Event event) throws RemoteException;

    public static abstract class Stub extends Binder implements ISTServiceCallback {

        /**
         * Fixed at 1, the same value as IBinder.FIRST_CALL_TRANSACTION, the lowest code available
         * to user transactions.
         */
        static final int TRANSACTION_update = 1;

        private static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback";

        public Stub () {

            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISTServiceCallback interface,
         * generating a proxy if needed.
         */
        public static ISTServiceCallback asInterface (IBinder obj) {

            if ((obj==null)) {

                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local interface of some other type falls through to the Proxy below, as does a
            // binder from another process.
            if (((iin!=null))) {

                if (((iin instanceof ISTServiceCallback))) {

                    return (ISTServiceCallback)iin;
                }
            }

            return new Proxy(obj);
        }

        public IBinder asBinder () {

            return this;
        }

        @Override
        public boolean onTransact (int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {

                case INTERFACE_TRANSACTION: {

                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_update: {

                    data.enforceInterface(DESCRIPTOR);
                    Event _arg0;
                    // A leading 0 means the caller passed null, so update receives null and no
                    // Event data is read.
                    if ((0!=data.readInt())) {
                        _arg0 = Event.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.update(_arg0);
                    reply.writeNoException();
                    return true;
                }

            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements ISTServiceCallback {

            private IBinder mRemote;

            Proxy (IBinder remote) {

                mRemote = remote;
            }

            /**
             * Event Update. (コールバック通知用メソッド)
             *
             * @param object Event オブジェクト
             */
            @Override
            public void update (Event object) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((object!=null)) {

                        _data.writeInt(1);
                        object.writeToParcel(_data, 0);
                    } else {

                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: the service thread calling update blocks
                    // until the client's update returns, and readException rethrows any exception
                    // the client recorded.
                    mRemote.transact(TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {

                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder () {

                return mRemote;
            }

            public String getInterfaceDescriptor () {

                return DESCRIPTOR;
            }
        }
    }
}
