/*
 * Detects which device confirmation screen (generic lock, password, pattern, fingerprint or iris)
 * has come to the foreground. At class load, a fixed list of ConfirmScreenInfo entries is indexed
 * into three read-only maps: by type, by activity name and by package name.
 * createIntentForStartActivity uses the type map to launch a screen that allows it.
 * registerReceiver attaches a ForegroundChangeReceiver that classifies each foreground-change
 * broadcast through the other two maps and keeps the last two results, which getLastTypes then
 * resolves into the types the caller should assume.
 */
package jp.selrerex.android.ui.helper.touchid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FujitsuConfirmHelper {
    private FujitsuConfirmHelper() {
    }

    static final String TAG = FujitsuConfirmHelper.class.getName();

    private static final String TARGET_ACTION =
            "com.belnonex.mobile_phone.intent.action.FOREGROUND_APPLICATION_CHANGED";
    private static final String TARGET_KEY_ACTIVITY_NAME = "activityname";
    private static final String TARGET_KEY_PACKAGE_NAME = "packagename";

    static final Map<ConfirmType, ConfirmScreenInfo> typeToInfo;
    static final Map<String, ConfirmType> activityToType;
    static final Map<String, EnumSet<ConfirmType>> packageToType;

    static {
        List<ConfirmScreenInfo> confirmScreenInfoList = getConfirmScreenInfoList();

        Map<ConfirmType, ConfirmScreenInfo> typeToInfoMap = new HashMap<>();
        for (ConfirmScreenInfo i : confirmScreenInfoList) {
            typeToInfoMap.put(i.type, i);
        }
        typeToInfo = Collections.unmodifiableMap(typeToInfoMap);

        Map<String, ConfirmType> activityToTypeMap = new HashMap<>();
        for (ConfirmScreenInfo i : confirmScreenInfoList) {
            // Keys are component names with the slash removed, so
            // "com.android.settings/.ConfirmLockPassword" becomes
            // "com.android.settings.ConfirmLockPassword", the form compared with the broadcast's
            // activity name.
            activityToTypeMap.put(toActivityName(i.componentName), i.type);
        }
        activityToType = Collections.unmodifiableMap(activityToTypeMap);

        //packageNameで調べる場合、一つのパッケージに複数の認証タイプがあるかもしれないのでEnumSetにする
        Map<String, EnumSet<ConfirmType>> packageToTypeMap = new HashMap<>();
        for (ConfirmScreenInfo i : confirmScreenInfoList) {
            // With the list below, "com.android.settings" collects CONFIRM_BASE, PASSWORD and
            // PATTERN, while each of the other two packages maps to a single type.
            String key = toPackageName(i.componentName);
            EnumSet<ConfirmType> set = packageToTypeMap.get(key);
            if (set == null) {
                set = EnumSet.noneOf(ConfirmType.class);
                packageToTypeMap.put(key, set);
            }
            set.add(i.type);
        }
        packageToType = Collections.unmodifiableMap(packageToTypeMap);
    }

    public static Intent createIntentForStartActivity(ConfirmType confirmType) {
        ConfirmScreenInfo i = typeToInfo.get(confirmType);
        // Only FINGERPRINT is marked startable in the list, so every other type, and UNKNOWN,
        // which has no entry, yields null.
        if (i == null || !i.canStartDirectly) {
            return null;
        }
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString(i.componentName));
        return intent;
    }

    private static List<ConfirmScreenInfo> getConfirmScreenInfoList() {
        // Every component name must contain a slash, because toPackageName takes the text before
        // the first slash during static initialisation.
        List<ConfirmScreenInfo> ret = Arrays.asList(
                new ConfirmScreenInfo(ConfirmType.CONFIRM_BASE, false,
                        "com.android.settings/.ConfirmLockGeneric"),
                new ConfirmScreenInfo(ConfirmType.PASSWORD, false,
                        "com.android.settings/.ConfirmLockPassword"),
                new ConfirmScreenInfo(ConfirmType.PATTERN, false,
                        "com.android.settings/.ConfirmLockPattern"),
                new ConfirmScreenInfo(ConfirmType.FINGERPRINT, true,
                        "com.belnonex.mobile_phone.FingerprintUnlock/.VerifyActivity"),
                new ConfirmScreenInfo(ConfirmType.IRIS, false,
                        "com.belnonex.mobile_phone.irisunlock/.IrisVerifyActivity")
        );
        return ret;
    }


    public static ForegroundChangeReceiver registerReceiver(Activity act) {
        try {
            IntentFilter intentFilter = new IntentFilter(TARGET_ACTION);
            ForegroundChangeReceiver receiver
                    = new ForegroundChangeReceiver(act.getClass().getName());
            act.registerReceiver(receiver, intentFilter);
            return receiver;
        } catch (Throwable e) {
            Log.d(TAG, "register failed");
        }
        return null;
    }

    static String toActivityName(String componentName) {
        // Removes every slash; the result equals a fully qualified class name only when the class
        // part starts with a dot, as every listed entry does.
        return componentName.replace("/", "");
    }

    private static String toPackageName(String componentName) {
        int index = componentName.indexOf('/');
        // A name without a slash gives index -1, and substring then throws.
        return componentName.substring(0, index);
    }

    public static class ForegroundChangeReceiver extends BroadcastReceiver {
        /**
         * Guards lastType, lastType2 and lastModified, which onReceive writes and getLastTypes
         * reads and resets.
         */
        private final Object lock = new Object();
        /**
         * Holds the most recent classification, while lastType2 holds the one before it;
         * lastModified is the elapsed-realtime time of the latest broadcast, which is compared
         * against the 500 ms interval.
         */
        private EnumSet<ConfirmType> lastType = EnumSet.noneOf(ConfirmType.class);
        private EnumSet<ConfirmType> lastType2 = EnumSet.noneOf(ConfirmType.class);
        private static final long INTERVAL_FOR_DETECTING_USER_OPERATION = 500;
        private long lastModified = 0;
        private final List<String> skipNameList;

        /**
         * コンストラクタ(FGAPIインテント用)
         * @param activityName : 受信対象外とする自アクティビティ名
         */
        ForegroundChangeReceiver(String activityName) {
            // 受信対象外のアクティビティ名リストを作成
            List<String> list = new ArrayList<>();
            // CONFIRM_BASEの画面情報を取得
            ConfirmScreenInfo confirmScreenInfo = FujitsuConfirmHelper.typeToInfo.get(ConfirmType.CONFIRM_BASE);
            // CONFIRM_BASEのアクティビティ名を対象外に追加
            if (confirmScreenInfo != null) list.add(toActivityName(confirmScreenInfo.componentName));
            // 自アクティビティ名を対象外に追加
            list.add(activityName);
            skipNameList = Collections.unmodifiableList(list);
        }

        /**
         * センサ認証画面までがアプリ切り替え直後のため
         * 省略された画面の種別、入れ替え後の画面種別を返す
         * @return センサ認証種別
         */
        public EnumSet<ConfirmType> getLastTypes() {

            synchronized (lock) { //戻り値を返す際にlockをかける
                // 直近がCONFIRM_BASEのみ、または受信直後なら一つ前の種別を採用
                boolean combine;
                // Example: with lastType2 {FINGERPRINT} and lastType {CONFIRM_BASE, PASSWORD,
                // PATTERN} from the settings package received 200 ms ago, combine is true and the
                // result is {FINGERPRINT}; if that broadcast came 800 ms ago, combine is false and
                // the result is {PASSWORD, PATTERN}.
                combine = lastType.contains(ConfirmType.CONFIRM_BASE)
                        && lastType2.size() != 0
                        && (lastType.size() == 1 || SystemClock.elapsedRealtime() - lastModified < INTERVAL_FOR_DETECTING_USER_OPERATION
                );
                // packageToTypeの共有セットを書き換えないようコピーする
                EnumSet<ConfirmType> ret = EnumSet.copyOf(combine ? lastType2 : lastType);
                // CONFIRM_BASE is dropped only when other types remain, so a lone {CONFIRM_BASE}
                // or {UNKNOWN} is returned unchanged.
                if (ret.size() > 1) {
                    ret.remove(ConfirmType.CONFIRM_BASE);
                }
                // Storing the result and clearing lastType2 makes a repeated call with no new
                // broadcast return the same set, because combine needs a non-empty lastType2.
                lastType = ret;
                lastType2 = EnumSet.noneOf(ConfirmType.class);
                return EnumSet.copyOf(ret);//2重呼び出しの場合に中身を残すため、コピー
            }
        }

        /**
         * FGAPIインテントを検知する（Activity名とパッケージ名で）
         * 加えて、保存したパス情報から一致するものがあるかを判定
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals(FujitsuConfirmHelper.TARGET_ACTION))
                return;
            // Fgapiのインテントの検知に成功すると Bundle に [Activity名,パッケージ名]　が格納される
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;
            // Bundle に格納された Activity名とパッケージ名を取得
            String activityName = bundle.getString(FujitsuConfirmHelper.TARGET_KEY_ACTIVITY_NAME);
            String packageName = bundle.getString(FujitsuConfirmHelper.TARGET_KEY_PACKAGE_NAME);
            Log.d(FujitsuConfirmHelper.TAG, "foreground changed" + ": activity=" + activityName + ", package=" + packageName);

            EnumSet<ConfirmType> newType = null;

            // FGAPIインテントでActivity名が取得できている場合の処理
            if (activityName != null) {
                // 対象外のアクティビティは無視する
                if (skipNameList.contains(activityName)) {
                    return;
                }
                // activityToTypeに格納されているデータから、センサ認証画面かを判定
                ConfirmType confirmType = FujitsuConfirmHelper.activityToType.get(activityName);
                if (confirmType != null)
                    newType = EnumSet.of(confirmType);
            }
            // FGAPIインテントでパッケージ名が取得できている場合の処理
            else if (packageName != null) {
                // packageToTypeに格納されているデータから、センサ認証画面かを判定
                newType = FujitsuConfirmHelper.packageToType.get(packageName);
            }
            // 判定できなかった場合はUNKNOWN
            if (newType == null)
                newType = EnumSet.of(ConfirmType.UNKNOWN);

            //アプリ切替で画面種別が省略される場合があるので直前のデータを保持
            synchronized (lock) {
                lastModified = SystemClock.elapsedRealtime();
                // Shifting the history instead of replacing it keeps the previous screen available
                // for getLastTypes to fall back to.
                lastType2 = lastType;
                lastType = newType;
            }
        }
    }
}
