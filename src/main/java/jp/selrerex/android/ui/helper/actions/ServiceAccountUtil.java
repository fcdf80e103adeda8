/*
 * Turns a flat map of provider key strings into a ServiceAccountList. createSetting reads two
 * fixed keys. createAccount keeps only keys shaped "Launcher_<type>_<field>_<index>" for one type,
 * groups them by index into ServiceAccountEntryBuilder instances, and builds one item per complete
 * group. getUCServiceAccountList applies these to the same map, once for the setting and once each
 * for "tel" and "mail", and its ServiceAccount overload turns a null account into an empty list
 * numbered -1.
 */
package jp.selrerex.android.ui.helper.actions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

/**
 * JSONのロンチャーキー文字列を変換
 */
public class ServiceAccountUtil {
    private static final String TAG = "UCServiceUtil";

/*
CUコネクトキー(連携プロバイダではない)の例
    [CUConnect]
        error=
        out=0
        cmd=0
        cucmExtensionNum=10000
        ulPort=
        ul_url_vrc_url=
        dlPort=
        dlIpAddress=
        callserver_url=
        error_screen=
        update_flg=1
        update_device_time=0
        ul_url_vrc_onoff=
        update_proid=

CUコネクトキー(連携プロバイダの例)

        "0": [
            "Launcher_mail_onoff_0",
            "1"
        ],
        "1": [
            "Launcher_tel_onoff_0",
            "1"
        ],
        "2": [
            "Launcher_tel_onoff_1",
            "1"
        ],
        "3": [
            "Launcher_mail_label_0",
            "11111"
        ],
        "4": [
            "Launcher_mail_label_1",
            "11111"
        ],
        "5": [
            "Launcher_tel_label_0",
            "22222"
        ],
        "6": [
            "Launcher_tel_label_1",
            "22222"
        ],
        "7": [
            "Launcher_mail_url_0",
            "3333"
        ],
        "8": [
            "Launcher_mail_url_1",
            "3333"
        ],
        "9": [
            "Launcher_tel_url_0",
            "44444"
        ],
        "10": [
            "Launcher_tel_url_1",
            "44444"
        ]

     */

    /**
     * 変換可能かどうかを判断
     * "Launcher_mail_label_1" のように4つ以上に区切られているかで判断
     *
     * @param type      電話か、メールか「mail」または「tel」指定
     * @param entryName キー文字列
     * @return 判断結果:true 変換可能
     */
    public static boolean canBuild(String type, String entryName) {
        if (StringUtils.isEmpty(entryName)) {
            return false;
        }
        String[] s = entryName.split("_");
        // The first part is compared case-insensitively, but type is compared with the lowercased
        // second part, so type must be passed in lowercase: "Launcher_TEL_url_0" matches "tel" and
        // never "TEL".
        return s.length > 3 && "launcher".equals(s[0].toLowerCase()) && type.equals(s[1].toLowerCase());
    }

    /**
     * JSON文字列から指定した種別のUCServiceAccount型に変更
     *
     * @param type 電話か、メールか「mail」または「tel」指定
     * @param map  キー文字列
     * @return 変換結果
     */
    public static List<ServiceAccountItem> createAccount(String type, Map<String, String> map) {
        // A TreeMap keeps the builders sorted by index, so the returned list runs in ascending
        // index whatever order the source map iterates in.
        Map<Integer, ServiceAccountEntryBuilder> builders = new TreeMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (!canBuild(type, entry.getKey())) {
                continue;
            }
            Integer num = getNum(type, entry.getKey());
            if (num == null) {
                continue;
            }

            // The first entry for an index creates its builder and later entries are added to it;
            // with the sample keys, index 0 for "tel" gathers onoff "1", label "22222" and url
            // "44444" into one item.
            if (!builders.containsKey(num)) {
                builders.put(num, new ServiceAccountEntryBuilder(entry));
            } else {
                ServiceAccountEntryBuilder builder = builders.get(num);
                builder.addEntry(entry);
            }
        }

        List<ServiceAccountItem> items = new ArrayList<>();

        // A group lacking onoff or label builds to null and is dropped, so the list may be shorter
        // than the number of indexes seen, or empty, but it is never null.
        for (ServiceAccountEntryBuilder builder : builders.values()) {
            ServiceAccountItem serviceAccountItem = builder.build();
            if (serviceAccountItem != null) {
                items.add(serviceAccountItem);
            }
        }
        Log.d(TAG, "createAccount size=" + items.size());
        return items;
    }

    /**
     * JSON文字列から以下のUCServiceAccountSetting型に変更
     *
     * @param map キー文字列
     * @return 変換結果
     */
    public static ServiceAccountSetting createSetting(Map<String, String> map) {
        ServiceAccountSetting setting = new ServiceAccountSetting();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys are matched exactly and case-sensitively; a missing key leaves its field null,
            // yet a setting object is always returned.
            if ("cucmExtensionNum".equals(entry.getKey())) {
                setting.setCucmExtension(entry.getValue());
            } else if ("callserver_url".equals(entry.getKey())) {
                setting.setCallserverUrl(entry.getValue());
            }
        }
        Log.d(TAG, " setting=" + setting);
        return setting;
    }

    /**
     * 電話orメール指定でキーの末尾の数値を取得
     * @param type 電話か、メールか「mail」または「tel」指定
     * @param entryName キー文字列
     * @return 末尾の番号
     */
    public static Integer getNum(String type, String entryName) {
        if (StringUtils.isEmpty(entryName)) {
            return null;
        }
        String[] s = entryName.split("_");
        // The fourth part must be decimal digits, because Integer.parseInt throws
        // NumberFormatException otherwise and the exception propagates out of createAccount; for
        // example, "Launcher_mail_url_1" gives 1.
        return s.length > 3 ? Integer.parseInt(s[3]) : null;
    }

    /**
     * プロファイルNo、プロバイダキーの情報から設定情報、アカウントを落として取得
     * @param profileNo プロファイルNo
     * @param data プロバイダキー情報
     * @return 処理結果
     */
    private static ServiceAccountList getUCServiceAccountList(int profileNo, List<PropertyItem> data) {
        // Converts the property items to a string map through the data-layer class that has the
        // same simple name, then reuses the map overload.
        return getUCServiceAccountList(profileNo, jp.selrerex.android.data.file.ServiceAccountUtil.toStringMap(data));
    }


    /**
     * プロファイルNo、プロバイダキーの情報から設定情報、アカウントを落として取得
     * @param profileNo プロファイルNo
     * @param data プロバイダキー情報
     * @return 処理結果
     */
    public static ServiceAccountList getUCServiceAccountList(int profileNo, Map<String, String> data) {
        Log.d(TAG, "start getUCServiceAccountList");
        // The profile number is stored as the list's provider number.
        ServiceAccountList ucServiceAccountList = new ServiceAccountList(profileNo);
        ucServiceAccountList.setSetting(createSetting(data));
        ucServiceAccountList.setPhone(createAccount("tel", data));
        ucServiceAccountList.setMail(createAccount("mail", data));
        return ucServiceAccountList;
    }

    /**
     * プロバイダキー型からロンチャーキー型に変換
     * @param account プロバイダキー型
     * @return ロンチャーキー型
     */
    @NonNull
    public static ServiceAccountList getUCServiceAccountList(@Nullable ServiceAccount account) {
        // A null account yields a list numbered -1 whose setting and lists are null, so callers
        // get a non-null object but must still check its parts.
        return account != null ? getUCServiceAccountList(account.getProviderNo(), account.getList()) : new ServiceAccountList(-1);
    }
}
