package jp.selrerex.businesschat.webrtc;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The peer connection of one call: the factory, the local audio (and video) stream, and the offer,
 * answer and candidates exchanged with the other side. Local descriptions and ICE events go to the
 * PeerConnectionObserver (CallManager), which signals them. One instance a call: close() releases
 * everything and the next getInstance() gives a fresh client.
 */
public class PeerConnectionClient {

    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String LOCAL_STREAM_ID = "ARDAMS";

    private static PeerConnectionClient instance;

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionObserver events;
    private MediaStream localStream;
    private AudioSource audioSource;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    private VideoCapturer videoCapturer;
    private VideoRenderer.Callbacks localRender;
    private final List<VideoRenderer.Callbacks> remoteRenders = new ArrayList<>();
    private SignalingParameters signalingParameters;
    private MediaConstraints sdpMediaConstraints;
    private SessionDescription localSdp;
    private boolean isInitiator;
    private boolean isError;
    private boolean videoSourceStopped;
    private final List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    private Timer statsTimer;

    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();

    public static synchronized PeerConnectionClient getInstance() {
        if (instance == null) {
            instance = new PeerConnectionClient();
        }
        return instance;
    }

    public void createPeerConnectionFactory(Context context, PeerConnectionParameters peerConnectionParameters, PeerConnectionObserver events) {
        this.peerConnectionParameters = peerConnectionParameters;
        this.events = events;
        this.isError = false;
        if (factory != null) {
            return;
        }
        PeerConnectionFactory.initializeAndroidGlobals(context, true);
        factory = new PeerConnectionFactory(new PeerConnectionFactory.Options());
    }

