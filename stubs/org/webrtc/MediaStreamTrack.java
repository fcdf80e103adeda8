package org.webrtc;

/**
 * Stand-in for WebRTC's MediaStreamTrack (org.webrtc is not served): an id, a kind and an enabled
 * flag.
 */
public class MediaStreamTrack {

    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        if (disposed) {
            return false;
        }
        this.enabled = enable;
        return true;
    }

    /**
     * Only sets flags here; no native track is freed, unlike the library.
     */
    public void dispose() {
        disposed = true;
        enabled = false;
    }
}
