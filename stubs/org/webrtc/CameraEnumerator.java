package org.webrtc;

/**
 * Stand-in for WebRTC's CameraEnumerator (org.webrtc:google-webrtc is not served): lists the
 * device's cameras and makes capturers for them.
 */
public interface CameraEnumerator {

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
