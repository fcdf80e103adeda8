/*
 * Builds and reads the URIs used to place calls from launcher entries. A launcher URL template has
 * its access-query, phone and extension placeholders filled. It is then parsed, a dynamics scheme
 * is swapped for the scheme named in its a_scheme parameter, and the result is wrapped in a
 * UrlInfo together with the phone number. Later the dial number and the intent action are read
 * back from that UrlInfo, with an a_ia query parameter taking priority over the default action.
 * All methods are static and share no state.
 */
package jp.selrerex.android.ui.helper.actions;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import jp.selrerex.common.urlscheme.UrlSchemeFactory;
import jp.selrerex.common.util.StringUtils;

public class LauncherUriUtil {
	private static final String TAG = "LauncherUriUtil";

	// //////////////////////////////////////////////////////////////////////////
	// public methods(static)

	/**
	 * ランチャの#TELNO#等を置換する。
	 * 
	 * @param url
	 *            ランチャURL
	 * @param extNo
	 *            内線番号
	 * @param telNo
	 *            電話番号
	 * @param prefixKey
	 *            接頭辞キー
	 * @param asseccQuery
	 *            アクセスクエリ
	 * @return 置換済の文字列
	 */
	public static String convertLauncherUrl(String url, String extNo,
			String telNo, String prefixKey, String asseccQuery) {
		String rtUrl;

		// The access-query placeholder is '#V:' plus prefixKey plus '#', e.g. '#V:ab#' for key
		// 'ab'; when no query is given the placeholder is left in the URL.
		if (asseccQuery != null) {
			rtUrl = url.replace("#V:" + prefixKey + "#", asseccQuery);
		} else {
			rtUrl = url;
		}

		// 電話番号のキーワード
		rtUrl = rtUrl.replaceAll("#TELNO#", LinkStringUtil.getEncodeStr(telNo));

		// 内線番号のキーワード
		if (!StringUtils.isEmpty(extNo)) {
			// Unlike the phone number, the extension is substituted only when non-empty, so
			// '#EXTNO#' otherwise stays in the URL. Both values are URL-encoded first, so a number
			// such as '03 1234' is inserted as '03+1234'.
			rtUrl = rtUrl.replace("#EXTNO#", LinkStringUtil.getEncodeStr(extNo));
		}

		return rtUrl;
	}

	/**
	 * 電話番号を保持するtel Intentを作成する。
	 * 
	 * @param telNo
	 *            電話番号
	 * @return UrlInfo
	 */
	public static UrlInfo createTelUri(String telNo) {
		Uri telUri = Uri.parse("tel://" + telNo);

		UrlInfo urlInfo = new UrlInfo(telUri, telNo);

		return urlInfo;
	}

	/**
	 * UrlInfoにして返却する。
	 * 
	 * @param sURL
	 *            ランチャURL
	 * @param exitNo
	 *            内線番号
	 * @param telephoneNo
	 *            電話番号
	 * @param prefixKey
	 *            接頭辞キー
	 * @param accessQuery
	 *            アクセスクエリ
	 * @return UrlInfo / 作成できない場合はnull
	 */
	public static UrlInfo createUrlInfo(String sURL, String exitNo,
			String telephoneNo, String prefixKey, String accessQuery) {

		UrlInfo urlInfo = null;

		// Null is returned when there is no template, or when replaceDynamics cannot resolve a
		// dynamics scheme because a_scheme is missing.
		if (sURL != null) {

			String rUrl = convertLauncherUrl(sURL, exitNo, telephoneNo,
					prefixKey, accessQuery);

			Uri uriLink = Uri.parse(rUrl);
			Uri schemeUri = LauncherUriUtil.replaceDynamics(uriLink);

			if (schemeUri != null) {
				urlInfo = new UrlInfo(schemeUri, telephoneNo);
			}
		}
		return urlInfo;
	}

