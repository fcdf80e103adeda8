/*
 * Image element that turns a url's data into bytes through DataDecoder and builds a drawable
 * surface from them. It can also be read from a stream or share the surface of another image under
 * a new transform. positioning must run before draw: it computes the device box, the rotation
 * anchor and a matrix scaled by element size over surface size. draw then uses either the matrix
 * path or the clipped scaled path. The surface can be released on view disappearance or dispose,
 * and draw rebuilds it from the retained bytes.
 */
package jp.co.syvilor.element;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import jp.co.sdk.svg.graphics.Canvas2;
import jp.co.sdk.svg.graphics.RenderContext;

public class SvgImage extends SvgElement {

    /**
     * Position and size exactly as given to the constructor, in the fixed-point form the transform
     * and FixedMath use.
     */
    private final int fpX;
    private final int fpY;
    private final int fpWidth;
    private final int fpHeight;
    /**
     * Device-space anchor of the rotated draw, set by positioning only when isRotate is true.
     */
    private int dx;
    private int dy;
    /**
     * Device-space box copied from rx1..ry2 by positioning; the scaled draw uses it.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Built by the last positioning that found a box of at least 1x1; null until then.
     */
    private int[] matrix;
    private final int fpWidthRate;
    private final int fpHeightRate;
    /**
     * Encoded image bytes, kept so the surface can be recreated after a release.
     */
    private byte[] mData = null;
    private final boolean isRotate;

    /**
     * Decoded surface; null when creation failed, after dispose, or after the view disappears.
     */
    private RenderContext m_Surface;

