package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat's call server (the rtcServer of a chat account), on 127.0.0.1:
 * <ul>
 * <li>the call socket: {@code GET /socket.io/1/} answers "SESSION:60:60:websocket", then a WebSocket on
 * {@code /socket.io/1/websocket/SESSION} with socket.io 1 frames ("1::" connect, "2::" heartbeat,
 * "5:::{name, args:[{type, payload}]}" events);</li>
 * <li>the signalling socket of one call: a WebSocket on any other path, JSON {name:"webrtc", args:[{type, payload}]}
 * with type offer / answer / candidate / bye.</li>
 * </ul>
 * The callee is played by this stand-in as a second client would: a callOffer to a chat user is answered "available"
 * (UserAvailable) with a new call session, a call rings there ("callRinging"), {@link #answer} picks it up
 * ("callConnect" to the caller), and an offer on the signalling socket is relayed to the other signalling
 * connections or, with none, answered by the callee. Every event received is kept in {@link #events}.
 * Given the chat server's data, a call that was answered is logged when it ends as a type-10 message (caller, callee,
 * duration) in the chat its offer named (chat_id).
 * <p>
 * {@link #ring} calls a chat user as another chat user's client would: the user's call socket gets "ringing" with a new
 * session (at once, or when it joins); the user's "callDecline" reaches this caller (kept in {@link #events}), and on the
 * user's "callAccept" the caller sends its offer ("webrtc" offer on the call socket), which the user answers on the
 * signalling socket.
 */
public final class CallSignalServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern STRING_FIELD = Pattern.compile("\"%s\"\\s*:\\s*\"([^\"]*)\"");

    /** Events received, oldest first: "NAME" of the call socket or "webrtc TYPE" of a signalling socket. */
    public final List<String> events = new CopyOnWriteArrayList<String>();
    /** The chat users the stand-in plays as callees, by id (a call to anyone else is answered UserNotConnected). */
    public final Map<Integer, ChatData.ChatUser> callees = new ConcurrentHashMap<Integer, ChatData.ChatUser>();

    private final List<Socket> callSockets = new CopyOnWriteArrayList<Socket>();
    /** The call socket of each chat user that joined its room, by user id. */
    private final Map<Integer, Socket> joined = new ConcurrentHashMap<Integer, Socket>();
    /** The users called ({@link #ring}) before their call socket joined. */
    private final List<Integer> ringing = new CopyOnWriteArrayList<Integer>();
    private final List<Socket> signalSockets = new CopyOnWriteArrayList<Socket>();
    private ServerSocket server;
    private volatile String session;
    private volatile int calleeId;
    private volatile Socket caller;
    private int nextSession = 1;
    private final ChatData chat;
    private volatile String offerChatId;
    private volatile String callerId;
    private volatile long answeredAt;

    public CallSignalServer() {
        this(null);
    }

    public CallSignalServer(ChatData chat) {
        this.chat = chat;
    }

    public synchronized CallSignalServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "call-server-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "call-server-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
            for (Socket s : callSockets) {
                s.close();
            }
            for (Socket s : signalSockets) {
                s.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** http://127.0.0.1:PORT, the rtcServer of a chat account. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** The callee picks up the ringing call: the caller gets "callConnect" with the callee. */
    public void answer() throws IOException {
        Socket s = caller;
        if (s == null || session == null) {
            throw new IllegalStateException("no call ringing");
        }
        answeredAt = System.currentTimeMillis();
        sendEvent(s, "callConnect", null, "{\"session_id\":\"" + session + "\",\"user\":" + userJson(calleeId) + "}");
    }

    /**
     * The chat user {@code from} calls the user {@code to}: the call rings on the socket that user joined with, or, while
     * none has joined (the app closed), when one joins.
     */
    public void ring(ChatData.ChatUser from, int to) throws IOException {
        synchronized (this) {
            session = "session" + nextSession++;
        }
        callees.put(from.id, from);
        calleeId = from.id;
        caller = null;
        Socket s = joined.get(to);
        if (s == null) {
            ringing.add(to);
            return;
        }
        sendEvent(s, "ringing", null, "{\"session_id\":\"" + session + "\",\"user\":" + userJson(calleeId) + "}");
    }

    /**
     * The callee mutes or unmutes a source of its own (type "mute" / "unmute", name "video"), as its client does: the
     * caller gets a "webrtc" event with that command.
     */
    public void calleeMutes(String type, String name) throws IOException {
        Socket s = caller;
        if (s == null || session == null) {
            throw new IllegalStateException("no call");
        }
        sendEvent(s, "webrtc", type, "{\"user_id\":" + calleeId + ",\"session_id\":\"" + session + "\",\"name\":\"" + name + "\"}");
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String requestLine = null;
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (requestLine == null) {
                    requestLine = line;
                } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            String path = requestLine == null ? "" : requestLine.split(" ")[1];
            if (key == null) {
                String body = path.startsWith("/socket.io/1/") ? "call" + System.nanoTime() + ":60:60:websocket" : null;
                String status = body == null ? "404 Not Found" : "200 OK";
                byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.US_ASCII);
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(bytes);
                out.flush();
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            boolean callSocket = path.startsWith("/socket.io/1/websocket/");
            (callSocket ? callSockets : signalSockets).add(s);
            if (callSocket) {
                send(s, "1::");
            }
            for (String text; (text = readText(in)) != null; ) {
                if (callSocket) {
                    onCallFrame(s, text);
                } else {
                    onSignal(s, text);
                }
            }
        } catch (Exception e) {
            // the connection ends
        } finally {
            callSockets.remove(s);
            signalSockets.remove(s);
            joined.values().remove(s);
            try {
                s.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void onCallFrame(Socket s, String frame) throws IOException {
        if (!frame.startsWith("5:")) {
            return;
        }
        String json = frame.substring(frame.indexOf('{'));
        String name = field(json, "name");
        events.add(name);
        if ("join".equals(name)) {
            int user = Integer.parseInt(field(json, "user_id"));
            joined.put(user, s);
            if (ringing.remove((Integer) user)) {
                sendEvent(s, "ringing", null, "{\"session_id\":\"" + session + "\",\"user\":" + userJson(calleeId) + "}");
            }
        } else if ("callAccept".equals(name) && caller == null) {
            // the call rang here (ring): the caller, as initiator, sends its offer
            sendEvent(s, "webrtc", "offer", "{\"user_id\":" + calleeId + ",\"session_id\":\"" + session + "\",\"user\":"
                    + userJson(calleeId) + ",\"sdp\":\"v=0\\r\\no=- 1 1 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\nm=audio 9 RTP/AVP 111\\r\\n\"}");
        } else if ("callOffer".equals(name)) {
            int to = Integer.parseInt(field(json, "to_user_id"));
            caller = s;
            if (!callees.containsKey(to)) {
                sendEvent(s, "available", "UserNotConnected", "{}");
                return;
            }
            synchronized (this) {
                session = "session" + nextSession++;
            }
            calleeId = to;
            offerChatId = field(json, "chat_id");
            callerId = field(json, "user_id");
            answeredAt = 0;
            sendEvent(s, "available", "UserAvailable", "{\"session_id\":\"" + session + "\",\"user\":" + userJson(to) + "}");
        } else if ("call".equals(name)) {
            caller = s;
            sendEvent(s, "callRinging", null, "{\"session_id\":\"" + session + "\"}");
        } else if ("callEnd".equals(name) && chat != null && offerChatId != null && answeredAt > 0) {
            ChatData.Room room = chat.room(Integer.parseInt(offerChatId));
            ChatData.ChatUser from = chat.user(Integer.parseInt(callerId));
            if (room != null && from != null) {
                long seconds = (System.currentTimeMillis() - answeredAt) / 1000L;
                ChatData.Message m = chat.addMessage(room, from, 10, "Call", System.currentTimeMillis() / 1000L);
                m.callCallingUserId = callerId;
                m.callIncomingUserId = String.valueOf(calleeId);
                m.callTimeText = String.format("%02d:%02d", seconds / 60, seconds % 60);
            }
            answeredAt = 0;
        }
    }

    private void onSignal(Socket s, String json) throws IOException {
        String type = field(json, "type");
        events.add("webrtc " + type);
        boolean relayed = false;
        for (Socket other : signalSockets) {
            if (other != s) {
                send(other, json);
                relayed = true;
            }
        }
        if (!relayed && "offer".equals(type)) {
            send(s, "{\"name\":\"webrtc\",\"args\":[{\"type\":\"answer\",\"payload\":{\"user_id\":" + calleeId
                    + ",\"sdp\":\"v=0\\r\\no=- 2 2 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\nm=audio 9 RTP/AVP 111\\r\\n\"}}]}");
        }
    }

    private String userJson(int id) {
        ChatData.ChatUser u = callees.get(id);
        String name = u == null || u.firstname == null ? "" : u.firstname.replace("\"", "");
        return "{\"id\":" + id + ",\"user_id\":" + id + ",\"firstname\":\"" + name + "\",\"lastname\":\"\"}";
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile(String.format(STRING_FIELD.pattern(), name)).matcher(json);
        if (m.find()) {
            return m.group(1);
        }
        Matcher n = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return n.find() ? n.group(1) : null;
    }

    private static void sendEvent(Socket s, String name, String type, String payload) throws IOException {
        send(s, "5:::{\"name\":\"" + name + "\",\"args\":[{" + (type == null ? "" : "\"type\":\"" + type + "\",")
                + "\"payload\":" + payload + "}]}");
    }

    /** Sends one unmasked text frame. */
    private static void send(Socket s, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        synchronized (s) {
            s.getOutputStream().write(frame.toByteArray());
            s.getOutputStream().flush();
        }
    }

    /** Reads frames (masked, as a client sends them) up to the next text frame; null at close or end. */
    private static String readText(InputStream in) throws IOException {
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            long len = b1 & 0x7f;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | in.read();
                }
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                for (int i = 0; i < 4; i++) {
                    mask[i] = (byte) in.read();
                }
            }
            byte[] data = new byte[(int) len];
            for (int i = 0; i < len; i++) {
                int c = in.read();
                if (c < 0) {
                    return null;
                }
                data[i] = (byte) (c ^ mask[i % 4]);
            }
            int opcode = b0 & 0x0f;
            if (opcode == 0x8) {
                return null;
            }
            if (opcode == 0x1) {
                return new String(data, StandardCharsets.UTF_8);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.US_ASCII);
    }
}
