package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Signalling callbacks: the room is joined, and the remote peer's description, ICE candidates and
 * channel state arrive.
 */
public interface SignalingEvents {
    void onConnectedToRoom(SignalingParameters params);

    void onRemoteDescription(SessionDescription sdp);

    void onRemoteIceCandidate(IceCandidate candidate);

    void onChannelClose();

    void onChannelError(String description);
}
