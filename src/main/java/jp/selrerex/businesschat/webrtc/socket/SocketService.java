/*
 * Keeps a socket.io-style connection to the signalling server alive and turns its events into
 * local broadcasts. connect() asks SessionApi for a handshake, takes the session id and heartbeat
 * interval from it, and openWebSocket() opens the socket, whose callbacks are posted to the main
 * looper. Frame '1' marks the link up, joins the user's own room and starts heartbeats; frame '5'
 * carries JSON events that onEvent decodes and rebroadcasts. A close or failure clears the socket
 * and retries after RECONNECT_DELAY until the service is stopped. Bound callers use the public
 * methods, which send events through emit() and remember the active call session.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.concurrent.TimeUnit;

import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.utils.WebSocketUrls;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.Constants;
import jp.selrerex.businesschat.webrtc.socket.models.Command;
import jp.selrerex.businesschat.webrtc.socket.models.SocketMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Presence and call socket of the signed-in chat user (socket.io 1 handshake on the WebRTC host,
 * then a WebSocket). Started and stopped by SpikaEnterpriseApp.restartSocket/stopSocket and bound
 * by CallManager. Server events go out as local broadcasts: "SOCKET_STATE" (extra socket_state),
 * "socketCheckAvailableAction" (extra TypeOfSocketReceiver) and "callAction" (extra messages).
 */
public class SocketService extends Service {

    private static final String TAG = "SocketService";

    // TypeOfSocketReceiver values read by CallManager.onSocketEventHandle
    private static final int TYPE_AVAILABLE = 1;
    private static final int TYPE_CALLING = 2;
    private static final int TYPE_CALL_ENDED = 3;
    private static final int TYPE_RINGING = 4;
    private static final int TYPE_ANSWER = 5;
    private static final int TYPE_CALL_CONNECT = 6;
    private static final int TYPE_CALL_ACCEPTED = 7;
    private static final int TYPE_CALL_RINGING = 8;
    private static final int TYPE_CALL_CANCELED = 9;
    private static final int TYPE_OPENED = 10;

    /**
     * Milliseconds to wait after a close or a bad handshake before connect() runs again.
     */
    private static final long RECONNECT_DELAY = 5000;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ObjectMapper mapper = new ObjectMapper();
    private OkHttpClient client;
    private WebSocket webSocket;
    /**
     * connecting is true from the SessionApi request until frame '1' or a close. Together with
     * connected it keeps connect() from opening a second socket.
     */
    private boolean connecting;
    private boolean connected;
    /**
     * Set by onDestroy and cleared by onStartCommand; while true, no handshake result opens a
     * socket and no reconnect is scheduled.
     */
    private boolean stopped;
    /**
     * Set by call(), callAccept() and setIsInWebRtc; this class only stores it for callers.
     */
    private boolean isInWebRtc;
    /**
     * Heartbeat interval from the handshake, in milliseconds; zero or less turns client heartbeats
     * off.
     */
    private long heartbeatMillis;

    /**
     * Session of the current call partner, set by "available" and "ringing" events and by call()
     * and callAccept(); session(null) falls back to it.
     */
    private String activeSessionId;
    /**
     * User carried by the last "ringing" event; null when that event had no user or it failed to
     * map.
     */
    private ActiveUser activeUserInteractive;

