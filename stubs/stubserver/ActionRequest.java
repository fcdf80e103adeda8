package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the groupware server: one decoded action call — the action file and action from
 * the URL, the form fields of the body (keys may repeat, e.g. fileID) and the request headers.
 */
public final class ActionRequest {

    private final String actionFile;
    private final String action;
    private final Map<String, List<String>> params;
    private final Map<String, List<String>> headers;
    private final Store store;
    private final String baseUrl;

    public ActionRequest(String actionFile, String action, Map<String, List<String>> params,
            Map<String, List<String>> headers, Store store, String baseUrl) {
        this.actionFile = actionFile;
        this.action = action;
        this.params = params;
        this.headers = headers;
        this.store = store;
        this.baseUrl = baseUrl;
    }

    public String getActionFile() {
        return actionFile;
    }

    public String getAction() {
        return action;
    }

    public Store store() {
        return store;
    }

    /** The server's base URL ({contextUri}), for URLs handed to the client. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The first value of a form field, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The first value of a form field, or the fallback when it is missing or empty. */
    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** All values of a repeated form field, in the order sent. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public Map<String, List<String>> allParams() {
        return params;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * The session named by the sessionID field. An unknown ID ends the action with 203, an
     * expired one with 202 (the client shows its re-login dialog for both).
     */
    public Session session() {
        String id = param("sessionID");
        if (id == null || id.isEmpty()) {
            throw new ActionFailure(ActionReply.INVALID_SESSION, "The session is invalid.");
        }
        return store.touchSession(id);
    }

    /** A success reply that echoes the caller's session ID, as replies after login do. */
    public ActionReply successFor(Session session) {
        return ActionReply.success().sessionId(session.getId());
    }
}
