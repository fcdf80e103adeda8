/*
 * Opens one signalling WebSocket and relays what happens on it. connect() turns the configured
 * host into a ws or wss URL and opens the socket. OkHttp's callbacks are re-posted to the main
 * looper, where the state changes and the events object hears of open, close and error. Incoming
 * texts wait in the shared SignalingMessageQueue until setMessageListener installs a reader, which
 * first drains that backlog and then gets each new message directly. disconnect() marks the state
 * CLOSED, and close or failure callbacks that arrive later are then not reported.
 */
package jp.selrerex.businesschat.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import jp.selrerex.businesschat.utils.UserSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * The signalling WebSocket of one call, opened on the WebRTC server of the chat account. Messages
 * go to the message listener once one is set; until then they wait in the SignalingMessageQueue.
 * Channel state goes to the WebSocketChannelEvents on the main thread.
 */
public class WebSocketClient {

    private static final String TAG = "WebSocketClient";

    /**
     * Reader of the signalling messages.
     */
    public interface MessageListener {
        void onMessage(String message);
    }

    private final SignalingMessageQueue messageQueue;
    private final WebSocketChannelEvents events;
    /**
     * Every OkHttp callback is re-posted here, so state changes, events and message delivery run
     * on the main thread in arrival order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket webSocket;
    private MessageListener messageListener;
    /**
     * Volatile so that getState() called from any thread sees the latest value written by the
     * main-thread callbacks.
     */
    private volatile ConnectionState state = ConnectionState.NEW;

    public WebSocketClient(SignalingMessageQueue messageQueue, WebSocketChannelEvents events) {
        this.messageQueue = messageQueue;
        this.events = events;
    }

    public ConnectionState getState() {
        return state;
    }

    /**
     * Opens the socket on UserSession.getWebRTCHost(); http(s) becomes ws(s).
     */
    public void connect() {
        // connect() works only once: after an attempt, an error or disconnect(), the state is no
        // longer NEW and the call does nothing.
        if (state != ConnectionState.NEW) {
            return;
        }
        String url = UserSession.getWebRTCHost();
        if (url == null || url.isEmpty()) {
            state = ConnectionState.ERROR;
            events.onWebSocketError("No WebRTC server");
            return;
        }
        if (url.startsWith("https")) {
            url = "wss" + url.substring(5);
        } else if (url.startsWith("http")) {
            url = "ws" + url.substring(4);
        }
        // A read timeout of zero turns off OkHttp's read timeout, so a quiet signalling socket is
        // not dropped between messages.
        client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                handler.post(() -> {
                    // Only NEW moves to CONNECTED; a client that register() has already marked
                    // REGISTERED keeps that state, but the open event still fires.
                    if (state == ConnectionState.NEW) {
                        state = ConnectionState.CONNECTED;
                    }
                    events.onWebSocketOpen();
                });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                handler.post(() -> onWebSocketMessage(text));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the server's close frame with a normal close (1000) so the closing
                // handshake completes and onClosed follows.
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                handler.post(() -> {
                    // disconnect() has already set CLOSED, so a close that the client started
                    // itself is not reported to events.
                    if (state == ConnectionState.CLOSED) {
                        return;
                    }
                    state = ConnectionState.CLOSED;
                    events.onWebSocketClose();
                });
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.e(TAG, "signalling socket failure", t);
                handler.post(() -> {
                    // Failures after disconnect() are ignored the same way; otherwise the state
                    // becomes ERROR, and send() then refuses.
                    if (state == ConnectionState.CLOSED) {
                        return;
                    }
                    state = ConnectionState.ERROR;
                    events.onWebSocketError(t == null ? "WebSocket error" : String.valueOf(t.getMessage()));
                });
            }
        });
    }

    /**
     * Marks the client registered: from now on messages are read.
     */
    public void register() {
        if (state == ConnectionState.CONNECTED || state == ConnectionState.NEW) {
            state = ConnectionState.REGISTERED;
        }
    }

    /**
     * Sets the reader and hands it the messages queued so far, oldest first.
     */
    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
        if (listener == null) {
            return;
        }
        String message;
        // The backlog is handed over synchronously, oldest first, until poll returns null;
        // messages that arrive later go straight to the reader from onWebSocketMessage.
        while ((message = messageQueue.poll()) != null) {
            listener.onMessage(message);
        }
    }

    private void onWebSocketMessage(String text) {
        // With no reader yet, the text is queued for the next setMessageListener call rather than
        // lost.
        if (messageListener == null) {
            messageQueue.add(text);
            return;
        }
        messageListener.onMessage(text);
    }

    public boolean send(String message) {
        // Returns false without a socket or once closed or failed; in NEW, CONNECTED or REGISTERED
        // it returns OkHttp's own send result.
        if (webSocket == null || state == ConnectionState.CLOSED || state == ConnectionState.ERROR) {
            Log.w(TAG, "signalling socket not open, dropped message");
            return false;
        }
        return webSocket.send(message);
    }

    public void disconnect() {
        // Clearing the reader and the queue discards unread messages; nulling the socket makes
        // later send() calls return false.
        state = ConnectionState.CLOSED;
        messageListener = null;
        messageQueue.clear();
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
