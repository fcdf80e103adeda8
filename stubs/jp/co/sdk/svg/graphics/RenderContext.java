package jp.co.sdk.svg.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the SVG engine's RenderContext (proprietary, no artifact): a drawing surface backed
 * by an android.graphics.Bitmap. Surfaces made by the Create methods own their bitmap and recycle
 * it on Release; a surface around a given bitmap leaves it to its owner.
 */
public class RenderContext {

    private Bitmap bitmap;
    private final boolean ownsBitmap;

    public RenderContext(Bitmap bitmap) {
        this(bitmap, false);
    }

    private RenderContext(Bitmap bitmap, boolean ownsBitmap) {
        this.bitmap = bitmap;
        this.ownsBitmap = ownsBitmap;
    }

    /**
     * A new transparent surface of the given size.
     */
    public static RenderContext CreateSurfaceArea(int width, int height) {
        return new RenderContext(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), true);
    }

    /**
     * A surface holding the decoded image (PNG, JPEG, GIF...). A width and height above 0 scale
     * it to that size; otherwise it keeps its own size. Data that cannot be decoded throws.
     */
    public static RenderContext CreateSurfaceFileOnMemory(byte[] data, int width, int height) {
        if (data == null) {
            throw new IllegalArgumentException("No image data");
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (decoded == null) {
            throw new IllegalArgumentException("Image data cannot be decoded");
        }
        if (width > 0 && height > 0 && (decoded.getWidth() != width || decoded.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            if (scaled != decoded) {
                decoded.recycle();
            }
            decoded = scaled;
        }
        return new RenderContext(decoded, true);
    }

    /**
     * A new canvas drawing onto this surface; it draws nothing once this surface is released.
     */
    public Canvas2 GetDrawTarget() {
        return new Canvas2(bitmap);
    }

    public int GetWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int GetHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void Release() {
        if (ownsBitmap && bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
