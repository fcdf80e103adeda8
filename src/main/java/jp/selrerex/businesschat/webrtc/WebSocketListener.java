package jp.selrerex.businesschat.webrtc;

/**
 * Hooks on the signalling WebSocket: opened, message received, closed, failed.
 */
interface WebSocketListener {
    void onWebSocketOpen();

    void onWebSocketMessage(String msg);

    void onWebSocketClose();

    void onWebSocketError(String message);
}
