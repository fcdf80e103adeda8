package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ISTServiceCallback$Stub$Proxy implements ISTServiceCallback{
    private IBinder mRemote;

    ISTServiceCallback$Stub$Proxy(IBinder iBinder) {
        mRemote = iBinder;
    }

    @Override
    public IBinder asBinder(){
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback";
    }

    @Override
    public void update(Event event) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback");
            // The 1/0 marker tells the stub whether an Event follows; it must match the stub's
            // readInt check.
            if (event != null) {
                _data.writeInt(1);
                event.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(ISTServiceCallback$Stub.TRANSACTION_update, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            _reply.readException();
        } finally {
            // Both parcels are recycled even if transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }
}