    public SvgImage(TransformMatrix transform, String xLinkHref, int x, int y, int width, int height, String url) {
        super(transform, xLinkHref);
        this.fpWidth = width;
        this.fpHeight = height;
        // A zero size skips decoding entirely, so mData stays null. draw then returns at once, and
        // positioning leaves isVisible false.
        if (fpWidth == 0 || fpHeight == 0) {
            this.fpY = 0;
            this.fpX = 0;
            fpWidthRate = fpHeightRate = 0;
            isRotate = false;
            return;
        }
        this.fpX = x;
        this.fpY = y;

        mData = DataDecoder.decode(url);
        try {
            m_Surface = RenderContext.CreateSurfaceFileOnMemory(mData, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
            if (m_Surface != null) {
                m_Surface.Release();
            }
            m_Surface = null;
        }
        if (m_Surface != null) {
            // Rates are the element size divided by the surface's pixel size, both as fixed-point
            // values, so positioning can stretch the surface to fill the element.
            fpWidthRate = FixedMath.Div(width, FixedMath.intToFP(m_Surface.GetWidth()));
            fpHeightRate = FixedMath.Div(height, FixedMath.intToFP(m_Surface.GetHeight()));
        } else {
            // Without a surface, a rate of one is used in place of the size ratio.
            fpWidthRate = fpHeightRate = FixedMath.intToFP(1);
        }
        isRotate = transform.isRotate();
    }

    /**
     * Field order must match the writer: x, y, width, height, both rates, rotate flag, byte
     * length, bytes. The bytes are kept in mData, so once the surface is released draw can
     * rebuild it.
     */
    public SvgImage(DataInputStream dis, TransformMatrix transform, String xLinkHref) throws IOException {
        super(transform, xLinkHref);
        this.fpX = dis.readInt();
        this.fpY = dis.readInt();
        this.fpWidth = dis.readInt();
        this.fpHeight = dis.readInt();
        fpWidthRate = dis.readInt();
        fpHeightRate = dis.readInt();
        isRotate = dis.readBoolean();
        // The byte count is read first and must not be negative.
        mData = readBytes(dis, dis.readInt());
        try {
            m_Surface = RenderContext.CreateSurfaceFileOnMemory(mData, -1, -1);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            m_Surface = null;
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, allocating no more than needed for
     * small images. A length of 0 returns an empty array, and a stream that ends early throws
     * EOFException.
     */
    private static byte[] readBytes(DataInputStream dis, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid image data length: " + length);
        }
        byte[] buf = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = length;
        while (remaining > 0) {
            int n = dis.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * The surface and byte array references are taken from image, not duplicated. Only isRotate is
     * recomputed from the new transform. The device box and matrix start unset until positioning
     * runs.
     */
    public SvgImage(SvgImage image, TransformMatrix transform, String xLinkHref) {
        super(transform, xLinkHref);
        this.fpX = image.fpX;
        this.fpY = image.fpY;
        this.fpWidth = image.fpWidth;
        this.fpHeight = image.fpHeight;
        this.m_Surface = image.m_Surface;
        this.mData = image.mData;
        this.fpWidthRate = image.fpWidthRate;
        this.fpHeightRate = image.fpHeightRate;
        isRotate = transform.isRotate();
    }

    /**
     * Releases the surface but keeps mData, so a later draw can recreate it.
     */
    @Override
    public void dispose() {
        if (m_Surface != null) {
            m_Surface.Release();
            m_Surface = null;
        }
    }

    /**
     * Recreates the surface from mData if it was released, and returns if that fails. Otherwise it
     * draws through the matrix when the transform rotates, or scaled and clipped into the box
     * otherwise.
     */
    @Override
    public void draw(RenderContext drawtarget, Canvas2 g, int defaultColor, int basex, int basey, int clipx2, int clipy2) {
        if (m_Surface == null && mData != null) {
            try {
                m_Surface = RenderContext.CreateSurfaceFileOnMemory(mData, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
                if (m_Surface != null) {
                    m_Surface.Release();
                }
                m_Surface = null;
            }
        }
        if (m_Surface == null) {
            return;
        }

        if (isEnabled()) {
            // On two specific platform identifiers, a one-pixel-high or one-pixel-wide surface is
            // not drawn through the matrix path.
            if (isRotate) {
                String mp = System.getProperty("microedition.platform");
                if (mp == null) mp = "unkown";
                if (mp.equals("P900i") || mp.equals("P900iV")) {
                    if (m_Surface.GetHeight() == 1) {
                        return;
                    }
                    if (m_Surface.GetWidth() == 1) {
                        return;
                    }
                }
                drawRotateImage(m_Surface, g, matrix, basex, basey, dx, dy);
            } else {
                // The box is shifted by the base offset, and the full surface is the source.
                drawScaledImage(m_Surface, 0, 0, m_Surface.GetWidth(), m_Surface.GetHeight(), g, x - basex, y - basey, width, height, clipx2, clipy2);
            }
        } else {
            drawInvalidateImage(g, defaultColor, x - basex, y - basey, width, height);
        }
    }

    /**
     * Outlines the box and draws both diagonals in the given color.
     */
    protected void drawInvalidateImage(Canvas2 g, int defaultColor, int x, int y, int width, int height) {
        g.DrawRect(x, y, width, height, defaultColor);
        g.DrawLine(x, y, x + width, y + height, defaultColor);
        g.DrawLine(x + width, y, x, y + height, defaultColor);
    }

    public boolean isEnabled() {
        return m_Surface != null;
    }

    /**
     * Derives a transform from the element's transform using basex and basey. It computes the
     * rotation anchor and device box, and only when that box is at least 1x1 marks the element
     * visible and builds the draw matrix. Without a surface or with a zero size it returns with
     * isVisible false.
     */
    @Override
    public void positioning(int basex, int basey) {
        this.isVisible = false;
        if (m_Surface == null) {
            return;
        }
        if (fpWidth == 0 || fpHeight == 0) {
            return;
        }
        TransformMatrix newTransform;
        newTransform = new TransformMatrix();
        newTransform.init(transform);
        newTransform.scale(basex, basey);
        newTransform.mulScale(basex, basey);

        if (isRotate) {
            int[] dp = new int[2];
            newTransform.transform(fpX, fpY, dp);
            dx = FixedMath.toInt(dp[0]);
            dy = FixedMath.toInt(dp[1]);
        }
        // Fills rx1..ry2 from the transformed element rectangle.
        setTransformedArea(newTransform, fpX, fpY, fpWidth, fpHeight);
        x = rx1;
        y = ry1;
        width = rx2 - rx1;
        height = ry2 - ry1;
        if (width < 1 || height < 1) {
            return;
        }
        isVisible = true;
        // The rates are applied after the box is computed, so they affect only the draw matrix.
        newTransform.scale(fpWidthRate, fpHeightRate);
        newTransform.mulScale(fpWidthRate, fpHeightRate);
        matrix = newTransform.toArray();
    }

    @Override
    public void viewDidAppear() {
        super.viewDidAppear();
    }

    /**
     * Frees the surface when the view leaves. mData is kept, so the next draw rebuilds it.
     */
    @Override
    public void viewDidDisappear() {
        super.viewDidDisappear();
        if (m_Surface != null) {
            m_Surface.Release();
            m_Surface = null;
        }

        Log.i("SystemMemoryUtil", "**** SvgtImageRestore **************");
    }
}
