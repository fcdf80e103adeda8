package jp.selrerex.businesschat.exceptions;

/**
 * The same exception under the package the send request imports.
 */
public class RequestException extends jp.selrerex.businesschat.errors.RequestException {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