	/**
	 * 発信を行うアプリケーションに渡すようの電話番号を取得する。
	 * 
	 * uri scheme毎の対応が必要になる可能性がある。
	 * 
	 * @return 電話番号
	 */
	public static String getDialNum(UrlInfo urlInfo) {

		// The scheme of the base URI selects the UrlSchemeFactory behaviour, and that behaviour
		// decides how the number is taken from the UrlInfo.
		return UrlSchemeFactory.getURLSchemeBehavior(urlInfo.getBaseUri())
				.getTelNo(urlInfo);
	}

	/**
	 * 電話発信を行うActionを取得する。
	 * 
	 * @return a_iaパラメータの値 / Intent.ACTION_CALL / Intent.ACTION_VIEW
	 */
	public static String getPhoneIntentAction(UrlInfo urlInfo) {
		urlInfo.toString();

		// a_iaパラメータを持つ場合は、パラメータの設定を優先とする。
		String srtAction = null;
		Uri baseUri = urlInfo.getBaseUri();

		// getQueryParameter works only on hierarchical URIs, so opaque ones such as 'tel:123' skip
		// the a_ia lookup and fall through to the defaults.
		if (baseUri != null && baseUri.isHierarchical()) {
			srtAction = urlInfo.getBaseUri().getQueryParameter("a_ia");
		}
		if (StringUtils.isEmpty(srtAction)) {
			// The fallback checks getUri(), not the base URI: a tel scheme calls directly, and any
			// other scheme is opened with a view intent.
			if ("tel".equals(urlInfo.getUri().getScheme())) {
				// telはCALLを固定にする。
				srtAction = Intent.ACTION_CALL;
			} else {
				srtAction = Intent.ACTION_VIEW;
			}

		}
		Log.d(TAG, "getPhoneIntentAction=" + srtAction);
		return srtAction;
	}

	/**
	 * 文字列の中で#V:??#を見つけてその??部分のアクセス権接頭辞キーを取得する。
	 * 
	 * @param strAction
	 *            文字列
	 * @return アクセス権接頭辞キー
	 */
	public static String getPrefixKey(String strAction) {
		String strPrefix = null;
		if (strAction == null)
			return null;
		int nSIdx = strAction.indexOf("#V:");
		// Only a marker that starts after position 0 is examined. For 'x#V:abc#y' the marker is at
		// 1 and the next '#' is at 7, so substring(2, 7) is 'V:abc' and the part after ':' is
		// 'abc'.
		if (nSIdx > 0) {
			// A missing closing '#' or an empty key makes substring or the array index throw; the
			// exception is swallowed and null is returned.
			try {
				int nEIdx = strAction.indexOf("#", nSIdx + 1);

				strPrefix = strAction.substring(nSIdx + 1, nEIdx).split(":")[1];
			} catch (Exception e) {

			}
		}
		return strPrefix;
	}

	/**
	 * uri schemeがdynamicsの場合、置換する。
	 * 
	 * 
	 * @param uri
	 *            uri
	 * @return 変換したuri
	 */
	public static Uri replaceDynamics(Uri uri) {
		Log.d(TAG, "uri=" + uri);
		// Non-dynamics URIs pass through unchanged; for dynamics URIs the a_scheme parameter names
		// the real scheme.
		if (!"dynamics".equals(uri.getScheme())) {
			return uri;
		}
		String androidScheme = uri.getQueryParameter("a_scheme");

		if (StringUtils.isEmpty(androidScheme)) {
			Log.i(TAG, " Not found android_scheme");
			return null;
		}

		String rUri = uri.toString().replaceFirst("dynamics://",
				androidScheme + "://");
		Log.d(TAG, "replace=" + rUri);

		return Uri.parse(rUri);
	}
	/**
	 * 電話番号スキーマ(tel://)をtel:形式に変換する。
	 * 
	 * @param uri
	 *            対象
	 * @return 置換した結果
	 */
	public static Uri telSchemeFilter(Uri uri) {
		return Uri.parse(uri.toString().replace("tel://", "tel:"));
	}

}
