package org.webrtc;

/**
 * Stand-in for WebRTC's VideoSource (org.webrtc is not served): keeps the capturer it was made
 * from; no frames are produced.
 */
public class VideoSource extends MediaSource {

    private final VideoCapturer capturer;

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public VideoCapturer getCapturer() {
        return capturer;
    }
}
