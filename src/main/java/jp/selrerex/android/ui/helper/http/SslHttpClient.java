/*
 * Extends the Apache DefaultHttpClient so its connection manager serves http on port 80 and https
 * on port 443, using either a socket factory passed to the constructor or one made by the
 * application, and adds close to release that factory. When no factory is passed, one is requested
 * from the application registered through setApplication, so setApplication has to run first. Each
 * method except the constructor is bracketed by PerfTimer start and end calls.
 */
package jp.selrerex.android.ui.helper.http;

import java.io.Closeable;

import jp.selrerex.android.data.FakeSocketFactory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * This is for HttpClient extended for
 * HTTPS(SSL) connection.
 */
public class SslHttpClient extends DefaultHttpClient implements Closeable {
    /**
     * Static, so it is shared by every instance; it is read only when no factory was passed to the
     * constructor.
     */
    private static SelrerexApplication application;
   private SocketFactory sslScoketFactory = null;

    public SslHttpClient(FakeSocketFactory socketFactory) {
        sslScoketFactory = socketFactory;
    }

    private SocketFactory getSslSocketFactory() {
        long start = PerfTimer.start();
        try {
            // Any failure here, including a null application because setApplication has not run,
            // is recorded by PerfTimer.err and rethrown unchecked, so creating the connection
            // manager fails instead of falling back to http only.
            return application.makeSslSocketFactory();
        } catch (Throwable e) {
            PerfTimer.err(e);
            throw new RuntimeException(e);
        } finally {
            PerfTimer.end(start);
        }
    }

    static public void setApplication(SelrerexApplication theApp) {
        long start = PerfTimer.start();
        application = theApp;
        PerfTimer.end(start);
    }

    /**
     * Closes the socket factory held by this client.
     */
    @Override
    public void close() {
        long start = PerfTimer.start();
        try {
            // The connection manager is shut down, and only a FakeSocketFactory is closed here.
            getConnectionManager().shutdown();
            if (sslScoketFactory instanceof FakeSocketFactory) {
                FakeSocketFactory s = (FakeSocketFactory) sslScoketFactory;
                if (s != null) {
                    s.close();
                }
            }
        } finally {
            PerfTimer.end(start);
        }
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        long start = PerfTimer.start();
        try {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            if (sslScoketFactory == null) {
                sslScoketFactory = getSslSocketFactory();
            }
            // With a factory, "https" is registered and a ThreadSafeClientConnManager is returned;
            // if the application returned null, only "http" is registered and a
            // SingleClientConnManager is used.
            if (sslScoketFactory != null) {
                registry.register(new Scheme("https", sslScoketFactory, 443));
                return new ThreadSafeClientConnManager(getParams(), registry);
            } else {
                return new SingleClientConnManager(getParams(), registry);
            }
        } finally {
            PerfTimer.end(start);
        }
    }
}
