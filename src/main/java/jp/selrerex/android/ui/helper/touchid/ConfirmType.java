package jp.selrerex.android.ui.helper.touchid;

/**
 * Kind of screen lock used by the device maker's confirm-lock app.
 */
public enum ConfirmType {
    PASSWORD,
    PATTERN,
    FINGERPRINT,
    IRIS,
    CONFIRM_BASE,
    UNKNOWN
}
