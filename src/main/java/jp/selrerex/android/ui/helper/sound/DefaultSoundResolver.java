/*
 * Copies the bundled ringtones into a sound folder under the app's internal files directory, and
 * turns a ringtone file name into a content URI served through the app's FileProvider.
 * setupSoundFile fills that folder. resourceToUri checks that the name stays inside the folder,
 * builds the URI with the package name plus ".fileProvider" as authority, and grants read access
 * to every app that can view contacts. Any exception raised while checking, building or granting
 * is logged and gives null.
 */
package jp.selrerex.android.ui.helper.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 着音メロディの管理。
 * 内部ストレージの sound ディレクトリに着音メロディをコピーし、
 * FileProvider で生成した URI を連絡先アプリに読み取り許可して返す。
 */
class DefaultSoundResolver implements SoundResolver {

	private static final String TAG = "e";

	/**
	 * 着音またはアラーム管理のUrlをグラントします。
	 *
	 * @param context コンテクスト
	 * @param uri Uriアクセス・パーミッション
	 * @param permission 任意アクセスのフラグ
	 */@SuppressLint("WrongConstant")
	private void grantUriPermissionContacts(final @NonNull Context context, final @NonNull Uri uri, final int permission) {

		// Grants the URI permission to the package of every activity that matches a
		// default-category view of the contacts list, so whichever contacts app is installed can
		// read the ringtone; with no match only a debug line is logged.
		PackageManager pm = context.getPackageManager();

		// 連絡先をパッケージリストに動的確保する
		List<String> packageList = new ArrayList<>();
		Intent tempIntent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
		List<ResolveInfo> resInfos = pm.queryIntentActivities(tempIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfos) {
			packageList.add(resolveInfo.activityInfo.packageName);
		}

		// 連絡先パッケージリストにアクセス許可を配布する
		if (packageList.size() > 0) {
			for (String packageName : packageList) {
				Log.d(TAG, "grantUriPermission package=" + packageName);
				context.grantUriPermission(packageName, uri, permission);
			}
		}
		else {
			Log.d(TAG, "grantUriPermission No Packages");
		}
	}

	@Override
	public Uri resourceToUri(Context context, String file) {
		Uri contentUri = null;
		try {
			// setupSoundFile derives the same folder, so the file copied there is the one looked
			// up here.
			File soundDir = new File(context.getFilesDir(), "sound");
			File soundFile = new File(soundDir, file);
			// A name such as "../x.wav" resolves outside the folder and returns null before any
			// URI is built or any permission granted.
			if (!isInDirectory(soundDir, soundFile)) {
				Log.w(TAG, "sound file outside of sound directory=" + file);
				return null;
			}
			// FileProvider throws IllegalArgumentException when the file is not under one of the
			// provider's configured paths; the catch below turns that into null.
			contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", soundFile);
			// 連絡先アプリに読み取り許可を与える
			grantUriPermissionContacts(context, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			contentUri = null;
		}
		return contentUri;
	}

	private static boolean isInDirectory(File dir, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links before comparing, and the trailing
		// separator stops a sibling such as ".../files/sound2/a.wav" from matching the prefix
		// ".../files/sound".
		String dirPath = dir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(dirPath);
	}

	@Override
	public void setupSoundFile(Context context) {
		File soundDir = new File(context.getFilesDir(), "sound");
		// Existing contents are kept; each file below is overwritten one by one.
		if (!soundDir.exists()) {
			Log.d(TAG, "dir notfound create=" + soundDir);
			soundDir.mkdirs();
		}
		// Copies each bundled sound under its device file name, in the order getSoundFiles lists
		// them.
		for (Map.Entry<String, Integer> entry : IncomingCall.getSoundFiles().entrySet()) {
			// サウンドファイルのコピー
			SoundFileCopier.soundFileCopy(context, soundDir, entry.getKey(), entry.getValue());
		}
	}
}
