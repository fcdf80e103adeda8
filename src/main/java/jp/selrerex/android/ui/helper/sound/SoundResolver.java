/*
 * Lets the registry choose how ringtone files are placed on the device and turned into a playable
 * URI.
 */
package jp.selrerex.android.ui.helper.sound;

import android.content.Context;
import android.net.Uri;

/**
 * 着信音ファイルの配置とURIの解決
 */
interface SoundResolver {

	Uri resourceToUri(Context context, String file);

	void setupSoundFile(Context context);
}
