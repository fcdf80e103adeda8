package org.webrtc;

/**
 * Stand-in for WebRTC's AudioSource (org.webrtc is not served): no microphone is opened.
 */
public class AudioSource extends MediaSource {
}
