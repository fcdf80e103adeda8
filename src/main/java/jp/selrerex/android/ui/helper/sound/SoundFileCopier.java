/*
 * Copies a raw resource into a given folder under a given name, and provides the buffered stream
 * copy also used by LegacySoundResolver. Errors in soundFileCopy are logged and not rethrown, so
 * one failed sound does not stop the caller's loop.
 */
package jp.selrerex.android.ui.helper.sound;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ストリームコピー
 */
class SoundFileCopier {

	private static final String TAG = "h";

	static void soundFileCopy(Context context, File dir, String destination, Integer resId) {
		try {
			InputStream is = context.getResources().openRawResource(resId);
			File sampleFile = new File(dir, destination);
			Log.d(TAG, "ringtone copy=" + sampleFile.toString());
			// FileOutputStream truncates an existing file, so running setup again overwrites
			// earlier copies.
			FileOutputStream os = new FileOutputStream(sampleFile);
			streamCopy(is, os);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	static void streamCopy(InputStream is, OutputStream os) throws IOException {
		// Null streams make this a no-op, and nothing is closed in that case.
		if (is == null || os == null) {
			return;
		}
		try {
			// Reads up to 1024 bytes at a time and writes only the count read; a 2500-byte file
			// goes out as 1024, 1024 and 452.
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
		} finally {
			is.close();
			os.close();
		}
	}

}
