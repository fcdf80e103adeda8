package jp.selrerex.android.ui.view.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * メール添付ファイル用のホスト画面が実装すべきインターフェース・コールバック関連
 */
public interface MailAttachHost {

	/**
	 * 画面遷移を行う.
	 */
	<T extends Activity> void startActivity(T attachActiviry);

	/**
	 * 自身が処理すべきレスポンス内容かどうか判断する.
	 */
	boolean isTargetRequest(int requestCode);

	/**
	 * 各画面毎のパーミッション結果を処理する.
	 */
	void handlePermissionResult(Activity tempActivity, int requestCode);

	/**
	 * ストレージファイルからのレスポンスを処理する.
	 */
	Uri handleResultUri(Context mContext, int requestCode, Intent i);

	/**
	 * アップロードファイルのパスを空にする.
	 */
	void clearUploadDir(Context mContext);
}
