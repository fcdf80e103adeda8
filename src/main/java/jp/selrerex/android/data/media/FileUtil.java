package jp.selrerex.android.data.media;

import java.util.Locale;

/**
 * File size formatting.
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * Size in binary units without the trailing "B": 512 gives "512 ", 1536 gives "1.5 K".
	 */
	public static String humanReadableByteCount(long bytes) {
		int unit = 1024;
		if (bytes < unit) {
			return bytes + " ";
		}
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		char prefix = "KMGTPE".charAt(exp - 1);
		return String.format(Locale.US, "%.1f %c", bytes / Math.pow(unit, exp), prefix);
	}
}
