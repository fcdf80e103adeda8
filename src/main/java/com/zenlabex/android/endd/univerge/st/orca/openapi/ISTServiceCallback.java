package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * IPC外部公開用のコールバックインタフェース.
 */
public interface ISTServiceCallback extends IInterface {
    /**
     * event may be null. Proxy and stub carry null as a 0 marker.
     */
    void update(Event event) throws RemoteException;
}
