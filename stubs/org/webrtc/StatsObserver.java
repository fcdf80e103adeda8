package org.webrtc;

/**
 * Stand-in for WebRTC's StatsObserver (org.webrtc is not served): receives the reports of one
 * getStats call.
 */
public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
