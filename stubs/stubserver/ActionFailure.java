package stubserver;

/**
 * Stand-in for the groupware server: thrown by a handler to end an action with an error status
 * (e.g. 203 invalid session, 201 password mismatch); the server turns it into a reply that holds
 * only the status element.
 */
public final class ActionFailure extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ActionFailure(int code, String text) {
        super(text);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public ActionReply toReply() {
        return new ActionReply(code, getMessage());
    }
}
