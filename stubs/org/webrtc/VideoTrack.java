package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC's VideoTrack (org.webrtc is not served): a video track over a VideoSource
 * and the renderers attached to it; no frames are delivered.
 */
public class VideoTrack extends MediaStreamTrack {

    private final VideoSource source;
    private final List<VideoRenderer.Callbacks> renderers = new ArrayList<>();

    VideoTrack(String id, VideoSource source) {
        super(id, VIDEO_TRACK_KIND);
        this.source = source;
    }

    public VideoSource getSource() {
        return source;
    }

    public void addRenderer(VideoRenderer.Callbacks renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer.Callbacks renderer) {
        renderers.remove(renderer);
    }

    public List<VideoRenderer.Callbacks> getRenderers() {
        return renderers;
    }
}
