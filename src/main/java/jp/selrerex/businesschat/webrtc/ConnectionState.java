package jp.selrerex.businesschat.webrtc;

/**
 * State of the signalling web socket of a call: messages are taken only once it is REGISTERED.
 */
public enum ConnectionState {
    NEW, CONNECTED, REGISTERED, CLOSED, ERROR
}
