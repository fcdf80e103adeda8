/*
 * Static helpers for Android runtime permissions. They check which permissions are currently
 * granted, read the arrays from a permission request result, build notice text from the system's
 * permission and group labels, look up the app's own manifest and open the app's settings screen.
 * hasPermission and hasPermissions both reduce to currentGrantedPermissions. The two notice
 * builders fill localized format strings with labels looked up through the PackageManager, and an
 * empty string stands in for any label that cannot be found.
 */
package jp.selrerex.android.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.res.StringRes2;

/**
 * 権限ユーティリティー
 */
public class PermissionUtils {
	private static final String TAG = "a";

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private PermissionUtils() {
	}

	/**
	 * 渡されたパーミッションの現在のステータスを取得します。
	 *
	 * @param context         the context
	 * @param needPermissions パーミッションのリスト
	 * @return 利用可能なパーミッション
	 */
	@NonNull
	public static Set<String> currentGrantedPermissions(@NonNull Context context,
			@NonNull Collection<String> needPermissions) {
		// Keeps only names that checkSelfPermission reports as granted; an empty input gives an
		// empty set, and duplicate names collapse into one.
		Set<String> grantedPermissions = new HashSet<>(needPermissions.size());
		for (String permission : needPermissions) {
			if (ContextCompat.checkSelfPermission(context, permission) ==
					PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(permission);
			}
		}
		return grantedPermissions;
	}

	/**
	 * パーミッションのリクエスト結果で拒否ボタンが"今後表示しない"だったパーミッションを返します。
	 *
	 * @param activity     the activity
	 * @param permissions  リクエストしたパーミッション
	 * @param userResponse ユーザの応答
	 */
	@NonNull
	public static List<String> deniedPermissionsByNeverAskedAgain(@NonNull Activity activity,
			@NonNull String[] permissions, @NonNull int[] userResponse) {
		List<String> byNeverAskedAgain = new ArrayList<>(permissions.length);
		// Pairs permissions[i] with userResponse[i], the order in which a request result delivers
		// them.
		for (int i = 0; i < permissions.length; i++) {
			if (userResponse[i] != PackageManager.PERMISSION_GRANTED) {
				String permission = permissions[i];
				// A denied permission whose rationale should not be shown is counted as "don't ask
				// again"; this reading relies on being called with a request result, since before
				// any request the same call also returns false.
				if (!ActivityCompat
						.shouldShowRequestPermissionRationale(activity, permission)) {
					byNeverAskedAgain.add(permission);
				}
			}
		}
		return byNeverAskedAgain;
	}

