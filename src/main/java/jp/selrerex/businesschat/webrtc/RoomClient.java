package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import jp.selrerex.businesschat.webrtc.socket.models.SocketMessage;

/**
 * The signalling of one call: its room parameters, and the descriptions and candidates sent to the
 * other side. What comes from the other side goes to the SignalingEvents of the call.
 */
public interface RoomClient {

    /**
     * Room parameters taken from the socket message that started the call.
     */
    SignalingParameters setRoomParameters(SocketMessage message);

    /**
     * Starts handing the messages of the other side (and those already queued) to the events.
     */
    void registerMessageListener();

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void disconnect();
}
