/*
 * Loads a stored PNG for one icon id through ResourceFileStore, scales it to a square pixel size
 * derived from a fixed dp value, and sets it on an ImageView. The source bitmap is recycled as
 * soon as the scaled copy exists. The scaled copy is handed to a CloseableSweeper for later
 * recycling, but only if setSweeper was called before the image is set. Without a sweeper nothing
 * here recycles the scaled bitmap, and on API levels up to Gingerbread MR1 a warning is logged.
 */
package jp.selrerex.android.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.io.Closeable;

import jp.selrerex.common.tasks.CloseableSweeper;

public class IconResourceSetter {
	private static final String TAG = "ResourceSetterHandler";
	private Context context;
	private String iconId;
	private String authKey;
	private ResourceFileStore chooser;
	private CloseableSweeper sweeper;

	/**
	 * Icon edge lengths in dp; the setters cast them to int and convert them to pixels with
	 * convDpSize.
	 */
	private static float TREEICONSIZE = 40;
	private static float SERVICEICONSIZE = 50;
	private static float SERVICEBADGESIZE = 20;

	public IconResourceSetter(Context context, String iconId, String authKey) {
		this.context = context;
		this.iconId = iconId;
		this.authKey = authKey;
		this.chooser = new ResourceFileStore(context,authKey);
	}

	/**
	 * Multiplies by display density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel: 50 at density 1.33 gives 66.5, plus 0.5 is 67.
	 */
	private int convDpSize(int sizePx) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (sizePx * scale + 0.5f);
	}
	
	/**
	 * Registers a Closeable under host; the isRecycled check makes a repeated close only log
	 * instead of recycling again.
	 */
	private static void reserveRecycleAction(CloseableSweeper sweeper, ImageView host, final Bitmap bitmap) {
		sweeper.addResource(host, new Closeable() {
			@Override
			public void close() {
				if(bitmap.isRecycled()) {
					Log.d(TAG, bitmap + " is already recycled.");
				} else {
					Log.d(TAG, bitmap + " is recycled by sweeper.");
					bitmap.recycle();
				}
			}
		});
	}
	

	/**
	 * Draws the source centred on the target centre, then scales about that centre, so the source
	 * fills the whole output and is stretched if the aspect ratios differ. Example: 100x100 into
	 * 50x50 gives scale 0.5, centre 25 and offset -25; the source spans -25..75 and maps to 0..50.
	 */
	private static Bitmap resize(Bitmap bitmap, int width, int height) {
		final float newWidth = width;
		final float newHeight = height;
		final float scaleWidth = newWidth / bitmap.getWidth();
		final float scaleHeight = newHeight / bitmap.getHeight();
		final float centerX = newWidth / 2;
		final float centerY = newHeight / 2;

		final Matrix matrix = new Matrix();
		matrix.setScale(scaleWidth, scaleHeight, centerX, centerY);

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		canvas.setMatrix(matrix);

		final float targetX = centerX - (bitmap.getWidth() / 2);
		final float targetY = centerY - (bitmap.getHeight() / 2);

		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		canvas.drawBitmap(bitmap, targetX, targetY, paint);

		return output;
	}
	
	public boolean isExistResource() {
		if(iconId == null)
			return false;
		Bitmap bitmap = chooser.getBitmap(iconId);
		return bitmap != null;
	}

	public void setIconResource(ImageView host, int width, int height) {
		Bitmap src = chooser.getBitmap(iconId);
		if (src != null) {
			Bitmap bitmap = resize(src,width,height);
			// The source is no longer needed once it has been drawn into the new bitmap.
			src.recycle();
			host.setImageBitmap(bitmap);
			if(sweeper != null) {
				reserveRecycleAction(sweeper, host, bitmap);
			} else {
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
					Log.w(TAG, "icon resource may leak. bitmap may not recycled.");
				}
			}
		
		}
	}

	public void setServiceBadgeResource(ImageView host) {
		setIconResource(host, convDpSize((int) SERVICEBADGESIZE),
				convDpSize((int) SERVICEBADGESIZE));
	}

	
	public void setServiceIconResource(ImageView host) {
		setIconResource(host, convDpSize((int) SERVICEICONSIZE),
				convDpSize((int) SERVICEICONSIZE));
	}

	public void setSweeper(CloseableSweeper sweeper) {
		this.sweeper = sweeper;
	}
	
	public void setTreeResource(ImageView host) {
		setIconResource(host, convDpSize((int) TREEICONSIZE),
				convDpSize((int) TREEICONSIZE));
	}

}