    public class LocalBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        connect();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand and so connect() again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        // Removes pending reconnects and heartbeat runnables so none of them runs on the destroyed
        // service.
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        setConnected(false);
        super.onDestroy();
    }

    private void connect() {
        // Skips when a handshake or socket is already under way, when the service is stopped, or
        // when the app has stopped the socket.
        if (connecting || connected || stopped || SpikaEnterpriseApp.wasSocketStopped()) {
            return;
        }
        connecting = true;
        new SessionApi().getSessionId(false, result -> {
            String handshake = result.getResultData();
            // The service may have been destroyed while the handshake was pending; in that case
            // nothing is opened and connecting is reset.
            if (stopped) {
                connecting = false;
                return;
            }
            // "sessionid:heartbeat:closetimeout:transports"
            if (TextUtils.isEmpty(handshake) || !handshake.contains(":")) {
                connecting = false;
                scheduleReconnect();
                return;
            }
            // Example: "abc:60:60:websocket" gives session "abc" and a 60000 ms heartbeat. "abc:"
            // splits to just ["abc"] because trailing empty strings are dropped, so parts[1]
            // throws and the catch turns heartbeats off; a non-numeric field does the same through
            // NumberFormatException.
            String[] parts = handshake.trim().split(":");
            try {
                heartbeatMillis = TimeUnit.SECONDS.toMillis(Long.parseLong(parts[1]));
            } catch (RuntimeException e) {
                heartbeatMillis = 0;
            }
            openWebSocket(parts[0]);
        });
    }

    private void openWebSocket(String sessionId) {
        // The socket path is the session URL followed by "websocket/" and the handshake id. Its
        // http(s) scheme is rewritten to ws(s) in the same way as in WebSocketClient.
        String url = WebSocketUrls.getWSGetSessionUrl() + "websocket/" + sessionId;
        if (url.startsWith("https")) {
            url = "wss" + url.substring(5);
        } else if (url.startsWith("http")) {
            url = "ws" + url.substring(4);
        }
        // The client is built once and reused on every reconnect; a zero read timeout keeps the
        // idle socket open between heartbeats.
        if (client == null) {
            client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                // The originating socket is passed along so onFrame can ignore frames from a
                // socket that has since been replaced.
                handler.post(() -> onFrame(socket, text));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the server's close frame with a normal close so the handshake completes
                // and onClosed follows.
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                handler.post(() -> onSocketClosed(socket));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.e(TAG, "socket failure", t);
                handler.post(() -> onSocketClosed(socket));
            }
        });
    }

    private void onSocketClosed(WebSocket socket) {
        // Only the current socket counts. Callbacks from a replaced or cleared socket, such as the
        // onClosed that follows a '0' frame, are ignored, so one close schedules one reconnect.
        if (socket != webSocket) {
            return;
        }
        webSocket = null;
        connecting = false;
        setConnected(false);
        scheduleReconnect();
    }

    private void scheduleReconnect() {
        if (stopped || SpikaEnterpriseApp.wasSocketStopped()) {
            return;
        }
        handler.postDelayed(this::connect, RECONNECT_DELAY);
    }

    /**
     * socket.io 1 frames: 0 disconnect, 1 connect, 2 heartbeat, 5 event.
     */
    private void onFrame(WebSocket socket, String frame) {
        if (socket != webSocket || frame == null || frame.isEmpty()) {
            return;
        }
        // Frames whose first character is anything else are ignored.
        switch (frame.charAt(0)) {
            case '0':
                socket.close(1000, null);
                onSocketClosed(socket);
                break;
            case '1':
                // connected must be true before joinMyRoom(), because emit() drops events while
                // disconnected. TYPE_OPENED then tells receivers that the socket is usable.
                connecting = false;
                setConnected(true);
                joinMyRoom();
                sendSocketReceiver(new Intent().putExtra("TypeOfSocketReceiver", TYPE_OPENED));
                scheduleHeartbeat();
                break;
            case '2':
                // Answers a server heartbeat with a heartbeat frame.
                socket.send("2::");
                break;
            case '5':
                // The JSON starts at the first '{', which skips the "5:::" prefix; a '5' frame
                // without an object is ignored.
                int start = frame.indexOf('{');
                if (start >= 0) {
                    onEvent(frame.substring(start));
                }
                break;
        }
    }

    private void scheduleHeartbeat() {
        if (heartbeatMillis <= 0) {
            return;
        }
        // Pings at half the interval: with a 60 s heartbeat, "2::" goes out every 30 s. The
        // runnable reposts itself and stops once the socket is gone or marked disconnected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webSocket == null || !connected) {
                    return;
                }
                webSocket.send("2::");
                handler.postDelayed(this, heartbeatMillis / 2);
            }
        }, heartbeatMillis / 2);
    }

    private void onEvent(String json) {
        JsonNode event;
        try {
            event = mapper.readTree(json);
        } catch (Exception e) {
            Log.e(TAG, "bad event " + json, e);
            return;
        }
        // path() never returns null: a missing name reads as "" and falls to the default branch,
        // and a missing session_id gives null through asText(null).
        String name = event.path("name").asText();
        JsonNode arg = event.path("args").path(0);
        JsonNode payload = arg.path("payload");
        String sessionId = payload.path("session_id").asText(null);
        ActiveUser user = null;
        // A user that fails to map to ActiveUser is logged and left out of the intent; the event
        // is still broadcast.
        if (payload.has("user")) {
            try {
                user = mapper.treeToValue(payload.get("user"), ActiveUser.class);
            } catch (Exception e) {
                Log.e(TAG, "bad user " + json, e);
            }
        }

        Intent intent = new Intent();
        if (sessionId != null) {
            intent.putExtra("SessionId", sessionId);
        }
        if (user != null) {
            intent.putExtra("user", user);
        }
        switch (name) {
            case "available":
                // Remembers the partner's session so that later calls with a null session, such as
                // leaveOtherRoom(), address it.
                activeSessionId = sessionId;
                intent.putExtra("AvailableType", arg.path("type").asText(""));
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_AVAILABLE));
                break;
            case "calling":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_CALLING));
                break;
            case "callEnd":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_CALL_ENDED));
                break;
            case "ringing":
                // Session and caller are stored before the foreground check, so they stay
                // available through the getters when the call rings later.
                activeSessionId = sessionId;
                activeUserInteractive = user;
                // While no screen of the app is in front, the call rings on the next activity
                // change (CallManager.onActivityChanged).
                if (!NameUtils.isActiveApp(this)) {
                    CallManager.INSTANCE.setIsReceivingCallWhenOnlineAndBackground(true);
                    break;
                }
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_RINGING));
                break;
            case "answer":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_ANSWER));
                break;
            case "callConnect":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_CALL_CONNECT));
                break;
            case "callAccept":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_CALL_ACCEPTED));
                break;
            case "callRinging":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_CALL_RINGING));
                break;
            case "callCancel":
                sendSocketReceiver(intent.putExtra("TypeOfSocketReceiver", TYPE_CALL_CANCELED));
                break;
            case "webrtc":
                try {
                    // the caller's offer starts the call accepted here (CallManager: "Candidate")
                    if ("offer".equals(arg.path("type").asText())) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("callAction")
                                .putExtra("Candidate", mapper.treeToValue(event, SocketMessage.class)));
                        break;
                    }
                    // Every other webrtc type goes out as a Command under the extra "messages".
                    Command command = mapper.treeToValue(event, Command.class);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent("callAction").putExtra("messages", command));
                } catch (Exception e) {
                    // An event that does not map to the model class is logged and dropped.
                    Log.e(TAG, "bad command " + json, e);
                }
                break;
            default:
                Log.d(TAG, "unhandled event " + name);
                break;
        }
    }

    private void sendSocketReceiver(Intent intent) {
        intent.setAction("socketCheckAvailableAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void setConnected(boolean connected) {
        // Broadcasts only on a real change, so repeated closes send one disconnected state.
        if (this.connected == connected) {
            return;
        }
        this.connected = connected;
        Intent intent = new Intent("SOCKET_STATE");
        intent.putExtra("socket_state",
                connected ? Constants.SOCKET_CONNECTED : Constants.SOCKET_DISCONNECTED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sends the event {name, args:[{type, payload}]}; dropped while the socket is not connected.
     */
    private void emit(String name, String type, ObjectNode payload) {
        // Events are dropped, not queued: anything emitted before frame '1' or after a close is
        // lost.
        if (webSocket == null || !connected) {
            Log.w(TAG, "socket not connected, dropped " + name);
            return;
        }
        ObjectNode event = mapper.createObjectNode();
        event.put("name", name);
        ArrayNode args = event.putArray("args");
        ObjectNode arg = args.addObject();
        if (type != null) {
            arg.put("type", type);
        }
        // Example: joinMyRoom() for user 42 with no active session sends
        // 5:::{"name":"join","args":[{"payload":{"user_id":42,"session_id":null,"room":"42"}}]}.
        arg.set("payload", payload == null ? mapper.createObjectNode() : payload);
        webSocket.send("5:::" + event.toString());
    }

    private ObjectNode session(String sessionId) {
        ObjectNode payload = mapper.createObjectNode();
        payload.put("user_id", getUserId());
        // A null sessionId falls back to activeSessionId, which may itself be null and is then
        // written as JSON null.
        payload.put("session_id", sessionId == null ? activeSessionId : sessionId);
        return payload;
    }

    public int getUserId() {
        ActiveUser user = UserSession.getUser();
        // Returns 0 when no user is signed in.
        return user == null ? 0 : user.user_id;
    }

    public String getActiveSessionOfInteractiveUser() {
        return activeSessionId;
    }

    public ActiveUser getActiveUserInteractive() {
        return activeUserInteractive;
    }

    public void setIsInWebRtc(boolean isInWebRtc) {
        this.isInWebRtc = isInWebRtc;
    }

    public boolean isInWebRtc() {
        return isInWebRtc;
    }

    public void joinMyRoom() {
        // Each user joins a room named after their own user id.
        emit("join", null, session(null).put("room", String.valueOf(getUserId())));
    }

    public void leaveMyRoom() {
        emit("leave", null, session(null).put("room", String.valueOf(getUserId())));
    }

    public void leaveOtherRoom() {
        // Without a remembered session there is no room to leave, so nothing is sent.
        if (activeSessionId == null) {
            return;
        }
        emit("leave", null, session(null).put("room", activeSessionId));
    }

    /**
     * Asks the server whether the user can take a call; the answer comes back as "available".
     */
    public void callOffer(String userId, String sessionId) {
        emit("callOffer", null, session(sessionId).put("to_user_id", userId));
    }

    /**
     * The offer of a call started from a chat: as above, with the id of the chat (none when the
     * chat could not be started).
     */
    public void callOffer(String userId, Chat chat) {
        ObjectNode payload = session(null).put("to_user_id", userId);
        // With no chat, the payload has no chat_id field at all.
        if (chat != null) {
            payload.put("chat_id", chat.getId());
        }
        emit("callOffer", null, payload);
    }

    /**
     * Withdraws a call before it was answered; reason tells why (for example "5", no answer).
     */
    public void callCancel(String sessionId, String reason) {
        emit("callCancel", null, session(sessionId).put("reason", reason));
    }

    public void call(String sessionId, boolean isVideo) {
        // The session and flag are recorded before sending, even if emit() then drops the event.
        activeSessionId = sessionId;
        isInWebRtc = true;
        // The media kind travels as the argument type, "video" or "audio".
        emit("call", isVideo ? "video" : "audio", session(sessionId));
    }

    public void callRinging(String sessionId) {
        emit("callRinging", null, session(sessionId));
    }

    public void callAccept(String sessionId) {
        // As in call(), the session and flag are set whether or not the event is actually sent.
        activeSessionId = sessionId;
        isInWebRtc = true;
        emit("callAccept", null, session(sessionId));
    }

    public void callDecline(String sessionId) {
        emit("callDecline", null, session(sessionId));
    }

    public void callEnd(String sessionId) {
        emit("callEnd", null, session(sessionId));
    }

    /**
     * Tells the peer that a local source ("video") is muted or unmuted (type "mute" or "unmute").
     */
    public void sendWebRtcUnMuteOrMute(String name, String type) {
        // The source name goes into the session payload, and type becomes the argument type.
        ObjectNode payload = session(null);
        payload.put("name", name);
        emit("webrtc", type, payload);
    }
}
