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
    private byte[] rawBody;
    private String rawType;
    private final java.util.Map<String, String> headers = new java.util.LinkedHashMap<String, String>();

    public ActionReply(int code, String text) {
        status = response.add("status");
        status.attr("code", code);
        status.text(text);
    }

    public static ActionReply success() {
        return new ActionReply(SUCCESS, "success");
    }

    /**
     * A success reply of raw bytes (an image, a file) for the client's doExecuteRow; the server
     * sends the body as is and the status code in the X-Selrerex-Status header.
     */
    public static ActionReply raw(byte[] body, String contentType) {
        ActionReply reply = success();
        reply.rawBody = body;
        reply.rawType = contentType;
        return reply;
    }

    /** The raw body of {@link #raw}, or null for an XML reply. */
    public byte[] getRawBody() {
        return rawBody;
    }

    public String getRawType() {
        return rawType;
    }

    /** Adds an HTTP header to the reply (e.g. x-page_max of a viewAttach page). */
    public ActionReply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public java.util.Map<String, String> getHeaders() {
        return headers;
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
