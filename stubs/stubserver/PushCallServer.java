/*
 * Answers the three POST paths only from in-memory state. A name lookup returns the names entry
 * for callerNumber, or an empty phoneMessageRes when there is none. It is refused with 403 only
 * when pushAuthKey is set and the accessKey does not match. call and cancel check no field and
 * place or cancel nothing. The callId handed out is simply the size of requests right after the
 * call is logged.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the hosts beside the groupware server that the phone features call: the push server's caller-name lookup
 * ({@code POST /push/incomingcall/name}, JSON, signed with HMAC-SHA1 of the account's push_auth_key) and the CUCM call-control
 * server ({@code POST /callback/call} with form extensionNum, remoteNum; {@code /callback/cancel} with callId). Listens on
 * 127.0.0.1; an account setting (pushserverUrl, callserver_url) points the app at {@link #baseUrl()}.
 */
public final class PushCallServer {

    /** Caller names by number, as the push server's directory knows them. */
    public final Map<String, String> names = new ConcurrentHashMap<String, String>();
    /** Key the accessKey of a name lookup must be signed with (push_auth_key of the account); null: not checked. */
    public volatile String pushAuthKey;
    /** What was asked, oldest first: "name NUMBER", "call EXTENSION REMOTE", "cancel CALLID". */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<String>();

    private HttpServer server;

    public synchronized PushCallServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
            } else if (path.equals("/push/incomingcall/name")) {
                String number = field(body, "callerNumber");
                if (pushAuthKey != null && !signed(body)) {
                    requests.add("name " + number + " refused");
                    send(exchange, 403, "application/json", "{\"error\":\"accessKey\"}");
                    return;
                }
                requests.add("name " + number);
                String name = number == null ? null : names.get(number);
                send(exchange, 200, "application/json", "{\"phoneMessageRes\":{"
                        + (name == null ? "" : "\"name\":\"" + escape(name) + "\"") + "}}");
            } else if (path.equals("/callback/call")) {
                Map<String, String> form = form(body);
                requests.add("call " + form.get("extensionNum") + " " + form.get("remoteNum"));
                send(exchange, 200, "application/json", "{\"callId\":\"" + requests.size() + "\"}");
            } else if (path.equals("/callback/cancel")) {
                requests.add("cancel " + form(body).get("callId"));
                send(exchange, 200, "application/json", "{}");
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** The accessKey is the HMAC of phoneMessage written with its keys in a fixed order. */
    private boolean signed(String body) {
        String message = "{\"callerNumber\":\"" + escape(field(body, "callerNumber")) + "\",\"userId\":\"" + escape(field(body, "userId"))
                + "\",\"userAuthKey\":\"" + escape(field(body, "userAuthKey")) + "\",\"enablePush\":" + literal(body, "enablePush")
                + ",\"anonymous\":" + literal(body, "anonymous") + ",\"date\":" + literal(body, "date") + "}";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(pushAuthKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(field(body, "accessKey"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static String literal(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*([-0-9a-z.]+)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new java.util.LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
