package org.webrtc;

/**
 * Stand-in for WebRTC's IceCandidate (org.webrtc:google-webrtc is not served): one ICE candidate as
 * signalled between peers.
 */
public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
