package org.webrtc;

import java.util.LinkedList;

/**
 * Stand-in for WebRTC's MediaStream (org.webrtc is not served): a labelled set of audio and video
 * tracks.
 */
public class MediaStream {

    public final LinkedList<AudioTrack> audioTracks = new LinkedList<>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
    private final String label;

    MediaStream(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public boolean removeTrack(AudioTrack track) {
        return audioTracks.remove(track);
    }

    public boolean removeTrack(VideoTrack track) {
        return videoTracks.remove(track);
    }

    /**
     * Only marks each track disposed and empties both lists; no native stream is freed, unlike the
     * library.
     */
    public void dispose() {
        for (AudioTrack track : audioTracks) {
            track.dispose();
        }
        for (VideoTrack track : videoTracks) {
            track.dispose();
        }
        audioTracks.clear();
        videoTracks.clear();
    }
}
