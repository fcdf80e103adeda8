/*
 * Entry screen subclass that keeps an on/off flag as the presence of a file in the application's
 * files directory; the flag reads as set when the file exists and is set by creating it.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 連携起動(mcforgw)用の入口画面. 連携起動の有効フラグをファイルで保持します.
 */
public class MCEntryActivity extends EntryActivity {

	/** 有効フラグのファイル名 */
	private static final String VALID_FLAG_FILE = "mcentry_valid.flg";

	private static File flagFile() {
		Context context = SelrerexApplication.getInstance();
		// This is null while no application instance is available, and both methods then report
		// the flag as absent or do nothing.
		return context == null ? null : new File(context.getFilesDir(), VALID_FLAG_FILE);
	}

	/**
	 * 有効フラグのファイルが存在するか
	 */
	public static boolean flgFileExistence() {
		File file = flagFile();
		return file != null && file.exists();
	}

	/**
	 * 有効フラグのファイルを作成する
	 */
	public static void changeToValidFlg() {
		File file = flagFile();
		if (file == null) {
			return;
		}
		try {
			// createNewFile returns false without error when the file already exists, so repeated
			// calls leave the flag set.
			file.createNewFile();
		} catch (IOException e) {
			// 作成できない場合は無効のまま
		}
	}
}
