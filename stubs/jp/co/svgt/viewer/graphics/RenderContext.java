package jp.co.svgt.viewer.graphics;

import android.graphics.Bitmap;

/**
 * Stand-in for the SVG viewer's RenderContext (proprietary, no artifact): the engine's drawing
 * surface (jp.co.sdk.svg.graphics.RenderContext) around a bitmap owned by the caller.
 */
public class RenderContext extends jp.co.sdk.svg.graphics.RenderContext {

    public RenderContext(Bitmap bitmap) {
        super(bitmap);
    }
}
