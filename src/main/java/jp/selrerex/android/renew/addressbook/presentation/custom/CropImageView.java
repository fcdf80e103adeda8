package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a bitmap fitted into the view with a centred 1:1 crop frame (a square or a circle) and
 * saves the part of the bitmap inside the frame.
 */
public class CropImageView extends AppCompatImageView {
    private static final int OVERLAY_COLOR = 0xAA000000;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOverlayPath = new Path();
    private final RectF mFrameRect = new RectF();
    private CropMode mCropMode = CropMode.RATIO_1_1;
    private Bitmap mBitmap;
    private Uri mImageUri;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mOverlayPaint.setColor(OVERLAY_COLOR);
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setCropMode(CropMode cropMode) {
        mCropMode = cropMode;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * The Uri of the file written by the last successful saveBitmapInToFolder, or null.
     */
    public Uri getImageUri() {
        return mImageUri;
    }

    /**
     * Writes the part of the bitmap inside the crop frame to the file as JPEG. Returns false when
     * there is no bitmap or the file cannot be written.
     */
    public boolean saveBitmapInToFolder(File file) {
        Bitmap cropped = getCroppedBitmap();
        if (cropped == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            mImageUri = Uri.fromFile(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The centred square of the bitmap that the frame covers, or null without a bitmap.
     */
    private Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        int left = (mBitmap.getWidth() - size) / 2;
        int top = (mBitmap.getHeight() - size) / 2;
        return Bitmap.createBitmap(mBitmap, left, top, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || getDrawable() == null) {
            return;
        }
        // The frame is the centred square of the shown image, as large as its shorter side.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(),
                (float) getHeight() / mBitmap.getHeight());
        float size = Math.min(mBitmap.getWidth(), mBitmap.getHeight()) * scale;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mFrameRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        mOverlayPath.reset();
        mOverlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mCropMode == CropMode.CIRCLE) {
            mOverlayPath.addCircle(cx, cy, size / 2, Path.Direction.CW);
        } else {
            mOverlayPath.addRect(mFrameRect, Path.Direction.CW);
        }
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        if (mCropMode == CropMode.CIRCLE) {
            canvas.drawCircle(cx, cy, size / 2, mFramePaint);
        } else {
            canvas.drawRect(mFrameRect, mFramePaint);
        }
    }
}
