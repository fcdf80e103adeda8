package stubserver;

/**
 * Stand-in for the groupware server: the XML reply of one action, as the client's
 * common.data.ResponseParser reads it:
 * {@code <response><status code=".." sessionID="..">text</status>[<action/>][<event/>][<migrationURL/>] payload</response>}.
 * Extra status attributes (server_version, authMethod, ...) go on the status element; payload
 * elements follow it.
 */
public final class ActionReply {

    public static final int SUCCESS = 200;
    public static final int PASSWORD_UNMATCH = 201;
    public static final int SESSION_TIMEOUT = 202;
    public static final int INVALID_SESSION = 203;
    public static final int UNAVAILABLE_SERVICE = 209;
    public static final int AUTH_METHOD_CHANGED = 219;
    public static final int FIRST_LOGIN = 300;

    private final XmlNode response = new XmlNode("response");
    private final XmlNode status;

    public ActionReply(int code, String text) {
        status = response.add("status");
        status.attr("code", code);
        status.text(text);
    }

    public static ActionReply success() {
        return new ActionReply(SUCCESS, "success");
    }

    /** The status element, for the extra attributes some replies carry. */
    public XmlNode status() {
        return status;
    }

    public ActionReply statusAttr(String key, Object value) {
        status.attr(key, value);
        return this;
    }

    public ActionReply sessionId(String sessionId) {
        status.attr("sessionID", sessionId);
        return this;
    }

    public int getCode() {
        return Integer.parseInt(status.getAttribute("code"));
    }

    /** Adds a payload element after the status and returns it. */
    public XmlNode add(String name) {
        return response.add(name);
    }

    public ActionReply add(XmlNode payload) {
        response.add(payload);
        return this;
    }

    public XmlNode root() {
        return response;
    }

    public String toXml() {
        return response.toDocument();
    }
}
