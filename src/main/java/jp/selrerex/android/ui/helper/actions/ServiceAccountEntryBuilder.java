/*
 * Gathers the onoff, label and url values that share one launcher index and builds a
 * ServiceAccountItem from them, or null when onoff or label is missing. Only the third
 * underscore-separated part of a key is read here, so the caller must group the entries by index
 * before adding them.
 */
package jp.selrerex.android.ui.helper.actions;

import android.util.Log;

import java.util.Map;

import jp.selrerex.common.util.StringUtils;

/**
 * {@link ServiceAccountUtil}用補助クラス
 */
public class ServiceAccountEntryBuilder {
    private Boolean onoff;
    private String label;
    private String url;

    public ServiceAccountEntryBuilder(Map.Entry<String, String> entry) {
        addEntry(entry);
    }

    public void addEntry(Map.Entry<String, String> entry) {
        String key = entry.getKey();
        // Example: "Launcher_tel_label_1" splits into four parts and its third part "label"
        // selects the label field; a key with three or fewer parts is dropped without logging, and
        // a later value for the same field overwrites an earlier one.
        String[] split = key.split("_");
        if (split.length > 3) {
            if ("onoff".equals(split[2].toLowerCase())) {
                onoff = parseBoolean(entry.getValue());
            } else if ("label".equals(split[2].toLowerCase())) {
                label = entry.getValue();
            } else if ("url".equals(split[2].toLowerCase())) {
                url = entry.getValue();
            } else {
                Log.w("UCServiceUtil", "Not found key=" + key);
            }
        }
    }

    public ServiceAccountItem build() {
        Log.d("UCServiceUtil", "start build");
        if (onoff == null) {
            Log.w("UCServiceUtil", "Not found OnOff");
            return null;
        }
        if (label == null) {
            Log.w("UCServiceUtil", "Not found label");
            return null;
        }
        ServiceAccountItem serviceAccountItem = new ServiceAccountItem();
        serviceAccountItem.setOnoff(this.onoff);
        serviceAccountItem.setLabel(this.label);
        serviceAccountItem.setUrl(this.url);
        Log.d("UCServiceUtil", "end build ret=" +serviceAccountItem);
        return serviceAccountItem;
    }

    /**
     * Empty input gives null, which leaves onoff unset so build returns null; "true" in any case,
     * or "1", gives true; any other text such as "0" gives false, which still yields an item.
     */
    public Boolean parseBoolean(String s) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return "true".equals(s.toLowerCase()) || "1".equals(s);
    }
}
