/*
 * Receives package broadcasts and passes each intent's action and data URI to the subclass's
 * updateApkList, so subclasses handle package changes without reading the Intent.
 */
package jp.selrerex.common.data.updateapk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * パッケージのインストールを検知するレシーバー
 */
public abstract class PackageReceiver extends BroadcastReceiver {

	public PackageReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both values are passed as read; Intent returns null for either when the broadcast
		// carried none.
		updateApkList(intent.getAction(), intent.getData());
	}

	/**
	 * @param action 受信したアクション
	 * @param data 対象パッケージ(package:パッケージ名)
	 */
	protected abstract void updateApkList(String action, Uri data);
}
