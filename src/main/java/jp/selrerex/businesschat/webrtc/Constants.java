package jp.selrerex.businesschat.webrtc;

/**
 * Values shared by the call socket, its broadcasts and the call notifications.
 */
public final class Constants {

    /** "socket_state" extra of the "SOCKET_STATE" broadcast. */
    public static final int SOCKET_DISCONNECTED = 0;
    public static final int SOCKET_CONNECTED = 1;

    /** Categories of the "callAction" broadcast sent by the call notification buttons. */
    public static final String FROM_NOTI_ACTION_DISMISS = "FROM_NOTI_ACTION_DISMISS";
    public static final String FROM_NOTI_ACTION_DISMISS_FOR_RECEIVED_CALL_WHEN_OFFLINE =
            "FROM_NOTI_ACTION_DISMISS_FOR_RECEIVED_CALL_WHEN_OFFLINE";
    public static final String FROM_NOTI_ACTION_ACCEPT = "FROM_NOTI_ACTION_ACCEPT";

    private Constants() {
    }
}
