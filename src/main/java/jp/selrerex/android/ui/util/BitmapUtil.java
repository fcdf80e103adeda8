/*
 * Loads an image file as a Bitmap that is scaled to a requested size and turned upright from its
 * Exif orientation. It also has helpers that scale an existing bitmap, resolve a content Uri to a
 * file path and draw a View into a thumbnail. sampledBitmapFromFile reads the angle through
 * getRotateDegree, which also rewrites the file's orientation tag. It then decodes the full file,
 * takes a factor from getScale and applies scale and rotation as separate copies. Each scale or
 * rotate step that throws OutOfMemoryError is retried once after System.gc(), and each bitmap that
 * has been replaced is recycled at once to keep peak memory down.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.error.WrappedException;

public class BitmapUtil {

    /**
     * サンプリングした画像を取得する
     *
     * sizeまたはwidthとheightによってビットマップのサンプリングレート変更して画像をデコードする。
     * またメモリのサイズによってOutOfMemory例外が発生する可能性があるため、
     * 準備にGCを呼び、リサイズ・回転時に例外が発生した場合に再トライする。
     *
     *
     * @param am ActivityManager
     * @param path File path
     * @param resizeSize サイズ (短い方)
     * @param resizeWidth 幅
     * @param resizeHeight 高さ
     * @param isAutoDeleteSource キャッシュしたファイルを削除するか
     * @return サンプリングされたビットマップ
     * @throws WrappedException 失敗
     */
    public static Bitmap sampledBitmapFromFile(final ActivityManager am
    		, final String path, final int resizeSize, final int resizeWidth, final int resizeHeight, final boolean isAutoDeleteSource) throws WrappedException {
    	// メモリ強制回収
    	System.gc();

    	final long KPerfTimerBegin = PerfTimer.start();

    	final int tid = StringRes2.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message;

    	try {
    		final BitmapFactory.Options opt = new BitmapFactory.Options();
    		opt.inJustDecodeBounds = false;
    		opt.inPurgeable = false;
    		// RGB_565 stores two bytes per pixel, so a 4000x3000 image takes 24,000,000 bytes
    		// instead of twice that as ARGB_8888.
    		opt.inPreferredConfig = Bitmap.Config.RGB_565;

    		// The angle is read before decoding because getRotateDegree clears the orientation tag
    		// in the file, so a second call on the same file yields 0. Its -1 error result is
    		// treated as no rotation.
    		int degree = BitmapUtil.getRotateDegree(path);
    		if (degree < 0) {
    			degree = 0;
    		}

    		// デコード
    		Bitmap sourceBmp = BitmapFactory.decodeFile(path, opt);
    		// decodeFile returns null for a file it cannot decode; that becomes a WrappedException
    		// with the out-of-resources message id, and the finally block still runs.
    		if (null == sourceBmp) {
    			throw new WrappedException(tid);
    		}

    		PerfTimer.debug("req Size: %d Width:%d Height:%d", resizeSize, resizeWidth, resizeHeight);
    		PerfTimer.debug("out Width:%d Height:%d", opt.outWidth, opt.outHeight);

    		boolean isRotation = false;
    		// Only quarter turns swap the final image's width and height; 180 keeps them.
    		if (degree == 90 || degree == 270) {
    			isRotation = true;
    		}

    		// リサイズする倍率算出
    		double rate = getScale(resizeSize, resizeHeight, resizeWidth, isRotation, opt);

    		// Asks MemoryChecker for twice the decoded bitmap's byte size, e.g. 2 x 24,000,000
    		// bytes for a 4000x3000 RGB_565 image, while the source is already in memory.
    		MemoryChecker.checkFreeMemorySpace(am, (sourceBmp.getRowBytes() * sourceBmp.getHeight()) * 2, tid);

    		// Scaling happens only when at least one size was given (all three -1 means original
    		// size) and the rate is a reduction, so a rate of 1 or more never enlarges the image.
    		if (!(resizeSize == -1 && resizeWidth == -1 && resizeHeight == -1) &&
        			rate < 1) {

    			PerfTimer.debug("org resize");

    			// リサイズする場合
    			final int intWidth = (int) (opt.outWidth * rate);
    			final int intHeight = (int) (opt.outHeight * rate);

    			// 回転する場合逆転
    			opt.outWidth = (isRotation ? intHeight : intWidth);
    			opt.outHeight = (isRotation ? intWidth : intHeight);
    			opt.inJustDecodeBounds = false;
    			opt.inPurgeable = false;

    			// リサイズ
    			Bitmap smallSourceBmp = null;
    			try {
    				smallSourceBmp = Bitmap.createScaledBitmap(sourceBmp, intWidth, intHeight, false);
    			} catch (OutOfMemoryError e) {
    				PerfTimer.err(e);

    				// One retry after a collection; a second OutOfMemoryError is not caught and
    				// leaves the method, with the finally block still running.
    				System.gc();

    				smallSourceBmp = Bitmap.createScaledBitmap(sourceBmp, intWidth, intHeight, false);
    			}

    			// The original is freed as soon as the scaled copy exists, so only one of them
    			// stays alive into the rotation step.
    			if (null != sourceBmp) {
    				// リサイズ前画像解放
    				sourceBmp.recycle();
    				sourceBmp = null;
    				// メモリ回収
    				System.gc();
    			}

    			// メモリ空き容量をチェック
    			long size = (smallSourceBmp.getRowBytes() * smallSourceBmp.getHeight()) * 2;
    			// Checks again against the smaller bitmap, since the rotation below makes one more
    			// copy of it.
    			MemoryChecker.checkFreeMemorySpace(am, size, tid);

    			sourceBmp = smallSourceBmp;
    		} else {
    			PerfTimer.debug("org not resize");
    		}

    		if (null == sourceBmp ) {
    			throw new WrappedException(tid);
    		}

    		// 回転してみる
    		PerfTimer.debug("image rotated");

    		Matrix matrix = new Matrix();
    		matrix.postRotate(degree);
    		Bitmap resultBitmap = null;
    		try {
    			resultBitmap = Bitmap.createBitmap(sourceBmp, 0, 0, sourceBmp.getWidth(), sourceBmp.getHeight(), matrix, true);
    		} catch (OutOfMemoryError e) {
    			PerfTimer.err(e);

    			System.gc();

    			resultBitmap = Bitmap.createBitmap(sourceBmp, 0, 0, sourceBmp.getWidth(), sourceBmp.getHeight(), matrix, true);
    		}

    		// createBitmap can return the very same object when no transform is needed, as with
    		// degree 0; recycling it then would destroy the result, so only a distinct source is
    		// freed.
    		if (resultBitmap != sourceBmp) {
    			if (null != sourceBmp ) {
    				// 回転前画像解放
    				sourceBmp.recycle();
    				sourceBmp = null;
    				// メモリ回収
    				System.gc();
    			}
    		}

    		PerfTimer.end(KPerfTimerBegin);

    		return resultBitmap;
    	} finally {
    		// Runs after success and after every exception, so with isAutoDeleteSource the file is
    		// deleted even when decoding fails.
    		if (isAutoDeleteSource) {
    			final File pathFile = new File(path);
    			if (pathFile.exists()) {
    				pathFile.delete();
    			}
    		}
    	}
    }



    /**
     * ビットマップの縮小率を取得する
     * @param resizeSize Resizing size (short)
     * @param resizeWidth Resizing width
     * @param resizeHeight Resizing height
     * @param IsRotation Whether the rotation
     * @param opt Bitmap options
     * @return ビットマップの縮小率
     */
    public static double getScale(int resizeSize, int resizeHeight, int resizeWidth, boolean IsRotation, final BitmapFactory.Options opt) {
        double rate = 0.0;
        // resizeSize is applied to the longer side: 4000x3000 with resizeSize 1000 gives 1000/4000
        // = 0.25. When resizeSize is at least both dimensions, control falls through to the width
        // and height rules.
        if (resizeSize != -1 && (resizeSize < opt.outHeight || resizeSize < opt.outWidth)) {
            // 縮小サイズを指定(短い方)
            if (opt.outHeight < opt.outWidth) {
                rate = (double) resizeSize / opt.outWidth;
            } else {
                rate = (double) resizeSize / opt.outHeight;
            }
        } else if (resizeHeight > 0 || resizeWidth > 0) {
            // An image already inside both bounds keeps rate 1; a -1 bound always fails this test,
            // so a request with only one bound continues below.
            if ((resizeHeight >= opt.outHeight && resizeWidth >= opt.outWidth) ) {
                rate = 1;
            } else
                // 縮小サイズ指定 単位ピクセル
                if (resizeHeight > 0
                        && resizeWidth > 0) {

                    // With both bounds, the ratio follows the image's longer side: 4000x3000
                    // within 800x800 gives 800/4000 = 0.2.
                    if (opt.outHeight < opt.outWidth) {
                        rate = (resizeWidth / (double) opt.outWidth);
                    } else {
                        rate = (resizeHeight / (double) opt.outHeight);
                    }
                } else if (resizeHeight > 0) {
                    // A single bound scales by that dimension alone (height 600 on 4000x3000 gives
                    // 0.2). It can exceed 1 when the bound is larger than the image, which
                    // sampledBitmapFromFile treats as no resize.
                    rate = (resizeHeight / (double) opt.outHeight);
                } else if (resizeWidth > 0) {
                    rate = (resizeWidth / (double) opt.outWidth);
                } else {
                    rate = 1;
                }
        } else {
            rate = 1;
        }
        return rate;
    }

    /**
     * JPEGのExif情報より撮影時の回転角を取得する
     *
     * @param path キャッシュした画像のフルパス
     * @return 回転角(0, 90, 180, 270) 検出エラーの場合は-1を返却する
     */
    public static int getRotateDegree(String path) {

        final long KPerfTimerBegin = PerfTimer.start();
        // Errors come back as -1 instead of being thrown; sampledBitmapFromFile turns a negative
        // value into 0.
        if ( null == path ) {
            PerfTimer.warm("getRotateDegree: filename is null");
            return -1;
        }

        path = path.replace("file://", "");
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            // Only the three pure rotations map to an angle; mirrored orientations and the default
            // 0 stay at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            // 回転角が無いものは処理しない
            if (degree != 0) {
                // Exif情報から回転角を削除する
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, ""
                        + ExifInterface.ORIENTATION_UNDEFINED);
                // Writes the cleared tag into the file on disk, so later readers see the image as
                // upright and the caller must apply the returned angle to the pixels itself.
                exifInterface.saveAttributes();
            }
        } catch (IOException e) {
            PerfTimer.err(e);
            // If saving fails after an angle was found, that angle is still returned; only a
            // failure before any rotation was found yields -1.
            if (degree == 0) {
                degree = -1;
            }
        }

        PerfTimer.end(KPerfTimerBegin);

        return degree;
    }

    public static String getPath(Context context, Uri uri){
        if(uri.toString().startsWith("file://")) {
            return uri.toString().replace("file://", "");
        } else {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                cursor.close();
                return "";
            }
            String filePath = cursor.getString(0);
            cursor.close();
            return filePath;
        }
    }

    /**
     * 画像を指定の幅・高さに合わせて縮小する
     * @return 縮小したBitmap
     */
    public static Bitmap resizeBitmapImage(final Bitmap source,final int maxWidth,final int maxHeight){

        final long KPerfTimerBegin = PerfTimer.start();
        PerfTimer.debug("resizeBitmapImage:%d:%d", maxWidth, maxHeight);
        if(null == source){
            PerfTimer.warm("resizeBitmapImage: bitmap = null");
            return null;
        }

        // Takes the larger of the two ratios, so one side lands on its bound and the other may
        // exceed it: 2000x1000 into 500x500 gives max(0.25, 0.5) = 0.5, a 1000x500 result.
        float rate = Math.max(((float) maxWidth) / source.getWidth(), ((float) maxHeight) / source.getHeight());
        // When both ratios are above 1 the caller gets the same instance back, not a copy.
        if (rate>1) {
            return source;
        }

        int outWidth = (int)(source.getWidth()*rate);
        int outHeight = (int)(source.getHeight()*rate);
        Bitmap reSourceBmp = null;

        try {
            reSourceBmp = Bitmap.createScaledBitmap(source, outWidth, outHeight, false);
        } catch (OutOfMemoryError e) {
            PerfTimer.warm(e);

            System.gc();

            reSourceBmp = Bitmap.createScaledBitmap(source, outWidth, outHeight, false);
        }

        PerfTimer.end(KPerfTimerBegin);
        return reSourceBmp;
    }

    /**
     * Activityの画面のキャプチャ取得
     *
     * @param activity Activity
     * @param scale Scale
     * @return 指定サイズのキャプチャー
     */
    public static Bitmap thumbnail(final Activity activity, final float scale) {
        // Captures the window's top-level view at the given scale: 1080x1920 at 0.5 yields a
        // 540x960 bitmap.
        final View view = activity.getWindow().getDecorView();
        final Rect srcRect = toRect(view, scale);
        return thumbnail(view, srcRect);
    }

    /**
     * Viewのキャプチャ取得
     *
     * @param view View
     * @param rect Rect
     * @return 指定サイズのキャプチャー
     */
    public static Bitmap thumbnail(final View view, final Rect rect) {

        // createBitmap throws IllegalArgumentException for a zero width or height, as with a view
        // not yet laid out.
        final Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                Bitmap.Config.ARGB_8888);

        final RectF src = toRectF(view, 1);
        final Matrix matrix = new Matrix();

        // Maps the view's full size into rect, keeping aspect ratio and aligning to the top-left;
        // any part of the bitmap left uncovered stays transparent.
        matrix.setRectToRect(src, new RectF(rect), Matrix.ScaleToFit.START);

        final Canvas canvas = new Canvas(bitmap);

        canvas.setMatrix(matrix);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Convert to Rect
     *
     * @param view View
     * @param scale scale
     * @return Rect
     */
    static Rect toRect(final View view, final float scale) {

        final Rect rect = new Rect();

        // round() takes each edge to the nearest integer, so 1081 at scale 0.5 (540.5) becomes
        // 541.
        toRectF(view, scale).round(rect);

        return rect;
    }

    /**
     * Convert to RectF
     *
     * @param view View
     * @param scale scale
     * @return RectF
     */
    static RectF toRectF(final View view, final float scale) {

        return new RectF(0, 0, (float) (view.getWidth() * (double) scale),
                (float) (view.getHeight() * (double) scale));
    }
}
