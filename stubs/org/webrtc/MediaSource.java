package org.webrtc;

/**
 * Stand-in for WebRTC's MediaSource (org.webrtc is not served): live until disposed.
 */
public class MediaSource {

    public enum State {
        INITIALIZING, LIVE, ENDED, MUTED
    }

    private State state = State.LIVE;

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
