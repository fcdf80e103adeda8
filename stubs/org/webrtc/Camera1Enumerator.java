package org.webrtc;

import android.hardware.Camera;

/**
 * Stand-in for WebRTC's Camera1Enumerator (org.webrtc:google-webrtc is not served): lists the
 * cameras that android.hardware.Camera reports. A device name is the camera index as text.
 */
public class Camera1Enumerator implements CameraEnumerator {

    /**
     * The flag is stored but never read in this stub, whereas WebRTC passes it on to choose
     * texture or byte-buffer capture.
     */
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(indexOf(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        indexOf(deviceName);
        // The returned capturer opens no camera and captures nothing, unlike WebRTC's
        // Camera1Capturer.
        return new CameraCapturer(deviceName, eventsHandler);
    }

    private static int indexOf(String deviceName) {
        try {
            int index = Integer.parseInt(deviceName);
            if (index >= 0 && index < Camera.getNumberOfCameras()) {
                return index;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("No such camera: " + deviceName);
    }
}
