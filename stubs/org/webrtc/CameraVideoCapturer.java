package org.webrtc;

/**
 * Stand-in for WebRTC's CameraVideoCapturer (org.webrtc:google-webrtc is not served): a capturer
 * bound to one camera device.
 */
public interface CameraVideoCapturer extends VideoCapturer {

    /**
     * Receives camera events; no camera is opened, so none are sent.
     */
    interface CameraEventsHandler {
    }
}
