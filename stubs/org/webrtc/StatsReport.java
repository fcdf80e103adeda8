package org.webrtc;

/**
 * Stand-in for WebRTC's StatsReport (org.webrtc:google-webrtc is not served): one statistics
 * report of a peer connection. Without a media engine none are produced.
 */
public class StatsReport {

    public final String id;
    public final String type;
    public final double timestamp;

    public StatsReport(String id, String type, double timestamp) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
    }
}
