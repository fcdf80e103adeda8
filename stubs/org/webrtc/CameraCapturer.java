package org.webrtc;

/**
 * Part of the WebRTC stand-in (org.webrtc:google-webrtc is not served): the capturer the
 * enumerators return. It remembers its camera and handler; with no media engine it captures
 * nothing.
 */
final class CameraCapturer implements CameraVideoCapturer {

    final String deviceName;
    final CameraEventsHandler eventsHandler;

    CameraCapturer(String deviceName, CameraEventsHandler eventsHandler) {
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }
}