	/**
	 * 渡されたパーミッションの名称を取得します。
	 *
	 * @param context    the context
	 * @param permission パーミッション
	 * @return パーミッション名
	 */
	@NonNull
	private static String getPermissionElementName(@NonNull Context context,
			@NonNull String permission) {
		// An unknown permission name is logged and leaves the result as an empty string.
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		PermissionInfo permissionInfo = null;
		try {
			permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, e);
		}
		String result = "";
		if (permissionInfo != null) {
			// Uses the label for the current locale and falls back to the raw nonLocalizedLabel.
			CharSequence cs = permissionInfo.loadLabel(packageManager);
			if (cs == null) {
				cs = permissionInfo.nonLocalizedLabel;
			}
			result = cs.toString();
		}
		return result;
	}

	/**
	 * 渡されたパーミッションに該当するパーミッショングループの名称を取得します。
	 *
	 * @param context    the context
	 * @param permission パーミッション
	 * @return パーミッショングループ名
	 */
	@NonNull
	private static String getPermissionGroupName(@NonNull Context context,
			@NonNull String permission) {
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		PermissionInfo permissionInfo = null;
		try {
			permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, e);
		}
		String result = "";
		if (permissionInfo != null) {
			// The group comes from permissionInfo.group; a group that cannot be found is logged
			// and gives an empty name.
			PermissionGroupInfo groupInfo = null;
			try {
				groupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, 0);
			} catch (PackageManager.NameNotFoundException e) {
				Log.w(TAG, e);
			}
			if (groupInfo != null) {
				CharSequence cs = groupInfo.loadLabel(packageManager);
				if (cs == null) {
					cs = groupInfo.nonLocalizedLabel;
				}
				result = cs.toString();
			}
		}
		return result;
	}

	/**
	 * パーミッショングループの名称からパーミッションが必要な旨を返します。
	 *
	 * @param context         the context
	 * @param groupPermission パーミッション
	 * @return パーミッショングループが必要な旨の文章
	 */
	@NonNull
	public static String getPermissionGroupRequiredNotice(@NonNull Context context,
			@NonNull String groupPermission) {
		// An empty group name is still inserted, so the message shows a blank where the group
		// would be.
		return context.getString(
				StringRes2.permission_group_is_required_message, getPermissionGroupName(context, groupPermission));
	}

	/**
	 * パーミッションからパーミッションが必要な旨を返します。
	 *
	 * @param context         the context
	 * @param groupPermission パーミッション
	 * @return パーミッションとそのグループが必要な旨の文章
	 */
	@NonNull
	public static String getPermissionRequiredNotice(@NonNull Context context,
			@NonNull String groupPermission) {
		// Passes the permission's own label first and its group label second.
		return context.getString(
				StringRes2.permission_is_required_message,
				getPermissionElementName(context, groupPermission),
				getPermissionGroupName(context, groupPermission)
		);
	}

	/**
	 * Android標準のアプリ設定画面へ遷移します。
	 *
	 * @param context the context
	 */
	public static void gotoAppSetting(@NonNull Context context) {
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package:" URI selects this app's own details page in the system settings.
		i.setData(Uri.parse("package:" + context.getPackageName()));
		context.startActivity(i);
	}

	/**
	 * パーミッションのリクエスト結果からパーミッションを取得します。
	 *
	 * @param requestedPermissions　リクエストしたパーミッション
	 * @param userResponse　ユーザーの応答
	 * @return 許可されたパーミッション
	 */
	@NonNull
	public static Set<String> grantedPermissionsFromResult(@NonNull String[] requestedPermissions,
			@NonNull int[] userResponse) {
		// Throws when there are more responses than requested names; otherwise each requested
		// index is read from userResponse.
		if (requestedPermissions.length < userResponse.length) {
			throw new IllegalArgumentException(
					"states length must equal or greater than permissions length");
		}
		Set<String> grantedPermissions = new HashSet<>(requestedPermissions.length);
		for (int i = 0; i < requestedPermissions.length; i++) {
			int grantState = userResponse[i];
			// Any other state, such as PERMISSION_DENIED, is left out of the set.
			if (grantState == PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(requestedPermissions[i]);
			}
		}
		return grantedPermissions;
	}

	public static boolean hasPermission(Context context, String permission) {
		// Wraps the single name in a set so that the same check as hasPermissions applies.
		Set<String> needPermissions = Collections
				.singleton(permission);
		return currentGrantedPermissions(context, needPermissions)
				.containsAll(needPermissions);
	}

	/**
	 * 一部でも許可されていないパーミッションが含まれている場合はfalseを返します。<br>
	 * フラグメントの親のアクティビティからチェックしたい時などに使用します（Requestの必要なし）。
	 *
	 * @param context         the context
	 * @param invalidGroup    チェックするパーミッション
	 * @return 全てのパーミッションが許可されている場合はtrue、そうでないならfalse
	 */
	public static boolean hasPermissions(@NonNull Context context,
			@NonNull Collection<String> invalidGroup) {
		// True for an empty collection, since containsAll holds trivially for no elements.
		return currentGrantedPermissions(context, invalidGroup).containsAll(invalidGroup);
	}

	/**
	 * 必要なパーミッショングループが全て有効なグループに含まれているかチェックします。
	 *
	 * @param checkValidGroups        有効なグループ
	 * @param requirePermissionGroups 必要なパーミッショングループ
	 * @return 必要なパーミッショングループが全て有効なグループに含まれていれば、true
	 */
	public static boolean hasValidFeatureWithGrantedPermissions(
			@NonNull Collection<String> checkValidGroups,
			@NonNull Collection<String> requirePermissionGroups) {
		// Pure collection check with no system calls; an empty requirement list gives true.
		return checkValidGroups.containsAll(requirePermissionGroups);
	}

	//Manifestに該当のパーミッションがあるかチェックする
	public static boolean manifestContainsPermission(String permission, Context context) {
		PackageInfo packageInfo;
		try {
			// Reads the permissions declared in this app's own manifest; a null list, as for an
			// app that declares none, gives false.
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			if (packageInfo.requestedPermissions != null) {
				for (String requestedPermission : packageInfo.requestedPermissions) {
					if (requestedPermission.equals(permission)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			// Any lookup error is printed and counted as not declared.
			e.printStackTrace();
		}
		return false;
	}

}
