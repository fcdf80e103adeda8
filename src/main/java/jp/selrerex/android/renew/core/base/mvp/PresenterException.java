/*
 * Unchecked exception for presenter errors, with constructors for a message, a cause, or both,
 * each passed straight to RuntimeException.
 */
package jp.selrerex.android.renew.core.base.mvp;


public class PresenterException extends RuntimeException {
    public PresenterException(String message) {
        super(message);
    }

    public PresenterException(String message, Throwable cause) {
        super(message, cause);
    }

    public PresenterException(Throwable cause) {
        super(cause);
    }
}
