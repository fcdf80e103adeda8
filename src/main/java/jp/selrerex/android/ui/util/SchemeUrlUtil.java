/*
 * Tests whether a URL starts with the app's custom scheme prefix, ignoring case, and extracts the
 * type word that follows it.
 */
package jp.selrerex.android.ui.util;

/**
 * アプリ独自スキーマURL({customscheme}://種別[/下層][?パラメータ])の判定
 */
public class SchemeUrlUtil {

	private SchemeUrlUtil() {
	}

	/**
	 * URLがアプリ独自スキーマのURLかどうか
	 *
	 * @param customSchemeUrl アプリ独自スキーマ(「…://」まで)
	 * @param url             対象のURL
	 */
	public static boolean isSchemeUrl(String customSchemeUrl, String url) {
		if (customSchemeUrl == null || url == null) {
			return false;
		}
		return url.toLowerCase().startsWith(customSchemeUrl.toLowerCase());
	}

	/**
	 * アプリ独自スキーマURLの種別を取得する
	 *
	 * @param customSchemeUrl アプリ独自スキーマ(「…://」まで)
	 * @param url             対象のURL
	 * @return 種別 / アプリ独自スキーマでない場合、種別が不明な場合はnull
	 */
	public static ServiceType toType(String customSchemeUrl, String url) {
		if (!isSchemeUrl(customSchemeUrl, url)) {
			return null;
		}
		String rest = url.substring(customSchemeUrl.length());
		int end = rest.length();
		// The type ends at the earliest '/', '?' or '#', or at the end of the text. For example,
		// the rest "uc/history?x" is cut at index 2, giving "uc".
		for (char c : new char[] {'/', '?', '#'}) {
			int pos = rest.indexOf(c);
			if (pos >= 0 && pos < end) {
				end = pos;
			}
		}
		// A bare prefix leaves an empty type, which matches no key, so null is returned.
		return ServiceType.fromKey(rest.substring(0, end));
	}
}
