/*
 * Finds the private app directory that holds resource files fetched from a server, and deletes
 * single files there. delete returns false when the file is absent or removal fails.
 */
package jp.selrerex.android.ui.image;

import android.content.Context;

import java.io.File;

/**
 * サーバーから取得したアイコン等のリソースファイルの保存先
 */
class TimeZoneIdResolver {

	/** リソースファイルの保存フォルダ名 */
	private static final String RESOURCE_FOLDER = "resource";

	private TimeZoneIdResolver() {
	}

	/**
	 * リソースファイルの保存フォルダ(アプリ内部ストレージ)
	 */
	static File getResourceRootFolder(Context context) {
		return context.getDir(RESOURCE_FOLDER, Context.MODE_PRIVATE);
	}

	/**
	 * リソースファイルを削除する
	 */
	static boolean delete(File file) {
		return file.exists() && file.delete();
	}
}
