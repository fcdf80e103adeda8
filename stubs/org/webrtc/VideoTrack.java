package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for WebRTC's VideoTrack (org.webrtc is not served): a video track over a VideoSource
 * and the renderers attached to it, which get the frames its source captures.
 */
public class VideoTrack extends MediaStreamTrack {

    private final VideoSource source;
    private final List<VideoRenderer.Callbacks> renderers = new CopyOnWriteArrayList<>();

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

    void renderFrame(VideoRenderer.I420Frame frame) {
        for (VideoRenderer.Callbacks renderer : renderers) {
            renderer.renderFrame(frame);
        }
    }
}
