package org.webrtc;

import java.util.List;

/**
 * Stand-in for WebRTC's PeerConnectionFactory (org.webrtc is not served): makes the peer
 * connections, streams, sources and tracks of the other stand-ins; no media engine is loaded.
 */
public class PeerConnectionFactory {

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    private static boolean initialized;
    private final Options options;
    private boolean disposed;

    /**
     * Stands for the library's global initialization; only records that it ran.
     */
    public static void initializeAndroidGlobals(android.content.Context context, boolean videoHwAcceleration) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, MediaConstraints constraints, PeerConnection.Observer observer) {
        if (disposed) {
            return null;
        }
        return new PeerConnection(rtcConfig, constraints, observer);
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints, PeerConnection.Observer observer) {
        return createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), constraints, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    /**
     * A camera capturer hands its frames to the source made from it.
     */
    public VideoSource createVideoSource(VideoCapturer capturer) {
        VideoSource source = new VideoSource(capturer);
        if (capturer instanceof CameraCapturer) {
            ((CameraCapturer) capturer).source = source;
        }
        return source;
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        VideoTrack track = new VideoTrack(id, source);
        source.tracks.add(track);
        return track;
    }

    public void dispose() {
        disposed = true;
    }
}
