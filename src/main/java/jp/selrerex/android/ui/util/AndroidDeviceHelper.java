/*
 * Static helpers that choose layout constants and read display facts according to the running
 * Android version. The three MATCH_PARENT fields start as MATCH_PARENT, and the static block
 * switches each to FILL_PARENT on platforms below its own threshold. The remaining methods compute
 * the display size, convert dip to pixels, and class a device as a tablet from its screen size and
 * density.
 */
package jp.selrerex.android.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

/**
 * ディスプレイに関連した情報を取得する補助的ユーティリティメソッドを提供するクラスです。
 * 
 */
public final class AndroidDeviceHelper {
	/**
	 * A Point whose width is x and whose height is y.
	 */
	public final static class Dimension extends Point {

		public int getHeight() {
			return y;
		}

		public int getWidth() {
			return x;
		}
	}

	// バージョンチェック
	public static int VG_MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;
	public static int TR_MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;
	public static int WM_MATCH_PARENT = LayoutParams.MATCH_PARENT;

	static {
		// Each field has its own threshold: DONUT for the view group value, HONEYCOMB for the
		// second, ECLAIR for the window manager value.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
			VG_MATCH_PARENT = LinearLayout.LayoutParams.FILL_PARENT;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			TR_MATCH_PARENT = LinearLayout.LayoutParams.FILL_PARENT;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			WM_MATCH_PARENT = LayoutParams.FILL_PARENT;
		}

	}

	@SuppressLint("NewApi")
	public static Dimension getDisplaySize(Display display) {
		Dimension dimension = new Dimension();
		// Display.getSize exists from HONEYCOMB_MR2 (API 13); older platforms fall back to
		// getWidth and getHeight.
		if (Build.VERSION_CODES.HONEYCOMB_MR2 <= Build.VERSION.SDK_INT) {
			// WARNING:SDKバージョンが低いと起動時にエラーとなってしまう
			// バージョンチェックをした後アクセスするようにする必要があるためsuppresslintを使用
			display.getSize(dimension);
		} else {
			dimension.set(display.getWidth(), display.getHeight());
		}
		return dimension;
	}

	/**
	 * 画面dip座標指定でのpixel座標取得を行います。
	 * 
	 * @param metrics
	 * @param dip
	 */
	public static int getDpiXPixel(DisplayMetrics metrics, float dip) {
		// Truncates toward zero: 48 dip at density 1.5 gives 72, and 10 dip at density 1.33 gives
		// 13 (from 13.3).
		return (int) (dip * metrics.density);
	}

	public static boolean isSuppoertedGooglePlayServices() {
		// True from FROYO (API 8) upward.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO);
	}

	/**
	 * dip座標指定でのタブレット判定。
	 * 
	 * @param context
	 *            contextインスタンス
	 * @return true:タブレット,false:タブレット以外
	 */
	public static boolean isTabletDevice(Context context) {
		// Masking keeps only the size bits of screenLayout.
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		// 条件１：サイズが大きい
		boolean isLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

		if (isLarge) {
			// 条件２：density判定
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			int densityDpi = metrics.densityDpi;

			// An xlarge screen at any other density, such as low or xxhigh, falls through to
			// false.
			if (densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| densityDpi == DisplayMetrics.DENSITY_HIGH
					|| densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| densityDpi == DisplayMetrics.DENSITY_TV
					|| densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				return true;
			}
		}

		return false;
	}
}
