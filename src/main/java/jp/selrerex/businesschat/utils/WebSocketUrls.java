package jp.selrerex.businesschat.utils;

/**
 * Addresses on the WebRTC host of the chat service.
 */
public class WebSocketUrls {

    /**
     * Handshake address of the call socket; the reply carries the socket session id.
     */
    public static String getWSGetSessionUrl() {
        String host = UserSession.getWebRTCHost();
        if (host == null) {
            host = "";
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + "/socket.io/1/";
    }
}
