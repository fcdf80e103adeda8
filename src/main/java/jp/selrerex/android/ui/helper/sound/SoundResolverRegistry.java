/*
 * Picks a SoundResolver for the current device by matching a "model/OS version" string against
 * regular-expression keys, in insertion order. It falls back to the shared DefaultSoundResolver
 * when no key matches. The choice is made again on every call, and both public methods go through
 * it.
 */
package jp.selrerex.android.ui.helper.sound;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.android.ui.util.DeviceInfo;

/**
 * 着信音レジストリー
 */
class SoundResolverRegistry {

	private static final String TAG = "d";

	@SuppressWarnings("serial")
	static private Map<String, SoundResolver> map = new LinkedHashMap<String, SoundResolver>() {{
		// The ".*" part matches any OS version, so only the model name decides the match.
		put("SH-03G/.*", new LegacySoundResolver());
	}};

	static private SoundResolver DEFAULT = new DefaultSoundResolver();


	private static SoundResolver getRingtoneResolver() {
		String model = DeviceInfo.getModelName() + "/" + DeviceInfo.getOsVersion();
		SoundResolver resolver = null;
		for (Map.Entry<String, SoundResolver> rule : map.entrySet()) {
			// String.matches requires the whole string to match, and the first matching rule wins.
			if (model.matches(rule.getKey())) {
				resolver = rule.getValue();
				Log.d(TAG, model + " match=" + rule.getKey() + " resolver=" + resolver.getClass().getSimpleName());
				break;
			}
		}
		if (resolver == null) {
			resolver = DEFAULT;
			Log.d(TAG, "default resolver=" + resolver.getClass().getSimpleName());
		}
		return resolver;
	}

	static public Uri resourceToUri(Context context, String file) {
		return getRingtoneResolver().resourceToUri(context, file);
	}

	static public void setupSoundFile(Context context) {
		getRingtoneResolver().setupSoundFile(context);
	}

}
