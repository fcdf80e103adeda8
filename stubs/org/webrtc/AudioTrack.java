package org.webrtc;

/**
 * Stand-in for WebRTC's AudioTrack (org.webrtc is not served): an audio track over an
 * AudioSource.
 */
public class AudioTrack extends MediaStreamTrack {

    private final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id, AUDIO_TRACK_KIND);
        this.source = source;
    }

    public AudioSource getSource() {
        return source;
    }
}
