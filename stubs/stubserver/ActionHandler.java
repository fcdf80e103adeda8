package stubserver;

/**
 * Stand-in for the groupware server: the actions of one action file ("Auth.do", "Service.do",
 * ...). GroupwareServer hands each POST {contextUri}/{X}.do?action=NAME to the handler registered
 * for X.do.
 */
public interface ActionHandler {

    /** The action file this handler serves, e.g. "Service.do". */
    String actionFile();

    /**
     * Runs one action.
     *
     * @return the reply, or null when the action is unknown to this file (answered with HTTP 404)
     * @throws ActionFailure to answer with an error status
     */
    ActionReply handle(String action, ActionRequest request);
}
