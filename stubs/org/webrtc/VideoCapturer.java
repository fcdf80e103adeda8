package org.webrtc;

/**
 * Stand-in for WebRTC's VideoCapturer (org.webrtc:google-webrtc is not served): a source of video
 * frames. There is no media engine: a capturer hands frames of the asked size to the VideoSource
 * made from it, only between startCapture and stopCapture.
 */
public interface VideoCapturer {

    void startCapture(int width, int height, int framerate);

    /**
     * Returns once capture has stopped.
     */
    void stopCapture() throws InterruptedException;
}
