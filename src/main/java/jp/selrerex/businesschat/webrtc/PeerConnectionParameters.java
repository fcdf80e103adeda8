package jp.selrerex.businesschat.webrtc;

/**
 * Settings of one call's peer connection: whether video is sent, and the capture size and frame
 * rate of the camera (0 for the camera's default size).
 */
public class PeerConnectionParameters {
    public final boolean videoCallEnabled;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;

    public PeerConnectionParameters(boolean videoCallEnabled, int videoWidth, int videoHeight, int videoFps) {
        this.videoCallEnabled = videoCallEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
    }
}
