/*
 * Gathers the key/value pairs that share one index into a single WidgetModel. Each key is split on
 * '_' and its second part chooses the field the value fills. A later value for the same field
 * overwrites an earlier one. build copies what was gathered, so fields never seen stay null, or
 * false for the flag.
 */
package jp.selrerex.common.data.store;

import java.util.Map;

import jp.selrerex.common.util.StringUtils;

public class WidgetEntryBuilder {

    private String label;
    private String number;
    private String url;
    private boolean onoff;

    public WidgetEntryBuilder(Map.Entry<String, String> entry) {
        addEntry(entry);
    }

    public void addEntry(Map.Entry<String, String> entry) {
        String key = entry.getKey();

        // Example: "callpickup_label_3" splits into [callpickup, label, 3]. Keys with two or fewer
        // parts are ignored.
        String columns[] = key.split("_");
        if (columns.length <= 2) {
            return;
        }
        // Lowercased because getSuffixKey matches exactly, so "LABEL" and "Label" both map to
        // label; unknown suffixes are skipped.
        WidgetSuffixKey suffixKey = WidgetSuffixKey.getSuffixKey(columns[1].toLowerCase());
        if (suffixKey == null) {
            return;
        }
        switch (suffixKey) {
            case label:
                label = entry.getValue();
                break;
            case number:
                number = entry.getValue();
                break;
            case url:
                url = entry.getValue();
                break;
            case onoff:
                onoff = parseBoolean(entry.getValue());
                break;
        }
    }

    /**
     * build
     */
    public WidgetModel build() {
        WidgetModel data = new WidgetModel();
        data.setLabel(label);
        data.setNumber(number);
        data.setUrl(url);
        data.setOnOff(onoff);
        return data;
    }

    /**
     * "true"(大文字小文字を問わない) と "1" を真と判定する。
     */
    public boolean parseBoolean(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }

        // Example: "TRUE" and "1" give true; "yes", "0" or null give false.
        return ("true".equals(value.toLowerCase()) || "1".equals(value));
    }
}
