/*
 * Turns a ServiceAccount's settings into WidgetModels. transform flattens the account list into a
 * string map and keeps keys whose first '_'-separated part is "callpickup" in any case. It groups
 * them by the number in the third part and builds one model per group, in ascending order of that
 * number.
 */
package jp.selrerex.common.data.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

/**
 * WidgetModelのビルダー
 */
public class WidgetModelBuilder {

    // サービス情報のキー
    public static final String PREFIX_KEY = "callpickup";

    public static boolean canBuild(String key) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        String column[] = key.split("_");
        // Case-insensitive prefix check: "CallPickup_url_2" passes, "other_url_2" does not.
        return PREFIX_KEY.equals(column[0].toLowerCase());
    }

    public static Integer getNum(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        String columns[] = key.split("_");
        if (columns.length > 2) {
            // Example: "callpickup_url_2" gives 2. A third part that is not an integer makes
            // parseInt throw NumberFormatException.
            return Integer.parseInt(columns[2]);
        } else {
            return null;
        }
    }

    /**
     * サービス情報からWidgetModelの変換する
     *
     * @return WidgetModelのリスト
     */
    public static final List<WidgetModel> transform(ServiceAccount service) {
        Map<String, String> datas = ServiceAccountUtil.toStringMap(service.getList());
        // TreeMap keeps the groups sorted by index, so the output order follows the numbers in the
        // keys, not the map's iteration order.
        Map<Integer, WidgetEntryBuilder> map = new TreeMap<>();
        for (Map.Entry<String, String> entry : datas.entrySet()) {
            if (canBuild(entry.getKey())) {
                Integer num = getNum(entry.getKey());
                if (num == null) {
                    continue;
                }
                if (!map.containsKey(num)) {
                    // The constructor consumes this first entry; later entries with the same index
                    // are added to the same builder.
                    map.put(num, new WidgetEntryBuilder(entry));
                } else {
                    map.get(num).addEntry(entry);
                }
            }
        }

        // build
        List<WidgetModel> datas2 = new ArrayList<>();
        for (WidgetEntryBuilder entryBuilder : map.values()) {
            WidgetModel data = entryBuilder.build();
            if (data != null) {
                datas2.add(data);
            }
        }
        return datas2;
    }

}
