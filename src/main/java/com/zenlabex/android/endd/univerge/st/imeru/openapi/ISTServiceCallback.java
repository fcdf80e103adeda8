package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISTServiceCallback  extends IInterface{

    /**
     * May receive null: the stub passes null when the marker int is zero.
     */
    void update(Event event) throws RemoteException;

}
