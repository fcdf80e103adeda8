package org.webrtc;

/**
 * Stand-in for WebRTC's VideoCapturer (org.webrtc:google-webrtc is not served): a source of video
 * frames. There is no media engine, so no frames are produced.
 */
public interface VideoCapturer {
}
