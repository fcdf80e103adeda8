/*
 * Reads device state through static helpers, taken from Android system services and Build
 * constants. These cover lock and screen state, maker, model, OS version, carrier name, a device
 * identifier, and the CPU architecture derived from the primary ABI string. No method keeps state,
 * so they can be called in any order. getDeviceId needs the phone-state permission to be granted
 * already.
 */
package jp.selrerex.android.ui.util;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import jp.selrerex.common.data.Architecture;
import jp.selrerex.common.util.StringUtils;

public class DeviceInfo {

    private static final String DEVICE_LENOVOTB3_601LV = "LenovoTB3-601LV";

    /**
     * Returns false when the keyguard service is unavailable; otherwise reports whether the lock
     * screen is restricting input.
     */
    public static boolean wasDeviceLocked(Context context) {
        boolean wasLocked = false;
        KeyguardManager myKM = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM != null) {
            wasLocked = myKM.inKeyguardRestrictedInputMode();
        }
        return wasLocked;
    }

    public static String getMaker() {
        return Build.MANUFACTURER;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCarrier(Application application) {
        TelephonyManager tm = (TelephonyManager) application
                .getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = tm.getSimOperatorName();
        // An empty SIM operator name, such as with no SIM inserted, falls back to the build brand.
        if (StringUtils.isEmpty(carrierName)) {
            carrierName = Build.BRAND;
        }
        return carrierName;
    }


    public static String getDeviceId(Application application) {
        // Throws an unchecked exception rather than returning null when READ_PHONE_STATE is not
        // granted, so callers must check the permission beforehand.
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("READ_PHONE_STATEパーミッションはアプリの動作に必須");
        }

        // Read Phone State Permission が有効な場合(呼び出し時にチェック)
        TelephonyManager tm = (TelephonyManager) application
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // When telephony reports no identifier, the secure ANDROID_ID setting is returned instead.
        if (StringUtils.isEmpty(deviceId)) {
            /* Special Device */
            deviceId = Settings.Secure.getString(application
                            .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            PerfTimer.debug("%s", "the class is not a supported system service");
            return false;
        }
        // KITKAT is API 19, so isInteractive is used from API 20 upward and isScreenOn below that.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ?
                powerManager.isInteractive() :
                powerManager.isScreenOn());
    }

    /**
     * CPUアーキテクチャを取得する
     * @return 判定されたアーキテクチャ
     */
    public static Architecture getArchtecture() {
        // Checks run in the order ARM, MIPS, x86, and only the primary ABI string is examined. For
        // example, "x86_64" and "mips64" match no exact comparison below and yield UNKNOWN.
        if (isARMArchitecture()) {
            return Architecture.ARM;
        }
        if (isMIPSArchitecture()) {
            return Architecture.MIPS;
        }
        if (isX86Architecture()) {
            return Architecture.X86;
        }
        return Architecture.UNKNOWN;
    }

    public static boolean isARMArchitecture() {
        // The prefix match covers ABI variants such as "armeabi-v7a" and "arm64-v8a".
        return (Build.CPU_ABI.startsWith("armeabi") ||
                Build.CPU_ABI.startsWith("arm64"));
    }

    public static boolean isMIPSArchitecture() {
        return (Build.CPU_ABI.equalsIgnoreCase("mips"));
    }

    /**
     * x86アーキテクチャのチェック
     * @return true：x86アーキテクチャ
     */
    public static boolean isX86Architecture() {
        return (Build.CPU_ABI.equalsIgnoreCase("x86"));
    }

    /**
     * LenovoTB3-601LV のタブレットかどうかの判定
     * @return true :LenovoTB3-601LV のタブレット
     */
    public static boolean isLenovoTB3601LV() {
        // A substring match, so any product name that contains the constant also counts.
        return (Build.PRODUCT.contains(DEVICE_LENOVOTB3_601LV));
    }

}
