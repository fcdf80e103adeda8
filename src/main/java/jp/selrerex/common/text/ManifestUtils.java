/*
 * Reads one boolean entry from the application's manifest meta-data through the PackageManager,
 * and gives false on every path where the value can't be read.
 */
package jp.selrerex.common.text;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * マニフェストのメタデータを読むユーティリティ
 */
public class ManifestUtils {

	private ManifestUtils() {
	}

	/**
	 * アプリケーションのメタデータの真偽値を取得します
	 *
	 * @param context コンテキスト
	 * @param name メタデータ名
	 * @return 値。指定がない場合や取得できない場合はfalse
	 */
	public static boolean getManifestMetadataBoolean(Context context, String name) {
		try {
			// GET_META_DATA is required here, or ApplicationInfo.metaData is not filled in.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// A missing bundle and a missing key both give false.
			return (metaData != null) && metaData.getBoolean(name, false);
		} catch (PackageManager.NameNotFoundException e) {
			// Raised when the app's own package name can't be resolved.
			return false;
		}
	}
}
