package jp.selrerex.businesschat.webrtc;

/**
 * State of the signalling WebSocket channel.
 */
public interface WebSocketChannelEvents {
    void onWebSocketOpen();

    void onWebSocketClose();

    void onWebSocketError(String description);
}
