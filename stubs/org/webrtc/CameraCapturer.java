package org.webrtc;

/**
 * Part of the WebRTC stand-in (org.webrtc:google-webrtc is not served): the capturer the
 * enumerators return. It remembers its camera and handler; with no camera opened, a started
 * capturer makes empty frames of the asked size at the asked rate on a thread of its own, as a
 * camera would, and hands them to its source.
 */
final class CameraCapturer implements CameraVideoCapturer {

    final String deviceName;
    final CameraEventsHandler eventsHandler;
    /** The source made from this capturer (PeerConnectionFactory.createVideoSource). */
    volatile VideoSource source;
    private Thread captureThread;

    CameraCapturer(String deviceName, CameraEventsHandler eventsHandler) {
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void startCapture(final int width, final int height, final int framerate) {
        if (captureThread != null) {
            return;
        }
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        VideoSource target = source;
                        if (target != null) {
                            target.onFrameCaptured(new VideoRenderer.I420Frame(width, height));
                        }
                        Thread.sleep(1000 / Math.max(framerate, 1));
                    }
                } catch (InterruptedException e) {
                    // stopCapture
                }
            }
        }, "camera " + deviceName);
        captureThread.setDaemon(true);
        captureThread.start();
    }

    @Override
    public void stopCapture() throws InterruptedException {
        Thread thread;
        synchronized (this) {
            thread = captureThread;
            captureThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            thread.join();
        }
    }
}
