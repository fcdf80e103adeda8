/*
 * Bound service that gives its Messenger binder only to binding intents whose "securityCode" extra
 * matches, then relays phone numbers from accepted messages to an incoming-call toast. onBind
 * relies on onCreate having built the IncomingMessageHandler and Messenger it returns. onCreate
 * also builds the SignatureChecker, fed by a SHA-1 fingerprint resource array, which the handler
 * applies to each sender UID. Debuggable builds toast and log every validation outcome.
 */
package com.belnonex.smartb.ns;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.selrerex.android.res.ArrayRes;
import jp.selrerex.android.ui.util.IncomingCallToast;
import jp.selrerex.android.ui.util.PackageSignatureUtil;
import jp.selrerex.android.ui.util.SignatureChecker;

import org.common.android.util.DebugUtil;

public class QSConnectionManager extends Service {

	public static final int GET_ADDR_INFO = 11;

	private static final String TAG = "NaisenPlusService";

	/**
	 * Compared by exact, case-sensitive equality with the intent's "securityCode" extra.
	 */
	private static final String SECURITYCODE = "YOUR_SECURITY_CODE";
	private static String sMyCertHash;
	private static final String MY_PERMISSION = "com.belnonex.smartb.common.permission.USE_SERVICE";

	private int mCount;
	private int mValue;
	static int DEFAULT_CMD = 0;
	Context mContext;
	
	private ArrayList<Messenger> mListenerMsgrs;
	private Handler mServiceHndlr;
	private Messenger mServiceMsgr;
	
	SignatureChecker checker = null;
	
	/**
	 * obj is cast to String, so a non-String obj throws ClassCastException, while a null obj is
	 * passed on unchanged.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper())
	{
	    public void handleMessage(Message message)
	    {
	    	String number = (String)message.obj;
	    	IncomingCallToast.execute(QSConnectionManager.this, number);
	    }
	};

	Set<String> fingerprintSet = null;

	/**
	 * クライアントの指紋が登録済みかを調べる。
	 * @param packName
	 */
	private boolean checkPackage(String packName) {
		Log.v(TAG, "checkPackage:" + packName);
        Set<String> fingerprints = new HashSet<String>();
        fingerprints.addAll(Arrays.asList(getResources().getStringArray(ArrayRes.NAISENPLUS_SIGNER_SHA256_FINGERPRINTS)));

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Log.v(TAG, e.getMessage());
		}
		String fingerprint = null;
		Log.v(TAG, "checkPackage:fingerprint:" + fingerprint);
		boolean ret = fingerprints.contains(fingerprint);
		Log.v(TAG, "checkPackage:true");
		return ret;
	}

	/**
	 * デバッグ用プリント関数<br/>
	 * 
	 * @param message
	 */
	private void debugprint(String message) {
		    // Toasts and logs only when DebugUtil reports the app as debuggable. It uses mContext,
		    // so it must not run before onCreate sets it.
		    if (DebugUtil.isDebuggable(this)) {
			final Context context = mContext;
			final int time = Toast.LENGTH_LONG;
			Toast.makeText(context, message, time).show();
			Log.v("", message);
		}
	}

	private boolean isValidCaller(Intent intent) {
		return isValidSecurityCode(intent);
	}

	private boolean isValidSecurityCode(Intent intent) {
		// A null intent, a missing extra and a mismatched value each return false. Only an exact
		// match returns true.
		if (intent == null) {
			return false;
		}
		String strSecurityCode = intent.getStringExtra("securityCode");
		String msg;
		if (strSecurityCode == null) {
			msg = "Invalid Parameter:null.";
		} else if (SECURITYCODE.equals(strSecurityCode)) {
			debugprint("ValidSecurityCode:true");
			return true;
		} else {
			msg = "Invalid Parameter:unmatch.";
		}
		debugprint(msg);
		return false;
	}

	/** Return a certificate fingerprint from signer's certificate.
	 *  @param context the activity context
	 *  @return sign cert hash string.
	 */
	private static String myCertHash(Context context) {
		// If the package lookup throws NameNotFoundException, this returns null; otherwise it
		// returns the SHA-1 fingerprint from PackageSignatureUtil.
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(context.getPackageName(), 0);
			return new PackageSignatureUtil(pm).getPackageSignatureFingerprintSHA1(context.getPackageName());
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		debugprint("onBind");
		// Returning null refuses the binding, so the client receives no Messenger.
		if (!isValidCaller(intent)) {
			debugprint("rejected");
			return null;
		}
		return mServiceMsgr.getBinder();
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		mContext = this;
		mListenerMsgrs = new ArrayList<Messenger>();
		// The handler keeps a reference back to this service for checker, mHandler and mContext,
		// and onBind returns mServiceMsgr's binder.
		mServiceHndlr = new IncomingMessageHandler(this);
		mServiceMsgr = new Messenger(mServiceHndlr);
		mCount = 1;
		
		// The checker compares callers against the SHA-1 fingerprint array, not the SHA-256 one
		// loaded in checkPackage.
		String[] list = getResources().getStringArray(ArrayRes.NAISENPLUS_SIGNER_SHA1_FINGERPRINTS);
		checker = new SignatureChecker(getPackageManager(), list);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
