/*
 * Runs one start request: doInBackground reads the connector's latch, mService and callback
 * fields, which ProxyServiceConnection also writes, and returns a result code that AsyncTask hands
 * to onPostExecute. The observer it registers stays in connector.callback after the task ends. It
 * keeps answering the service's calls with this task's https options and clientId until the next
 * task replaces it.
 */
package jp.co.allatro.android.httpproxyservice;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.co.allatro.android.httpproxyservice.certificate.CertificateChainCodec;
import jp.co.allatro.android.https.HttpsOptions;
import jp.co.allatro.android.localproxyservice.AttachListener;
import jp.co.allatro.android.localproxyservice.ExecCallback;

/**
 * Starts the proxy off the main thread: waits until the service is bound, registers an observer
 * that passes attachment URLs to the AttachListener and certificate errors to the HTTPS handler,
 * then starts the proxy. The result code goes to the ExecCallback on the main thread.
 */
class StartProxyTask extends AsyncTask<Void, Void, Integer> {

    private final ProxyServiceConnector connector;
    private final String packageName;
    private final String scheme;
    /**
     * Must be non-null: doInBackground and the observer read its fields without a check.
     */
    private final HttpsOptions https;
    /**
     * Compared with the id the service passes back, so that this client's handler sees only its
     * own certificate errors.
     */
    private final String clientId;
    private final AttachListener attachListener;
    private final ExecCallback execCallback;

    StartProxyTask(ProxyServiceConnector connector, String packageName, String scheme, HttpsOptions https,
            String clientId, AttachListener attachListener, ExecCallback execCallback) {
        this.connector = connector;
        this.packageName = packageName;
        this.scheme = scheme;
        this.https = https;
        this.clientId = clientId;
        this.attachListener = attachListener;
        this.execCallback = execCallback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // unbindService counts the latch down too, and then mService stays null.
        CountDownLatch latch = connector.latch;
        // With no latch there is no bind to wait for, and whatever mService holds now is used.
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Catching the exception clears the interrupt flag, so it is set again before
                // giving up as if no service were bound.
                Thread.currentThread().interrupt();
                return ProxyServiceConnector.RET_ERR_NO_SERVICE;
            }
        }
        // Read once into a local: onServiceDisconnected may set the field to null on another
        // thread while this method runs.
        IHttpProxyService service = connector.mService;
        if (service == null) {
            Log.v(ProxyServiceConnector.TAG, "StartProxyTask mService == null.");
            return ProxyServiceConnector.RET_ERR_NO_SERVICE;
        }
        try {
            // One observer per connector: a previous one is replaced.
            if (connector.callback != null) {
                // If removeObserver throws, startProxy is not called and the old observer stays in
                // connector.callback.
                service.removeObserver(connector.callback);
            }
            connector.callback = new Observer();
            service.addObserver(connector.callback);

            // Settings travel as strings, so booleans go as "true" or "false"; for example, a null
            // httpsHandler sends "false" under the callback key.
            Map<String, String> settings = new HashMap<String, String>();
            settings.put(ProxyServiceConnector.HTTPS_SETTINGS_USE_CALLBACK,
                    Boolean.toString(https.httpsHandler != null));
            settings.put(ProxyServiceConnector.HTTPS_SETTINGS_CLIENT_ID, clientId);
            settings.put(ProxyServiceConnector.HTTPS_SETTINGS_CHECK_SERVER_TRUST,
                    Boolean.toString(https.checkServerTrust));
            // The service's own code is returned unchanged and becomes the result passed to
            // onPostExecute.
            return service.startProxy(packageName, scheme, settings);
        } catch (RemoteException e) {
            return ProxyServiceConnector.RET_ERR_NO_SERVICE;
        } catch (Throwable t) {
            // Any other exception or error, such as a RuntimeException rethrown from the service's
            // reply, maps to RET_ERR_UNKNOWN.
            return ProxyServiceConnector.RET_ERR_UNKNOWN;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        Log.v(ProxyServiceConnector.TAG, "StartProxyTask result=" + result);
        // Runs on the main thread; with a null execCallback the result is only logged.
        if (execCallback != null) {
            execCallback.exec(result);
        }
    }

    /**
     * Errors for another client id, or with no handler, are ignored only when the server trust is
     * not checked.
     */
    private class Observer extends IHttpProxyServiceCallback.Stub {

        @Override
        public void attach(String uri) {
            // Called on a binder thread, not the main thread, so attachListener runs there too.
            if (attachListener != null) {
                attachListener.attach(uri);
            }
        }

        @Override
        public boolean ignoreHostnameVerificationError(String id, String url, String hostName, byte[] chain) {
            if (https.httpsHandler == null || id == null || !id.equals(clientId)) {
                // Example: with checkServerTrust false, a foreign id returns true and the error is
                // ignored; with checkServerTrust true, the same call returns false and the request
                // is stopped.
                return !https.checkServerTrust;
            }
            return https.httpsHandler.ignoreHostnameVerificationError(url, hostName,
                    CertificateChainCodec.unpackChain(chain));
        }

        @Override
        public boolean ignoreServerTrustException(String id, String url, String hostName, byte[] chain,
                String authType, String message) {
            if (https.httpsHandler == null || id == null || !id.equals(clientId)) {
                return !https.checkServerTrust;
            }
            // Only the message text crosses the process boundary, so the handler gets a new
            // CertificateException built from it, without the original exception's type or cause.
            return https.httpsHandler.ignoreServerTrustException(url, hostName,
                    CertificateChainCodec.unpackChain(chain), authType, new CertificateException(message));
        }
    }
}
