/*
 * Callbacks for the socket connecting and disconnecting.
 */
package jp.selrerex.businesschat.webrtc;

public interface SocketListener {
    void onSocketConnect();
    void onSocketDisConnect();
}
