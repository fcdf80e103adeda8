/*
 * Copies each bundled ringtone straight into the app's internal files directory, opened
 * world-readable, and returns a plain file URI for a given name. SoundResolverRegistry picks it
 * for matching device models in place of DefaultSoundResolver; it grants no URI permissions.
 */
package jp.selrerex.android.ui.helper.sound;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 着音メロディの管理。
 * アプリの内部ストレージ直下に着音メロディを全体読み取り可能としてコピーし、
 * ファイルの URI を返す。
 */
class LegacySoundResolver implements SoundResolver {

	private static final String TAG = "f";


	private static void soundFileCopy(Context context, String destination, Integer resId) {
		try {
			InputStream is = context.getResources().openRawResource(resId);
			// Only this file's name is used below, because openFileOutput takes a bare name inside
			// the files directory; the File itself serves the log line.
			File sampleFile = new File(context.getFilesDir(), destination);
			Log.d(TAG, "ringtone copy=" + sampleFile.toString());
			FileOutputStream os = context.openFileOutput(sampleFile.getName(), Context.MODE_WORLD_READABLE);
			SoundFileCopier.streamCopy(is, os);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public Uri resourceToUri(Context context, String file) {
		// Builds a file URI from the name as given, without touching the file system.
		File soundFile = new File(context.getFilesDir(), file);
		return Uri.fromFile(soundFile);
	}

	@Override
	public void setupSoundFile(Context context) {
		for (Map.Entry<String, Integer> entry : IncomingCall.getSoundFiles().entrySet()) {
			// サウンドファイルのコピー
			soundFileCopy(context, entry.getKey(), entry.getValue());
		}
	}

}
