/*
 * Forwards each frame to a target renderer that can be swapped at any time. Both methods
 * synchronize on the proxy, so a target change never lands in the middle of a frame.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;

import org.webrtc.VideoRenderer;

import jp.selrerex.android.ui.util.PerfTimer;

public class VideoRendererProxy implements VideoRenderer.Callbacks {
    final CallManager callManager;

    public VideoRendererProxy(@NonNull CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    synchronized public void renderFrame(VideoRenderer.I420Frame i420Frame) {
        // With no target, the frame is still passed to renderFrameDone, so it is handed back
        // rather than left held.
        if (this.target == null) {
            PerfTimer.debug("%s", "CallManager Dropping frame in proxy because target is null.");

            VideoRenderer.renderFrameDone(i420Frame);
            return;
        }

        this.target.renderFrame(i420Frame);
    }

    synchronized public void setTarget(VideoRenderer.Callbacks target) {
        this.target = target;
    }

    private VideoRenderer.Callbacks target;
}
