/*
 * Turns the string extras of a push message Bundle into an IncomingCall, reading each field by a
 * fixed key. The display name follows a fixed priority: the localized anonymous message when the
 * anonymous flag is set, else the alert text, else the raw caller id.
 */
package jp.selrerex.android.ui.helper.sound;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.StringUtils;

/**
 * プッシュ通知のデータから着信情報を生成する
 */
public class IncomingCallBuilder {

	/*GCM用のキーと値設定*/
	private static final String GCM_KEY_CUCM_ALERT        ="alert";
	private static final String GCM_KEY_CUCM_DEFAULT      ="default";
	private static final String GCM_KEY_CUCM_CALLERID     ="callerid";
	private static final String GCM_KEY_CUCM_ANONYMOUS    ="anonymous";
	private static final String GCM_KEY_CUCM_TIME         ="time";
	/**
	 * Key for the second caller id, which is stored in pbxCallerid apart from callerid.
	 */
	private static final String GCM_KEY_CUCM_CUCM_CALLERID="cucm_callerid";
	private static final String GCM_KEY_CUCM_SOUND        ="sound";


	/**
	 * Used only to load the localized anonymous-caller message in getDisplayName.
	 */
	private Context context;

	public IncomingCallBuilder(Context context) {
		this.context = context;
	}

	public IncomingCall build(Bundle data){
		IncomingCall incommingCall = new IncomingCall();

		incommingCall.setCallerid(data.getString(GCM_KEY_CUCM_CALLERID));
		incommingCall.setPbxCallerid(data.getString(GCM_KEY_CUCM_CUCM_CALLERID));
		// false is passed to StringUtils.toBoolean as the default value for this flag.
		incommingCall.setAnonymous(StringUtils.toBoolean(data.getString(GCM_KEY_CUCM_ANONYMOUS), false));

		incommingCall.setTime(data.getString(GCM_KEY_CUCM_TIME));

		String name = getDisplayName(data);
		incommingCall.setDisplayName(name);
		String alert = data.getString(GCM_KEY_CUCM_ALERT);
		String sound = data.getString(GCM_KEY_CUCM_SOUND);
		// Depends only on the alert being non-empty, even when the anonymous message replaces the
		// display name; an anonymous call that has an alert still sets this to true.
		incommingCall.setHasContactName(!StringUtils.isEmpty(alert));
		incommingCall.setSound(sound);

		Log.d("incallming", " build " + incommingCall);
		return incommingCall;
	}

	public String getDisplayName(Bundle data) {
		String displayName = data.getString(GCM_KEY_CUCM_ALERT);
		boolean anonymous = StringUtils.toBoolean((data.getString(GCM_KEY_CUCM_ANONYMOUS)), false);
		// Anonymous wins over any alert text; when the alert is empty the caller id is used, which
		// is null if that key is absent from the Bundle.
		if (anonymous) {
			displayName = context.getString(StringRes2.CallerID_Non_Notification_Message);
		} else if (StringUtils.isEmpty(displayName)) {
			// 通知名が設定されていなかった場合は電話番号を表示する
			displayName = data.getString(GCM_KEY_CUCM_CALLERID);
		}
		Log.d("incommingcall", "displayName=" + displayName);
		return displayName;
	}

}
