/*
 * Provides the home-screen widget that hosts the stored entry list. onReceive handles every
 * broadcast: after the base dispatch it may restart the lock screen service. It then re-binds each
 * placed instance through onUpdate and tells the host to reload the list, which makes
 * PhoneListFactory re-read its data. updateAppWidget connects each instance's list to
 * ListViewWidgetService, sets the empty view and click template, and shows a pickup notification.
 */
package jp.selrerex.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import jp.selrerex.android.widget.lockscreen.LockScreenScheduler;
import jp.selrerex.android.widget.notification.PickupNotifier;

public class WidgetCallProvider extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(),
                WidgetLayouts.new_app_widget);

        Intent svcIntent = new Intent(context, ListViewWidgetService.class);
        views.setRemoteAdapter(WidgetIds.listview, svcIntent);
        views.setEmptyView(WidgetIds.listview, WidgetIds.empty_view);

        Intent clickIntent = new Intent();
        // Rows supply their own action and URI through fill-in intents, so the template intent is
        // left blank. With request code 0 and no flags, every instance gets the same
        // PendingIntent.
        PendingIntent clickPI = PendingIntent.getActivity(context, 0, clickIntent, 0);

        views.setPendingIntentTemplate(WidgetIds.listview, clickPI);
        appWidgetManager.updateAppWidget(appWidgetId, views);

        // Runs once per widget instance on each update, not once per broadcast.
        PickupNotifier.showPickupNotify(context);
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The lock screen service is stopped, and started again when the widget store has entries,
        // only on Lollipop and later. Older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LockScreenScheduler.startServiceLockScreen(context, true);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                WidgetCallProvider.class));

        // Skips the refresh when no instance is placed, so the host is never asked to update an
        // empty id set.
        if (null != appWidgetIds && appWidgetIds.length > 0) {
            this.onUpdate(context, appWidgetManager, appWidgetIds);
            appWidgetManager
                    .notifyAppWidgetViewDataChanged(appWidgetIds, WidgetIds.listview);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Update each of the widgets with the remote adapter
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
