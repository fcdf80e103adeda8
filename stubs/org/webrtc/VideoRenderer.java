package org.webrtc;

/**
 * Stand-in for WebRTC's VideoRenderer (org.webrtc:google-webrtc is not served): the renderer
 * callback and its frame type. There is no media engine: the only frames are the empty ones of a
 * started camera capturer (CameraCapturer).
 */
public class VideoRenderer {

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    /**
     * A decoded frame of the given size; a frame holds no pixel buffer here.
     */
    public static class I420Frame {
        public final int width;
        public final int height;

        public I420Frame(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Gives a frame back once a renderer is done with it; frames hold no buffer, so nothing is
     * freed.
     */
    public static void renderFrameDone(I420Frame frame) {
    }
}
