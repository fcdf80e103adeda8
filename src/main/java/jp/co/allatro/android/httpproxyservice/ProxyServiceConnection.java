package jp.co.allatro.android.httpproxyservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binding of a ProxyServiceConnector: stores the service interface in the connector and releases
 * a StartProxyTask waiting for it. The latch is left for unbindService to clear.
 */
class ProxyServiceConnection implements ServiceConnection {

    private final ProxyServiceConnector connector;

    ProxyServiceConnection(ProxyServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v(ProxyServiceConnector.TAG, "onServiceConnected");
        connector.mService = IHttpProxyService.Stub.asInterface(service);
        connector.mServiceBound = true;
        if (connector.latch != null) {
            connector.latch.countDown();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v(ProxyServiceConnector.TAG, "onServiceDisconnected");
        connector.mService = null;
        connector.mServiceBound = false;
    }
}
