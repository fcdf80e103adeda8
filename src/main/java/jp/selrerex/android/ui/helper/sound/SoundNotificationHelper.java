/*
 * Builds the dialog and notification texts for an incoming call from one localized format string,
 * and passes ringtone setup and URI lookup to SoundResolverRegistry. The format gets the display
 * name as its first argument; the caller id is the second argument only when the call has a
 * contact name, otherwise an empty string.
 */
package jp.selrerex.android.ui.helper.sound;

import android.content.Context;
import android.net.Uri;

import jp.selrerex.android.res.StringRes2;

/**
 * 着信通知のヘルパー
 */
public class SoundNotificationHelper {

	private static final String TAG = "c";

	/**
	 * For a call with a contact name, the caller id is placed on a new line as "\n" followed by
	 * the id.
	 */
	public static String getDialogMessage(Context context, IncomingCall incommingCall){
		String message = context.getString(StringRes2.notification_message);
		Object params[] = new Object[2];
		if(incommingCall.hasContactName()){
			params[0] = incommingCall.getDisplayName();
			params[1] = "\n" + incommingCall.getCallerid();
		}else{
			params[0] = incommingCall.getDisplayName();
			params[1] = "";
		}
		message = String.format(message, params);

		return message;
	}

	/**
	 * Same as getDialogMessage except that the caller id is wrapped in parentheses on the same
	 * line, as "(" + id + ")".
	 */
	public static String getNotifygMessage(Context context, IncomingCall incommingCall){
		String message = context.getString(StringRes2.notification_message);
		Object params[] = new Object[2];
		if(incommingCall.hasContactName()){
			params[0] = incommingCall.getDisplayName();
			params[1] = "(" + incommingCall.getCallerid() + ")";
		}else{
			params[0] = incommingCall.getDisplayName();
			params[1] = "";
		}
		message = String.format(message, params);

		return message;
	}

	/**
	 * Returns whatever the selected resolver gives, which is null from DefaultSoundResolver when
	 * it rejects the name or fails.
	 */
	public static Uri resourceToUri(Context context, IncomingCall incommingCall) {
		return SoundResolverRegistry.resourceToUri(context, incommingCall.getSound());
	}

	/**
	 * サウンドファイルを保存します。
	 * @param context the context
	 */
	public static void setupSoundFile(Context context) {
		SoundResolverRegistry.setupSoundFile(context);
	}

}
