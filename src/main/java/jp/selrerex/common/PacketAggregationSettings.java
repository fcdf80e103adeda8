/*
 * Reads, for a given Context, whether the app manifest turns on an extra header for packet
 * aggregation by looking up one boolean meta-data entry.
 */
package jp.selrerex.common;

import android.content.Context;
import android.support.annotation.NonNull;

import jp.selrerex.common.text.ManifestUtils;

public class PacketAggregationSettings {
    /*
     * application(clear)
     *
     * <meta-data android:name="enable_packetaggregation_extraheader"
     *            android:value="true" />
     */
    public static String METADATA_ENABLE_PACKETAGGREGATION_EXTRAHEADER = "enable_packetaggregation_extraheader";

    private Context context = null;

    public PacketAggregationSettings(@NonNull Context context) {
        this.context = context;
    }

    /**
     * AndroidManifest.xmlの設定値を取得する。
     * @return パケットアグリゲーション用の拡張ヘッダをつけるかどうか
     */
    public boolean isAppendExtraHeaderForPacketAggregation() {
        // Passes the stored Context to ManifestUtils; the key must match the meta-data
        // android:name shown in the comment above.
        return ManifestUtils.getManifestMetadataBoolean(context, METADATA_ENABLE_PACKETAGGREGATION_EXTRAHEADER);
    }
}
