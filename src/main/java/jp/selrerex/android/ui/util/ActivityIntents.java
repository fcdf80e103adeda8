/*
 * Builds the intent that opens the app through the same entry as the launcher, for callers that
 * may not be activities.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.EntryActivity;

/**
 * 画面を起動するIntentの作成
 */
public class ActivityIntents {

    private ActivityIntents() {
    }

    /**
     * アプリの起動(ランチャーと同じ入口)のIntent. サービスからも起動できるよう新しいタスクで起動する.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // EntryActivity is started directly when the package manager has no launcher intent for
        // this package.
        if (intent == null) {
            intent = new Intent(context, EntryActivity.class);
        }
        // Starting an activity from a service or other non-activity context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
