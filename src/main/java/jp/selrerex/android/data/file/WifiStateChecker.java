/*
 * Reports the device's Wi-Fi state as the class's own constants instead of WifiManager's. Each
 * call asks the WifiManager afresh and logs the state it found. Any exception while reading the
 * state becomes -1.
 */
package jp.selrerex.android.data.file;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiStateChecker {

	/**
	 * These values are numbered differently from WifiManager's constants, so callers must compare
	 * results against these.
	 */
	public static final int WIFI_STATE_PARMISSIONERROR = -1;
	public static final int WIFI_STATE_UNKNOWN = 0;
	public static final int WIFI_STATE_DISABLING = 1;
	public static final int WIFI_STATE_DISABLED = 2;
	public static final int WIFI_STATE_ENABLING = 3;
	public static final int WIFI_STATE_ENABLED = 4;
	
	private static final String WIFI_SERVICE = "wifi";
	private static final String TAG = "WifiState";
	
	private Context mContext = null;
	
	/*
	 * ************************************************************
	 * 
	 * インスタンス生成
	 * 
	 * ************************************************************
	 */
	public WifiStateChecker(Context context)
	{
		mContext = context;
	}
	
	// Wifi接続状態をチェック
	public int GetWifiState()
	{
		// getSystemService can return null; the following getWifiState call would then throw
		// inside the try, and the method returns -1.
		WifiManager wm = (WifiManager)mContext.getSystemService(WIFI_SERVICE);
		int state;
		
		try{
			state = wm.getWifiState();
		}
		catch(Exception e){
			Log.e(TAG, e.toString());
			return WIFI_STATE_PARMISSIONERROR;
		}
		
		switch(state){
		case WifiManager.WIFI_STATE_DISABLING:
			Log.d(TAG, "WIFI_STATE_DISABLING");
			return WIFI_STATE_DISABLING;
		case WifiManager.WIFI_STATE_DISABLED:
			Log.d(TAG, "WIFI_STATE_DISABLED");
			return WIFI_STATE_DISABLED;
		case WifiManager.WIFI_STATE_ENABLING:
			Log.d(TAG, "WIFI_STATE_ENABLING");
			return WIFI_STATE_ENABLING;
		case WifiManager.WIFI_STATE_ENABLED:
			Log.d(TAG, "WIFI_STATE_ENABLED");
			return WIFI_STATE_ENABLED;
		case WifiManager.WIFI_STATE_UNKNOWN:
		// Platform values that are not listed, as well as WIFI_STATE_UNKNOWN itself, map to
		// WIFI_STATE_UNKNOWN.
		default:
			Log.d(TAG, "WIFI_STATE_UNKNOWN");
			return WIFI_STATE_UNKNOWN;
		}
	}
	
	public boolean IsDisable()
	{
		// Only DISABLED counts, so DISABLING, UNKNOWN and the error value -1 all give false.
		int state = GetWifiState();
		if(state == WIFI_STATE_DISABLED)
			return true;
		else
			return false;
	}

	public boolean IsEnable()
	{
		// Only ENABLED counts, so ENABLING or a failed read gives false, and IsEnable and
		// IsDisable can both be false.
		int state = GetWifiState();
		if(state == WIFI_STATE_ENABLED)
			return true;
		else
			return false;
	}
	
}
