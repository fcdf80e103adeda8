/*
 * Reacts to an incoming call number. Flags read from the application's service accounts decide
 * whether anything happens, whether an overlay window is drawn, and whether a lookup activity is
 * launched instead. On Android O and later with the keyguard locked, the static execute only
 * schedules ResolveNameActivity after two seconds; otherwise it builds an instance that adds the
 * overlay and runs ResolveNameTask, whose result lands in resolveName before updateView runs on
 * the UI thread. updateView shows the found name, or optionally ends calls from numbers missing
 * from the contacts, or closes the overlay, which also closes on touch release or after ten
 * seconds through the shared removeView.
 */
package jp.selrerex.android.ui.util;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.internal.telephony.proxy.ITelephonyProxy;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ResolveNameActivity;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

public class IncomingCallToast {

	static final String TAG = "by";

	private static final String KEY_DISPLAY_TOAST = "displayToast";
	private static final String KEY_NOTIFY_TERMINAL = "notifyTerminal";

	/**
	 * Each flag is true when any account turns it on. An empty number ends here before anything is
	 * shown, and notifyTerminal off ends here too, so in that case no lookup runs at all.
	 */
	public static void execute(final Context context, final String phoneNumber) {

		final Boolean displayToast = hasFlag(KEY_DISPLAY_TOAST, context);
		final Boolean notifyTerminal = hasFlag(KEY_NOTIFY_TERMINAL, context);

		if (StringUtils.isEmpty(phoneNumber)) {
			Log.i(TAG, "incomming number empty");
			return;
		}

		Log.i(TAG, "displayToast=" + displayToast + " notifyTerminal=" + notifyTerminal);
		if (!notifyTerminal) {
			return;
		}
		final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager == null) {
			return;
		}
		final boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
		// The locked-screen branch needs a thread with a Looper, because new Handler() binds to
		// the calling thread; it always returns without drawing the overlay, whether or not the
		// activity is scheduled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isLocked) {
			if ( isPullAddress(context) && displayToast) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ResolveNameActivity.start(context, phoneNumber, displayToast);
					}
				}, 2000);
			}
			return;
		}
		new IncomingCallToast(context, phoneNumber).execute(displayToast);
	}

	/**
	 * Scans every account and returns true at the first one whose list yields true for the key,
	 * with false as the per-account default; a null account list counts as false.
	 */
	private static boolean hasFlag(String flag, Context context) {

		List<ServiceAccount> infoList = ((SelrerexApplication)context.getApplicationContext()).getUCServiceAccunt();
		if (infoList == null) {
			return false;
		}
		for (ServiceAccount info : infoList) {
			if (ResolveName.getTextBoolean(flag , info.getList(), false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes null as the default to both lookups and only checks that each result is non-null, so
	 * an account with both flags set to false still counts.
	 */
	private static boolean isPullAddress(ServiceAccount info) {
		Boolean dispToast = ResolveName.getTextBoolean(KEY_DISPLAY_TOAST, info.getList(), null);
		Boolean notifyTerminal = ResolveName.getTextBoolean(KEY_NOTIFY_TERMINAL, info.getList(), null);
		return dispToast != null && notifyTerminal != null;
	}

	public static boolean isPullAddress(Context appContext) {
		List<ServiceAccount> infoList = ((SelrerexApplication)appContext.getApplicationContext()).getUCServiceAccunt();
		return isPullAddress(infoList);
	}

	/**
	 * A null or empty list is false; otherwise one qualifying account is enough.
	 */
	private static boolean isPullAddress(List<ServiceAccount> infoList) {
		if (infoList == null) {
			return false;
		}
		if (infoList.isEmpty()) {
			return false;
		}
		for (ServiceAccount info : infoList) {
			if (isPullAddress(info)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAllPullAddress(Context appContext) {
		List<ServiceAccount> infoList = ((SelrerexApplication)appContext.getApplicationContext()).getUCServiceAccunt();
		return isAllPullAddress(infoList);
	}

	/**
	 * An empty or null list gives false here rather than a vacuous true; otherwise every account
	 * must qualify.
	 */
	private static boolean isAllPullAddress(List<ServiceAccount> infoList) {
		if (infoList == null) {
			return false;
		}
		if (infoList.isEmpty()) {
			return false;
		}
		for (ServiceAccount info : infoList) {
			if ( !isPullAddress(info)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks ServiceAccountUtil with the whole list and each account's provider number in turn, and
	 * returns the first value that is non-null and differs from the default. For example, with
	 * default "0", results "0" then "2" return "2"; if every result is null or "0", the default
	 * comes back.
	 */
	private static String getRadioValue(String key, Context context, String defaultValue) {
		List<ServiceAccount> infoList = ((SelrerexApplication)context.getApplicationContext()).getUCServiceAccunt();
		if (infoList == null) {
			return defaultValue;
		}
		for (ServiceAccount info : infoList) {
			String value1 = ServiceAccountUtil.getRadio(infoList, info.getProviderNo(), key);
			if (value1 != null && !value1.equals(defaultValue)) {
				return value1;
			}
		}
		return defaultValue;
	}

	/**
	 * context and phoneNumber are read by ResolveNameTask in the background; resolveName is
	 * written by that task on the UI thread before the update callback runs.
	 */
	Context context;
	String phoneNumber;
	String resolveName;
	private WindowManager windowManager;
	private LayoutInflater inflater;
	private LinearLayout layout;
	private Timer closeTimer;

	/**
	 * Only fetches the system services; no view exists until initView runs, so layout stays null
	 * when the overlay is disabled.
	 */
	private IncomingCallToast(Context context, String phoneNumber) {
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * The overlay is added first so the number and the placeholder name are visible while the
	 * lookup runs. The callback repeats the isDispTost check because updateView and removeView
	 * dereference layout, which only initView sets.
	 */
	private void execute(Boolean isDispTost) {

		if (isDispTost) {
			initView();
		}
		resolveName( new Runnable() {
			@Override
			public void run() {
				if (isDispTost) {
					updateView();
				}
			}
		});
	}

	/**
	 * Maps the account setting to a vertical gravity: "0" is top, "1" is centre and "2" is bottom;
	 * a missing or unknown value falls back to top.
	 */
	private int getToastAlign() {

		String dispToastAlign = getRadioValue("displayToastAlign", context, "0");
		Log.i(TAG, "displayToastAlign="+dispToastAlign);
		if ("0".equals(dispToastAlign)) {
			return Gravity.TOP;
		} else if ("1".equals(dispToastAlign)) {
			return Gravity.CENTER_VERTICAL;
		} else if ("2".equals(dispToastAlign)) {
			return Gravity.BOTTOM;
		}
		return Gravity.TOP;
	}

	private void initView() {

		// Apps on Android O and later must use TYPE_APPLICATION_OVERLAY for windows drawn over
		// other apps, so the older system type is only chosen below O. Not focusable and not touch
		// modal keep key input and outside touches going to the windows underneath.
		int windowsType = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		int flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
		;
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,	//(幅)
				WindowManager.LayoutParams.WRAP_CONTENT,	//(高さ)
				windowsType,								//(ウィンドウのタイプ)
				flag,										//(フラグ値)
				PixelFormat.TRANSLUCENT);					//(半透明)
		// START fixes the full-width window horizontally, while the account setting picks top,
		// centre or bottom.
		params.gravity = Gravity.START | getToastAlign();

		layout = (LinearLayout) inflater.inflate(LayoutIds.uccall, null);
		TextView titleView = (TextView) layout.findViewById(IdRes.title);
		ImageView iconImage = (ImageView) layout.findViewById(IdRes.icon);
		TextView phoneNumberView = (TextView) layout.findViewById(IdRes.phoneNumber);
		TextView displayNameView = (TextView) layout.findViewById(IdRes.displayName);
		titleView.setText(context.getString(StringRes2.UCCall_Title));
		iconImage.setImageResource(DrawableRes2.icon_notification);
		phoneNumberView.setText(phoneNumber);
		displayNameView.setText(context.getString(StringRes2.UCCall_resolveName));
		// Releasing a touch on the overlay closes it; the listener returns false, so the event is
		// never reported as consumed.
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.d(TAG, "action_down");
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.d(TAG, "action_up");
					removeView();
				}
				return false;
			}
		});
		// The timer starts before the window is added; removeView checks getParent, so a timer
		// firing after an earlier close does no harm.
		startCloseTimer();
		windowManager.addView(layout, params);
	}

	/** 電話帳に登録されている番号か？ */
	private boolean isAndroidContactNumber()
	{
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = {
				ContactsContract.CommonDataKinds.Phone.NUMBER
		};
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
				uri         ,             // データの取得先URI
				projection  ,       // 取得する列
				null        ,  // 抽出する行の条件
				null        ,   // selectionの「?」に入る値
				null);        // データの表示順
		if (cursor == null) return false;
		try {
			//取得結果が無い
			if (!cursor.moveToFirst()) return false;
			int numberIndex = cursor.getColumnIndex(
					ContactsContract.CommonDataKinds.Phone.NUMBER);
			do {
				String phoneNumberTocompare = PhoneNumberUtils.stripSeparators(cursor.getString(numberIndex));
				if (phoneNumberTocompare.equals(this.phoneNumber)) return true;
			} while (cursor.moveToNext());
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Can run from the touch, the timer and updateView in any order: getParent is null once the
	 * window is gone, so only the first call removes it, and later calls just cancel the timer
	 * again.
	 */
	final void removeView() {

		if (layout.getParent() != null) {
			windowManager.removeView(layout);
			Log.d(TAG, "uccallView closed");
		}

		if (closeTimer != null) {
			closeTimer.cancel();
		}
	}

	/**
	 * ResolveNameTask stores its result in resolveName before running the callback, so the
	 * callback can read it.
	 */
	private void resolveName(final Runnable callback) {
		new ResolveNameTask(this, callback).execute();
	}

	private void startCloseTimer() {

		// Created on the calling thread so the timer thread can post the close back to it; the
		// close fires 10 seconds after the overlay opens.
		final Handler handler = new Handler();
		closeTimer = new Timer();
		closeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// handlerを通して処理をメインスレッドに移す
				handler.post(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "view close timer");
						removeView();
					}
				});
			}
		}, 10000);
	}

	/**
	 * A non-empty name is shown, and the overlay stays until touched or timed out. Otherwise the
	 * BlockUnknownCaller preference decides whether a number missing from the contacts has its
	 * call ended.
	 */
	final void updateView() {
		TextView displayNameView = (TextView) layout.findViewById(IdRes.displayName);
		if (!StringUtils.isEmpty(resolveName)) {
			displayNameView.setText(resolveName);
			return;
		}

		boolean blocked = false;
		boolean blockUnknownCaller = ((SelrerexApplication)context.getApplicationContext()).getAppPreferences().getBoolean("BlockUnknownCaller", false);
		if(blockUnknownCaller) {
			// Once the number is unknown, blocked stays true even if ending the call does not
			// succeed, so the overlay remains open with the placeholder name instead of closing.
			blocked = !isAndroidContactNumber();
			if(blocked) {
				// From Android P the public TelecomManager.endCall is used, and the blocked label
				// only appears when it reports success; up to O_MR1 the hidden getITelephony
				// method is reached through reflection.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					TelecomManager tm =  (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
					if(tm != null) {
						if (tm.endCall()) {
							blocked = true;
							displayNameView.setText(context.getString(StringRes2.UCCall_Call_Blocked));
						}
					}
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					try {
						Method method = tm.getClass().getDeclaredMethod("getITelephony");
						method.setAccessible(true);
						ITelephonyProxy terephony = (ITelephonyProxy) method.invoke(tm);
						if (terephony != null) {
							terephony.endCall();
							blocked = true;
							displayNameView.setText(context.getString(StringRes2.UCCall_Call_Blocked));
						}
					} catch (Exception ex) { // Many things can go wrong with reflection calls
						ex.printStackTrace();
					}
				} else {
					blocked = true;
					displayNameView.setText(context.getString(StringRes2.UCCall_Call_Blocked));
				}
			}
		}
		// Reached with no name and either blocking off or the caller in the contacts, so the
		// overlay closes at once.
		if(!blocked) {
			Log.d(TAG, "updateView name empty");
			removeView();
		}
	}
}
