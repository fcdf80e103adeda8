package jp.selrerex.businesschat.errors;

/**
 * A chat request that could not be built or sent.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
