/*
 * Places phone calls for a UrlInfo from a TimerBaseActivity. phoneCall sends "tel" URIs through
 * nativePhoneCall, which may hand the number to a 050plus app or end the call, depending on
 * application settings. Other schemes go through appliPhoneCall. Both dialing paths need the
 * CALL_PHONE permission and return silently without it. Each started intent first gets
 * scheme-specific edits from UrlSchemeFactory, and a missing target app shows an alert instead of
 * throwing.
 */
package jp.selrerex.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.actions.LauncherUriUtil;
import jp.selrerex.android.ui.helper.actions.UrlInfo;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.common.urlscheme.UrlScheme;
import jp.selrerex.common.urlscheme.UrlSchemeFactory;

public class PhoneCallUtil {

	private final static String TAG = "PhoneUtil";

	/**
	 * An immutable one-element list, returned as is by getRequiredPermissionForPhoneCall so
	 * callers can request exactly these permissions.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections
			.singletonList(Manifest.permission.CALL_PHONE);

	/**
	 * その他
	 */
	private static void appliPhoneCall(UrlInfo urlInfo, TimerBaseActivity ac) {
		// Without the permission nothing is launched and no message is shown, so callers must
		// request it beforehand.
		if (!hasPhoneCallPermission(ac)) {
			return;
		}
		ac.getApplicationContext();
		Intent intent = new Intent(
				LauncherUriUtil.getPhoneIntentAction(urlInfo),
				urlInfo.getUri());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		categoryFilter(intent, ac);
	}

	private static void callTelepone(UrlInfo urlInfo, TimerBaseActivity ac) {
		if (!hasPhoneCallPermission(ac)) {
			return;
		}
		Log.i(TAG, "tel call " + urlInfo);
		// The URI passes through LauncherUriUtil.telSchemeFilter before use, unlike
		// appliPhoneCall, which uses the raw URI.
		Intent intent = new Intent(
				LauncherUriUtil.getPhoneIntentAction(urlInfo),
				LauncherUriUtil.telSchemeFilter(urlInfo.getUri()));
		categoryFilter(intent, ac);
	}

	/**
	 * Lets the UrlScheme chosen from the intent's data string edit the intent. The default and
	 * st465call handlers add the browsable category to VIEW intents, and extplusc leaves the
	 * intent unchanged. An intent with no data is not edited.
	 */
	static void categoryFilter(@NonNull Intent intent) {
		if (intent.getData() == null) {
			return;
		}

		UrlScheme behavior = UrlSchemeFactory.getURLSchemeBehavior(intent.getData()
				.toString());
		behavior.editLaunchIntent(intent);
	}

	private static void categoryFilter(Intent intent, TimerBaseActivity ac) {
		categoryFilter(intent);
		// ActivityNotFoundException is caught so that a missing handler shows an alert with the
		// launch-error title and a "no matching application" message.
		try {
			ac.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ac.showAlert(ac.getString(StringRes2.LaunchApp_ErrorTitle),
					"対応するアプリケーションがありません。");
		}
	}

	public static List<String> getRequiredPermissionForPhoneCall() {
		return REQUIRED_PERMISSIONS;
	}

	public static boolean hasPhoneCallPermission(Activity ac) {
		return hasValidFeatureWithGrantedPermissions(PermissionUtils
				.currentGrantedPermissions(ac, getRequiredPermissionForPhoneCall()));
	}

	private static boolean hasValidFeatureWithGrantedPermissions(
			@NonNull Collection<String> grantedPermissions) {
		// True only when every required permission is among the granted ones.
		return grantedPermissions.containsAll(getRequiredPermissionForPhoneCall());
	}

	/**
	 * Mirrors the checks in nativePhoneCall. It returns false only in mcfgw mode with the tel-link
	 * flag on, a non-empty action URI, no 050plus app for targetTel and boot mode off. Everything
	 * else gives true.
	 */
	public static boolean mcfgwInstallCheck(SelrerexApplication ma,
			String targetTel) {
		if (ma.isMcfgwMode()) {
			final String pkgUrl = ma.getZero50plusActionUri();
			if (ma.isTelLinkActionFlag() && !StringUtils.isEmpty(pkgUrl)) {
				final boolean bootMode = ma.isAppBootMode();
				if (!ma.has050PlusApplicaion(targetTel) && !bootMode) {
					return false;
				}
			}
		}
		return true;
	}

	private static void nativePhoneCall(UrlInfo urlInfo, TimerBaseActivity ac,
			SelrerexApplication ma) {
		if (ma.isMcfgwMode()) {
			final String pkgUrl = ma.getZero50plusActionUri();
			if (ma.isTelLinkActionFlag() && !StringUtils.isEmpty(pkgUrl)) {
				final boolean bootMode = ma.isAppBootMode();
				// When the 050plus app covers the dial number, a VIEW intent goes to the action
				// URI with "tel=" and the number appended, and the native dialer is skipped.
				if (ma.has050PlusApplicaion(LauncherUriUtil.getDialNum(urlInfo))) {
					Uri destUri = Uri.parse(pkgUrl + "tel="
							+ LauncherUriUtil.getDialNum(urlInfo));
					ac.startActivity(new Intent(Intent.ACTION_VIEW, destUri));
					return;
				}

				// With no such app and boot mode off, the call ends here with no intent and no
				// message.
				if (!bootMode) {
					return;
				}
			}
		}
		callTelepone(urlInfo, ac);
	}

	public static void phoneCall(UrlInfo urlInfo, TimerBaseActivity ac) {
		// Only the exact lowercase scheme "tel" takes the native path.
		if ("tel".equals(urlInfo.getUri().getScheme())) {
			nativePhoneCall(urlInfo, ac, ac.getSelrerexApplication());
			return;
		}
		// その他
		appliPhoneCall(urlInfo, ac);
	}
}
