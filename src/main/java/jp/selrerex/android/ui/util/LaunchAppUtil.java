/*
 * Fills a launch template by replacing each match of a regex the caller supplies with the value
 * found under the match's first capture group.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.util.StringUtils;

/**
 * ランチャ起動用のUtilクラス
 */
public class LaunchAppUtil {

	private static final String TAG = "LaunchAppUtil";

	public static String replaceKeyValueString(String template, Map<String, String> values, String keyRegex) {
		if(StringUtils.isEmpty(template)) {
			return template;
		}
		if (values == null) {
			return template;
		}
		StringBuffer replaceString = new StringBuffer();
		// keyRegex must define group 1. The template "id={uid}" with the regex "\{(\w+)\}" and uid
		// mapped to 42 gives "id=42". An empty template or a null map returns the template
		// unchanged.
		Matcher matcher = Pattern.compile(keyRegex).matcher(template);
		while (matcher.find()) {
			String key = matcher.group(1);
			String val = values.get(key);
			if (val == null) {
				Log.w(TAG,"notfound value key=" + key);
				// One unknown key makes the whole result null rather than a partly filled string.
				return null;
			}
			// quoteReplacement makes any $ or \ in a value literal.
			matcher.appendReplacement(replaceString, Matcher.quoteReplacement(val));
		}
		matcher.appendTail(replaceString);
		Log.d(TAG,"replaceString=" + replaceString.toString());
		return replaceString.toString();
	}
}
