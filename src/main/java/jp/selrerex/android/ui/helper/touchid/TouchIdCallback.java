package jp.selrerex.android.ui.helper.touchid;

/**
 * onCancel and onAuthenticated are posted on the icon view after a delay, while onError may arrive
 * at once.
 */
public interface TouchIdCallback {

    /**
     * Called when an unrecoverable error has been encountered and the fingerprint authentication
     * has stopped.
     */
    void onError ();
    /**
     * Called when the authentication is canceled after an error.
     */
    void onCancel ();
    /**
     * Called when fingerprint is recognized.
     */
    void onAuthenticated ();
}
