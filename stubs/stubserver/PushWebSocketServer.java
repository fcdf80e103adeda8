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
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own push server: a WebSocket endpoint {@code ws://127.0.0.1:PORT/ws?token=...} (RFC 6455, text
 * frames only). A client signs in with HTTP Basic (id push_auth_key, password = the account's push_auth_key); {@link #push}
 * sends a text frame ({"data":{...}}) to every client connected.
 */
public final class PushWebSocketServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** Password a client must give (null: any). */
    public volatile String authKey;
    /** Request lines ("GET /ws?token=...") of the accepted connections, oldest first. */
    public final List<String> connections = new CopyOnWriteArrayList<String>();

    private final List<Socket> open = new CopyOnWriteArrayList<Socket>();
    private ServerSocket server;

    public synchronized PushWebSocketServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "push-ws-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-ws-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
            for (Socket s : open) {
                s.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** http://127.0.0.1:PORT, the push_server_url of an account (the client makes ws:// of it and adds /ws). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Sends one text frame to every open connection. */
    public void push(String text) throws IOException {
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
        for (Socket s : open) {
            synchronized (s) {
                s.getOutputStream().write(frame.toByteArray());
                s.getOutputStream().flush();
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String requestLine = null;
            String key = null;
            String authorization = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (requestLine == null) {
                    requestLine = line;
                } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                } else if (line.toLowerCase().startsWith("authorization:")) {
                    authorization = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            String expected = authKey == null ? null : "Basic " + Base64.getEncoder().encodeToString(
                    ("push_auth_key:" + authKey).getBytes(StandardCharsets.UTF_8));
            // Only the key, the request line and the Authorization value are checked here.
            // Upgrade, Connection and Sec-WebSocket-Version are never read, where RFC 6455 has a
            // server reject a version it does not speak with 426 and its own Sec-WebSocket-Version
            // header.
            if (key == null || requestLine == null || !requestLine.startsWith("GET /ws?token=")
                    || (expected != null && !expected.equals(authorization))) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            open.add(s);
            connections.add(requestLine);
            // frames from the client (ping, close) are read and let go; a close ends the connection
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    break;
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
                long skip = len + ((b1 & 0x80) != 0 ? 4 : 0);
                for (long i = 0; i < skip; i++) {
                    in.read();
                }
                // A close frame ends the loop with no close frame sent back, and a ping is dropped
                // with no pong. RFC 6455 has an endpoint answer a close with a close and a ping
                // with a pong, and has a server fail the connection on an unmasked client frame,
                // which this stub reads like any other.
                if ((b0 & 0x0f) == 0x8) {
                    break;
                }
            }
        } catch (Exception e) {
            // the connection ends
        } finally {
            open.remove(s);
            try {
                s.close();
            } catch (IOException e) {
                // closed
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
