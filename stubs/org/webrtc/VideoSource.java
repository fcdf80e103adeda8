package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for WebRTC's VideoSource (org.webrtc is not served): keeps the capturer it was made
 * from and passes the frames it captures to the tracks made from it.
 */
public class VideoSource extends MediaSource {

    private final VideoCapturer capturer;
    final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public VideoCapturer getCapturer() {
        return capturer;
    }

    void onFrameCaptured(VideoRenderer.I420Frame frame) {
        for (VideoTrack track : tracks) {
            track.renderFrame(frame);
        }
    }
}
