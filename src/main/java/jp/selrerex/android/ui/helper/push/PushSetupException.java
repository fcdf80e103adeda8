package jp.selrerex.android.ui.helper.push;

/**
 * Push could not be set up; the app carries on without it.
 */
public class PushSetupException extends Exception {

    private static final long serialVersionUID = 1L;

    public PushSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
