/*
 * Fixed HTTPS settings: whether the server certificate is checked, and a handler.
 */
package jp.co.allatro.android.https;

public final class HttpsOptions{
    /**
     * Flag for whether verify server certificate.
     */
    public final boolean checkServerTrust;
    public final HttpsHandler httpsHandler;

    public HttpsOptions(boolean checkServerTrust, HttpsHandler httpsHandler) {
        this.checkServerTrust = checkServerTrust;
        this.httpsHandler = httpsHandler;
    }
}
