package org.webrtc;

/**
 * Stand-in for WebRTC's SdpObserver (org.webrtc is not served): told when a session description
 * was created or set.
 */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
