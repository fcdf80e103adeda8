/*
 * Launches an external lock-confirmation screen for a result and translates the result code it
 * returns into this class's own codes, based on the confirmation types that a broadcast receiver
 * recorded. start picks the first intent that resolves to an exported activity: the
 * biometric-specific intents in preference order, then a generic action. It then registers the
 * receiver, starts the activity and records the launch time. stop unregisters the receiver and
 * clears the busy status. getResultCodeByBiometrics must run before stop, because once the
 * receiver is gone getUsedConfirmTypes reports an empty set. The busy status and the non-biometric
 * flag are static, so every instance shares them.
 */
package jp.selrerex.android.ui.helper.touchid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class ConfirmLockLauncher {
    // 認証タイプ
    public static final String LOGIN = "0";
    public static final String APPLOCK = "1";
    // 認証結果タイプ
    public static final String SUCCESS = "0";                 // 認証結果：正常
    public static final String CANCEL = "1";                  // 認証結果：キャンセル
    public static final String UNSPECIFIED = "2";             // 認証結果：その他
    public static final String UNKNOWN= "3";                  // 認証結果：自前では判別不可
    public static final String UNAVAILABLE_BIOMETRICS_SETTING = "4";
    public static final String SUPPORTED_TERMINAL = "0";      // ConfirmLockサポート端末
    public static final String UNSUPPORTED_TERMINAL = "1";    // ConfirmLock非サポート端末
    public static final int REQUEST_CODE_PINCODE_TOUCHID_FUJITSU = 22; // ConfirmLock リクエストコード
    public static final int RESULT_CONFIRMLOCK_OK = Activity.RESULT_OK;
    public static final int RESULT_CONFIRMLOCK_CANCELD = Activity.RESULT_CANCELED;
    /**
     * These codes are not Activity values. FORBIDDEN is an incoming code that
     * getResultCodeByBiometrics maps to CANCELD, and UNSUPPORTED and
     * UNAVAILABLE_BIOMETRICS_SETTING are codes it may return in place of the incoming one.
     */
    public static final int RESULT_CONFIRMLOCK_FORBIDDEN = 10002;                           // 拒否された場合
    public static final int RESULT_CONFIRMLOCK_UNSPECIFIED = 20001;                         // その他
    public static final int RESULT_CONFIRMLOCK_UNSUPPORTED = 30001;                         // サポート外
    public static final int RESULT_CONFIRMLOCK_UNAVAILABLE_BIOMETRICS_SETTING = 40001;      // 生体認証キャンセル時に対象の設定がオフの場合

    private final String TAG = getClass().getSimpleName();
    /**
     * Set only after startActivityForResult returns without throwing, and stop does not clear it.
     * It gates the UNSUPPORTED result.
     */
    private boolean started = false;                  // 一度スタートしたかどうか
    /**
     * Registered in start and unregistered and nulled in stop. It is the only source of the
     * confirmation types used.
     */
    private FujitsuConfirmHelper.ForegroundChangeReceiver mReceiver;
    /**
     * Elapsed-realtime timestamp of a successful launch, used to tell how soon a cancel arrived.
     */
    private long startTime;

    // 判定用オリジナルコンスタント
    private static final int STATUS_STOPPED = 0;
    private static final int STATUS_AUTHENTICATING = 1;
    /**
     * Static, so a second instance also sees an authentication started by another one.
     */
    private static int status = STATUS_STOPPED;

    /**
     * Three states: null means not yet decided, which start sets before each launch. The first
     * query latches true or false, and a failed launch forces false.
     */
    private Boolean errorByBiometricsSettingDetected;

    private static boolean notBiometric = false;      // 生体以外の確認が行われたかどうか

    /**
     * Falls back to the generic action. It returns null unless that action resolves to an exported
     * activity.
     */
    private Intent createOfficialIntent(PackageManager pm) {
        Intent intent = new Intent("com.belnonex.mobilephone.confirmlock.ACTION_CONFIRMLOCK_START");
        if (isValidIntentForActivity(intent, pm)) {
            return intent;
        }
        return null;
    }

    /**
     * Tries iris, then fingerprint, and returns the first intent that resolves to an exported
     * activity.
     */
    private Intent createUnofficialIntent(PackageManager pm) {
        for (ConfirmType type : PREFERRED_BIOMETRICS_TYPES) {
            Intent intent = FujitsuConfirmHelper.createIntentForStartActivity(type);
            if (isValidIntentForActivity(intent, pm)) {
                return intent;
            }
        }
        return null;
    }

    // 起動直後のキャンセルを設定オフと判定する間隔
    private final static long INTERVAL_FOR_DETECTING_LAUNCH_ERROR = 500l;
    // 生体情報として扱う確認タイプ（優先順）
    private final static List<ConfirmType> PREFERRED_BIOMETRICS_TYPES = Collections.unmodifiableList(
            Arrays.asList(
                    ConfirmType.IRIS,
                    ConfirmType.FINGERPRINT));

    /**
     * 使用された確認タイプがすべて生体情報かどうか
     * @param types 確認情報のタイプ
     * @return 確認情報の判定
     **/
    private static boolean isBiometrics(EnumSet<ConfirmType> types) {
        if (types == null || types.size() == 0)
            return false;

        // The guard above makes an empty set false, where containsAll would otherwise give true.
        // {FINGERPRINT} gives true; {FINGERPRINT, CONFIRM_BASE} gives false.
        return EnumSet.copyOf(ConfirmLockLauncher.PREFERRED_BIOMETRICS_TYPES).containsAll(types);
    }

    public static boolean isNotBiometric(){
        return notBiometric;
    }

    /**
     * 生体情報の設定がオフかどうか
     * @return true: 設定オフ, false: 設定オンかもしれない
     */
    private boolean isUnavailableBiometricsSettingDetected() {
        if (this.errorByBiometricsSettingDetected == null) {
            final long elapsed = SystemClock.elapsedRealtime() - this.startTime;
            // For example, a cancel 300 ms after launch gives 300 < 500, so true. Later calls
            // return the latched value however much time has passed.
            this.errorByBiometricsSettingDetected = elapsed < INTERVAL_FOR_DETECTING_LAUNCH_ERROR;
        }
        return this.errorByBiometricsSettingDetected;
    }

    /**
     * 未サポートが利用されたかどうか
     * @param types 確認情報のタイプ
     * @return true: 未サポートが利用された場合, false: 未サポートが利用されなかった
     */
    private static boolean isUnsupported(EnumSet<ConfirmType> types) {
        // Null or empty type sets also count as unsupported.
        if (types == null ||
            types.size() == 0 ||
            types.contains(ConfirmType.CONFIRM_BASE) || //base版へ直接接続された場合
            types.contains(ConfirmType.UNKNOWN))
        {
            return true;
        }
        return false;
    }

    /**
     * @param intent intent
     * @param pm PackageManager
     * @return true : 存在してEXPORTED有効 false：存在しない
     */
    private static boolean isValidIntentForActivity(Intent intent, PackageManager pm) {
        if (intent == null) return false;
        if (pm == null) return false;
        ActivityInfo info = intent.resolveActivityInfo(pm, intent.getFlags());
        if (info == null) { return false; }
        if (!info.exported) {
            return false;
        }
        // The required permission is only logged; the activity is still accepted.
        if(info.permission != null)
            Log.d("mocodebug", "activityInfo has permission '" + info.permission + "'");
        return true; // activity is 'exported'
    }

    public static void setNotBiometric(boolean v){
        ConfirmLockLauncher.notBiometric = v;
    }

    /**
     * confirmlockのプロンプト表示後の戻り値を、生体実行時と、それ以外で場合分けし
     * 該当するものがあれば独自エラーコードを、無ければresultCodeをそのまま返却する。
     * @param resultCode confirmlockからactivityresultで返る戻り値
     * @return 変換後の戻り値
     */
    public int getResultCodeByBiometrics(int resultCode){
        // Cleared on every call, so the flag reflects only this result.
        ConfirmLockLauncher.notBiometric = false;
        final EnumSet<ConfirmType> usedConfirmTypes = getUsedConfirmTypes();
        Log.d(TAG, "usedConfirmTypes: " + String.valueOf(usedConfirmTypes));

        // Checked before the types, so a forbidden result becomes a cancel whatever method was
        // used.
        if (resultCode == RESULT_CONFIRMLOCK_FORBIDDEN) {
            // 拒否された場合は生体ではないとしてキャンセル扱いにする
            ConfirmLockLauncher.notBiometric = true;
            return RESULT_CONFIRMLOCK_CANCELD;
        }

        // On the biometric path only a quick cancel is remapped. Any other code falls through and
        // is returned unchanged.
        if (isBiometrics(usedConfirmTypes)) {
            // 生体情報の場合
            if (resultCode == Activity.RESULT_CANCELED){
                // 生体情報確定かつキャンセルの場合
                if(isUnavailableBiometricsSettingDetected()){
                    return RESULT_CONFIRMLOCK_UNAVAILABLE_BIOMETRICS_SETTING;
                }
            }
        } else if (resultCode == Activity.RESULT_OK){
            // unsupportedの可能性を判定
            if (started && isUnsupported(usedConfirmTypes))
                return RESULT_CONFIRMLOCK_UNSUPPORTED;
            return RESULT_CONFIRMLOCK_CANCELD;
        }
        return resultCode;
    }

    /**
     * 認証に使用された確認の種類を返す
     * @return 使用された確認の種類
     */
    public EnumSet<ConfirmType> getUsedConfirmTypes() {
        // A missing receiver, as after stop, yields an empty set.
        if (this.mReceiver == null) {
            Log.w(TAG, "error ForegroundChangeReceiver missing. started=" + started);
            return EnumSet.noneOf(ConfirmType.class);
        }
        return this.mReceiver.getLastTypes();
    }

    /**
     * ConfirmLock認証を開始する
     *
     * @param activity インテント発行元
     * @param requestCode リクエストコード
     * @return 0:完了, 1:重複発行, -1:失敗
     */
    public int start(Activity activity, int requestCode) {
        Log.d(TAG, "confirm " + activity.getClass().getSimpleName()
                + "startActivity, req=" + requestCode);

        // 実行中かどうか
        if (status == STATUS_AUTHENTICATING) {
            // 多重呼び出し防止
            return 1;
        } else {
            status = STATUS_AUTHENTICATING;
        }

        final PackageManager pm = activity.getPackageManager();

        Intent intent = null;
        // Biometric-specific intents are tried first, and the generic action only if none of them
        // resolves.
        for (int i = 0; i < 2; i++) {
            switch (i) {
                case 0:
                    intent = createUnofficialIntent(pm);
                    break;
                case 1:
                    intent = createOfficialIntent(pm);
                    break;
            }
            if (intent != null) {
                break;
            }
        }
        if (intent == null) {
            // resolveできなければ非対応と判断
            stop(activity);
            return -1;
        }

        // Clears the previous launch's latched verdict so it is recomputed for this launch.
        this.errorByBiometricsSettingDetected = null;
        this.mReceiver = FujitsuConfirmHelper.registerReceiver(activity);

        try {
            activity.startActivityForResult(intent, requestCode);
            this.started = true;
            this.startTime = SystemClock.elapsedRealtime();
            return 0;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.d(TAG, "startActivity failed. " + e.getClass().getSimpleName() + " occurred");
            // Forces a verdict so a later query does not measure against a stale start time.
            this.errorByBiometricsSettingDetected = false;
            stop(activity);
            return -1;
        }
    }

    /**
     * ConfirmLock認証を終了させる
     * @param activity 呼出元（受信機登録用）
     */
    public void stop(Activity activity) {
        // 受信機登録解除
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            // Nulling prevents a second unregister of the same receiver, which Android rejects
            // with an exception.
            mReceiver = null;
        }

        // 状態解除
        status = STATUS_STOPPED;
    }

}
