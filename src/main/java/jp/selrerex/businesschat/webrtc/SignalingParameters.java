package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * Room parameters of one call: whether this side makes the offer, the offer already received (the
 * answering side) and ICE candidates received with it.
 */
public class SignalingParameters {
    public final boolean initiator;
    public final SessionDescription offerSdp;
    public final List<IceCandidate> iceCandidates;

    public SignalingParameters(boolean initiator, SessionDescription offerSdp,
            List<IceCandidate> iceCandidates) {
        this.initiator = initiator;
        this.offerSdp = offerSdp;
        this.iceCandidates = iceCandidates;
    }
}
