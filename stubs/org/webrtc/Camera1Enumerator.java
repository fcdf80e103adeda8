package org.webrtc;

import android.hardware.Camera;

/**
 * Stand-in for WebRTC's Camera1Enumerator (org.webrtc:google-webrtc is not served): lists the
 * cameras that android.hardware.Camera reports, named "Camera N, Facing front|back".
 */
public class Camera1Enumerator implements CameraEnumerator {

    private static final String PREFIX = "Camera ";

    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = PREFIX + i + ", Facing " + (isFront(i) ? "front" : "back");
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return isFront(indexOf(deviceName));
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        indexOf(deviceName);
        return new CameraCapturer(deviceName, eventsHandler);
    }

    private static boolean isFront(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * The index is the number after "Camera " in a name from getDeviceNames.
     */
    private static int indexOf(String deviceName) {
        if (deviceName != null && deviceName.startsWith(PREFIX)) {
            int end = deviceName.indexOf(',', PREFIX.length());
            try {
                int index = Integer.parseInt(deviceName.substring(PREFIX.length(), end < 0 ? deviceName.length() : end));
                if (index >= 0 && index < Camera.getNumberOfCameras()) {
                    return index;
                }
            } catch (NumberFormatException e) {
                // falls through to the error below
            }
        }
        throw new IllegalArgumentException("No such camera: " + deviceName);
    }
}
