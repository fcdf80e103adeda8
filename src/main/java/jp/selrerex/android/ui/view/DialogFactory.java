/*
 * Builds progress dialogs for network work without showing them; callers still call show. The
 * three-argument overload does the shared setup: title, message, determinate progress and no
 * cancelling by the back key. The other two overloads build on it and add a negative button that
 * only dismisses the dialog. The first takes that button's label from string resources and the
 * last takes it from the caller.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.DialogInterface;

import jp.selrerex.android.res.StringRes2;

// 通信中ダイアログ生成の共通化
public class DialogFactory {
	
	// キャンセルが押された時のリスナー初期化をする場合
	public static LoggingProgressDialog createNetDialog(Context context) {
		
		LoggingProgressDialog dialog = createNetDialog(context, context.getResources().getString(StringRes2.NetDialog_NetTitle), context.getResources().getString(StringRes2.NetDialog_NetTitle));
		
		// キャンセルが押されたイベントのリスナ
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(StringRes2.NetDialog_CancelLabel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ダイアログ終了
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	// タイトルを後から変更する場合など
	public static LoggingProgressDialog createNetDialog(Context context, String title, String message) {
		
		LoggingProgressDialog dialog = new LoggingProgressDialog(context);
		dialog.setTitle(title);
		// 進捗を確定表示にする
		dialog.setIndeterminate(false);
		// キャンセルさせない
		dialog.setCancelable(false);
		dialog.setMessage(message);
		
		return dialog;
	}
	
	// キャンセルボタンのラベルも指定する場合
	public static LoggingProgressDialog createNetDialog(Context context, String title, String message, String button) {
		
		LoggingProgressDialog dialog = createNetDialog(context, title, message);
		
		// キャンセルが押されたイベントのリスナ
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ダイアログ終了
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
}
