/*
 * Maps a profile label shown to the user to its stored key through two parallel string-array
 * resources, matched by index.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;

import jp.selrerex.resources.R;

public class ProfileKeyMapper {

    public static String mapToKey(String displayKey, Context context) {
        String[] displayKeys = context.getResources().getStringArray(R.array.profile_detail_keys);
        String[] keys = context.getResources().getStringArray(R.array.profile_detail_values);
        int indexKey = -1;
        boolean hasKey = false;

        // The loop does not stop at a match, so a label listed twice maps to its last index; the
        // values array needs at least as many entries.
        for (int i = 0; i < displayKeys.length; i++) {
            if (displayKeys[i].equals(displayKey)) {
                hasKey = true;
                indexKey = i;
            }
        }

        if (!hasKey) {
            // Unknown labels are returned unchanged.
            return displayKey;
        }

        return keys[indexKey];

    }
}
