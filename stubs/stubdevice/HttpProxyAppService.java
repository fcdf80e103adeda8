package stubdevice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the local HTTP proxy app (package and process jp.co.allatro.android.httpproxyservice,
 * service HttpProxyService), which the browser binds over AIDL to route its traffic through a
 * proxy on this device. Like the other app, it answers the interface's transactions on its own
 * side (descriptor jp.co.allatro.android.httpproxyservice.IHttpProxyService: check, startProxy,
 * stopProxy, setExtraHeaders, addObserver, removeObserver, in this order from
 * FIRST_CALL_TRANSACTION). It runs no proxy: it keeps what the client asks (the proxy started with
 * its port, service URL and HTTPS settings, the extra headers, the observers, stop) and answers
 * RET_OK (1) to check and startProxy.
 */
public class HttpProxyAppService extends Service {

    public static final String PACKAGE = "jp.co.allatro.android.httpproxyservice";
    public static final String CLASS = PACKAGE + ".HttpProxyService";
    private static final String DESCRIPTOR = PACKAGE + ".IHttpProxyService";
    private static final int CHECK = IBinder.FIRST_CALL_TRANSACTION;
    private static final int START_PROXY = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int STOP_PROXY = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int SET_EXTRA_HEADERS = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int ADD_OBSERVER = IBinder.FIRST_CALL_TRANSACTION + 4;
    private static final int REMOVE_OBSERVER = IBinder.FIRST_CALL_TRANSACTION + 5;
    private static final int RET_OK = 1;

    /** The port (startProxy's first argument) and service URL of the running proxy; null when stopped. */
    public volatile String port;
    public volatile String serviceUrl;
    public volatile Map<Object, Object> httpsSettings;
    /** The extra headers last set (e.g. Cookie). */
    public final Map<Object, Object> extraHeaders = Collections.synchronizedMap(new LinkedHashMap<Object, Object>());
    /** The observers' binders. */
    public final List<IBinder> observers = Collections.synchronizedList(new ArrayList<IBinder>());
    public volatile int stops;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < CHECK || code > REMOVE_OBSERVER) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            switch (code) {
                case CHECK:
                    data.readString();
                    data.readString();
                    reply.writeNoException();
                    reply.writeInt(RET_OK);
                    return true;
                case START_PROXY:
                    port = data.readString();
                    serviceUrl = data.readString();
                    httpsSettings = new LinkedHashMap<Object, Object>(data.readHashMap(loader));
                    reply.writeNoException();
                    reply.writeInt(RET_OK);
                    return true;
                case STOP_PROXY:
                    port = null;
                    serviceUrl = null;
                    stops++;
                    reply.writeNoException();
                    return true;
                case SET_EXTRA_HEADERS:
                    Map<?, ?> headers = data.readHashMap(loader);
                    extraHeaders.clear();
                    extraHeaders.putAll(headers);
                    reply.writeNoException();
                    return true;
                case ADD_OBSERVER:
                    observers.add(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                default:
                    observers.remove(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