    public void createPeerConnection(EglBase.Context renderEGLContext, VideoRenderer.Callbacks localRender,
                                     List<VideoRenderer.Callbacks> remoteRenders, VideoCapturer videoCapturer,
                                     SignalingParameters signalingParameters) {
        if (factory == null || isError) {
            reportError("PeerConnectionFactory is not created");
            return;
        }
        this.localRender = localRender;
        this.remoteRenders.clear();
        if (remoteRenders != null) {
            this.remoteRenders.addAll(remoteRenders);
        }
        this.videoCapturer = videoCapturer;
        this.signalingParameters = signalingParameters;
        this.isInitiator = signalingParameters != null && signalingParameters.initiator;

        factory.setVideoHwAccelerationOptions(renderEGLContext, renderEGLContext);

        sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                String.valueOf(isVideoCallEnabled())));

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>());
        peerConnection = factory.createPeerConnection(rtcConfig, new MediaConstraints(), pcObserver);
        if (peerConnection == null) {
            reportError("Failed to create the peer connection");
            return;
        }

        localStream = factory.createLocalMediaStream(LOCAL_STREAM_ID);
        audioSource = factory.createAudioSource(new MediaConstraints());
        AudioTrack audioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
        audioTrack.setEnabled(true);
        localStream.addTrack(audioTrack);
        if (isVideoCallEnabled()) {
            videoSource = factory.createVideoSource(videoCapturer);
            videoCapturer.startCapture(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight,
                    peerConnectionParameters.videoFps);
            localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
            localVideoTrack.setEnabled(true);
            if (localRender != null) {
                localVideoTrack.addRenderer(localRender);
            }
            localStream.addTrack(localVideoTrack);
        }
        peerConnection.addStream(localStream);
    }

    private boolean isVideoCallEnabled() {
        return peerConnectionParameters != null && peerConnectionParameters.videoCallEnabled && videoCapturer != null;
    }

    public void createOffer() {
        if (peerConnection == null || isError) {
            return;
        }
        isInitiator = true;
        peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
    }

    public void createAnswer() {
        if (peerConnection == null || isError) {
            return;
        }
        isInitiator = false;
        peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (peerConnection == null || isError || sdp == null) {
            return;
        }
        peerConnection.setRemoteDescription(sdpObserver, sdp);
    }

    /**
     * Candidates that arrive before the remote description are queued and added once it is set.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection == null || isError || candidate == null) {
            return;
        }
        if (peerConnection.getRemoteDescription() == null) {
            queuedRemoteCandidates.add(candidate);
            return;
        }
        peerConnection.addIceCandidate(candidate);
    }

    /**
     * enable: reports statistics to the observer every periodMs milliseconds; false stops them.
     */
    public void enableStatsEvents(boolean enable, int periodMs) {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (!enable) {
            return;
        }
        statsTimer = new Timer();
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getStats();
            }
        }, 0, periodMs);
    }

    private synchronized void getStats() {
        if (peerConnection == null || isError) {
            return;
        }
        peerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                if (events != null) {
                    events.onPeerConnectionStatsReady(reports);
                }
            }
        }, null);
    }

    /**
     * Stops sending local video (audio-only call or no camera) and stops the camera; the track
     * stays in the stream, disabled.
     */
    public void stopVideoSource() {
        if (videoSourceStopped) {
            return;
        }
        videoSourceStopped = true;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(false);
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void close() {
        enableStatsEvents(false, 0);
        stopVideoSource();
        synchronized (this) {
            if (peerConnection != null) {
                if (localStream != null) {
                    peerConnection.removeStream(localStream);
                }
                peerConnection.dispose();
                peerConnection = null;
            }
        }
        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        localVideoTrack = null;
        videoCapturer = null;
        localRender = null;
        remoteRenders.clear();
        queuedRemoteCandidates.clear();
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        PeerConnectionObserver observer = events;
        events = null;
        synchronized (PeerConnectionClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
        if (observer != null) {
            observer.onPeerConnectionClosed();
        }
    }

    private void reportError(String description) {
        if (isError) {
            return;
        }
        isError = true;
        if (events != null) {
            events.onPeerConnectionError(description);
        }
    }

    private void drainCandidates() {
        if (peerConnection == null) {
            return;
        }
        for (IceCandidate candidate : queuedRemoteCandidates) {
            peerConnection.addIceCandidate(candidate);
        }
        queuedRemoteCandidates.clear();
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            if (events == null) {
                return;
            }
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                events.onIceConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                events.onIceDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                reportError("ICE connection failed.");
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            if (events != null) {
                events.onIceCandidate(candidate);
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            if (events != null) {
                events.onIceCandidatesRemoved(candidates);
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
            if (peerConnection == null || isError) {
                return;
            }
            if (stream.videoTracks.size() == 1) {
                VideoTrack remoteVideoTrack = stream.videoTracks.get(0);
                remoteVideoTrack.setEnabled(true);
                for (VideoRenderer.Callbacks remoteRender : remoteRenders) {
                    remoteVideoTrack.addRenderer(remoteRender);
                }
            }
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(Object dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }

    /**
     * A created description becomes the local one; once set, the offerer reports it, and the
     * answerer reports its answer after the remote offer. Queued candidates are added when both
     * sides are known.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription origSdp) {
            if (localSdp != null && localSdp.type == origSdp.type) {
                reportError("Multiple SDP create.");
                return;
            }
            localSdp = origSdp;
            if (peerConnection != null && !isError) {
                peerConnection.setLocalDescription(sdpObserver, origSdp);
            }
        }

        @Override
        public void onSetSuccess() {
            if (peerConnection == null || isError) {
                return;
            }
            if (isInitiator) {
                if (peerConnection.getRemoteDescription() == null) {
                    // The local offer is set: send it.
                    if (events != null) {
                        events.onLocalDescription(localSdp);
                    }
                } else {
                    // The remote answer is set.
                    drainCandidates();
                }
            } else {
                if (peerConnection.getLocalDescription() != null) {
                    // The local answer is set: send it.
                    if (events != null) {
                        events.onLocalDescription(localSdp);
                    }
                    drainCandidates();
                }
            }
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
