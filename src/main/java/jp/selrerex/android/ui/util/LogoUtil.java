package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Logo shown on the login screens, and the debuggable flag of the installed package.
 */
public final class LogoUtil {

	private LogoUtil() {
	}

	/** The application's icon. */
	public static Drawable getApplicationLogo(Context context, SelrerexApplication application) {
		return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
	}

	/** True when the package is built debuggable. */
	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
