package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC's PeerConnection (org.webrtc is not served): keeps its streams, local and
 * remote descriptions and remote candidates. There is no media engine or network: offers and
 * answers are built from the added streams; once both descriptions are set (offer and answer
 * exchanged), ICE reports CONNECTED at once.
 */
public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(Object dataChannel);

        void onRenegotiationNeeded();
    }

    private final RTCConfiguration configuration;
    private final MediaConstraints constraints;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(RTCConfiguration configuration, MediaConstraints constraints, Observer observer) {
        this.configuration = configuration;
        this.constraints = constraints;
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    /**
     * Ignores the constraints and calls the observer at once on the caller's thread, where the
     * library answers later from its own signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("No remote offer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp()));
    }

    /**
     * Takes any description without parsing it, never fails and never calls onSignalingChange,
     * which the library calls on each signaling state change.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
        sdpObserver.onSetSuccess();
        connectWhenNegotiated();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE;
        sdpObserver.onSetSuccess();
        connectWhenNegotiated();
    }

    /**
     * ICE jumps from NEW straight to CONNECTED with no CHECKING step and no gathered candidates
     * (onIceCandidate is never called); it fires once, and only when an observer was given.
     */
    private void connectWhenNegotiated() {
        if (observer != null && localDescription != null && remoteDescription != null
                && iceConnectionState == IceConnectionState.NEW) {
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteCandidates.add(candidate);
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate candidate : candidates) {
            remoteCandidates.remove(candidate);
        }
        return true;
    }

    public List<IceCandidate> getRemoteIceCandidates() {
        return remoteCandidates;
    }

    /**
     * There is no engine to measure, so the report list is empty.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        statsObserver.onComplete(new StatsReport[0]);
        return true;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void close() {
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
    }

    public void dispose() {
        close();
        localStreams.clear();
        remoteCandidates.clear();
    }

    /**
     * A minimal SDP with one media line per kind of local track.
     */
    private String buildSdp() {
        boolean audio = false;
        boolean video = false;
        for (MediaStream stream : localStreams) {
            audio |= !stream.audioTracks.isEmpty();
            video |= !stream.videoTracks.isEmpty();
        }
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        // Lacks the ICE credentials, fingerprint and codec attributes a library offer carries; the
        // origin id is this object's identity hash.
        sdp.append("o=- ").append(System.identityHashCode(this)).append(" 2 IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        if (audio) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
        }
        if (video) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        }
        return sdp.toString();
    }
}
