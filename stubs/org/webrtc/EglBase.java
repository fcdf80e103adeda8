package org.webrtc;

/**
 * Stand-in for WebRTC's EglBase (org.webrtc:google-webrtc is not served): no EGL display or
 * surface is made; the object only hands out its context until it is released.
 */
public final class EglBase {

    /**
     * The shared rendering context passed to the peer connection code.
     */
    public interface Context {
    }

    private Context eglBaseContext = new Context() {
    };

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (eglBaseContext == null) {
            throw new IllegalStateException("EglBase has been released");
        }
        return eglBaseContext;
    }

    public void release() {
        eglBaseContext = null;
    }
}
