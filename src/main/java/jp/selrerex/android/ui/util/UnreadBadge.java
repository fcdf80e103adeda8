/*
 * Keeps an in-memory list of unread notice texts and shows their count as a launcher icon badge
 * through ShortcutBadger. Adding a text updates the badge, and clearing empties the list and
 * removes the badge. The list is static, so all callers share it.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 未読件数アイコンバッジ設定
 */
public class UnreadBadge {

    private static List<String> unreadTexts = new ArrayList<String>();

    public static int getUnreadCount() {
        return unreadTexts.size();
    }

    public static List<String> getUnreadBadgeTextList() {
        // Returns the live list, not a copy, so changes made by the caller also change the badge
        // count.
        return unreadTexts;
    }

    public static void clearUnreadCountBadge(final Context context) {
        unreadTexts.clear();
        try {
            // Any Throwable from the badge library is only logged, because the launcher may not
            // support badges.
            ShortcutBadger.removeCountOrThrow(context);
        } catch (Throwable ex) { // 全てのThrowableを捕捉
            Log.w("setApplicationBadge", ex);
        }
    }

    public static void addUnreadBadge(final Context context, final String text) {
        // The newest text goes first in the list.
        unreadTexts.add(0, text);

        setApplicationBadge(context, unreadTexts.size());
    }

    private static void setApplicationBadge(final Context context, final int cnt) {
        try {
            // 99件以上は99
            final int num = (cnt > 99) ? 99 : cnt;
            if (cnt < 0) {
                clearUnreadCountBadge(context);
                return;
            }

            Log.v("setApplicationBadge", "cnt=" + cnt + " num=" + num);

            // Setting Badges
            ShortcutBadger.applyCountOrThrow(context, num);
        } catch (Throwable ex) { // 全てのThrowableを捕捉
            Log.w("setApplicationBadge", ex);
        }
    }
}
