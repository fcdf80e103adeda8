/*
 * Builds and posts one ongoing notification that lists the stored widget entries as phone rows.
 * showPickupNotify reads the entries and fills up to three rows of the expanded layout, plus the
 * first entry into the collapsed layout. Each row gets a PendingIntent built by
 * intentCallPhoneFromNotify. When there are more than three entries, a more button that opens
 * OverScreenActivity is added. With no entries it removes the notification instead, and because
 * the notification ID is fixed, each call replaces the one posted before.
 */
package jp.selrerex.android.widget.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import jp.selrerex.android.ui.helper.actions.LauncherUriUtil;
import jp.selrerex.android.ui.helper.actions.UrlInfo;
import jp.selrerex.android.widget.WidgetDrawables;
import jp.selrerex.android.widget.WidgetIds;
import jp.selrerex.android.widget.WidgetLayouts;
import jp.selrerex.android.widget.WidgetStrings;
import jp.selrerex.android.widget.ui.OverScreenActivity;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;

public class PickupNotifier {
    /**
     * Shared by notify and cancel, so clearing removes exactly the notification that
     * showPickupNotify posted.
     */
    private static final int NOTIFICATION_CODE = 196;
    /**
     * Used for every call row; rows still get separate PendingIntents when their Intent data
     * differs, since matching compares the Intent's action and data as well as this code.
     */
    private static final int CALLING_REQUEST_CODE = 11;
    private static final int MORE_CONTACTS_CODE = 12;
    /**
     * Index i of each of these three arrays belongs to row i; the loops below index them from 0 up
     * to 2, matching the literal 3 they use.
     */
    private static int[] arrayIdParents = {WidgetIds.parentView_1, WidgetIds.parentView_2, WidgetIds.parentView_3};
    private static int[] arrayIdLabels = {WidgetIds.tv_phone_name_1, WidgetIds.tv_phone_name_2, WidgetIds.tv_phone_name_3};
    private static int[] arrayIdNumbers = {WidgetIds.tv_phone_number_1, WidgetIds.tv_phone_number_2, WidgetIds.tv_phone_number_3};

    /**
     * Removes the notification, and does nothing if the notification service is unavailable.
     */
    private static void clearPickupNotify(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_CODE);
        }
    }

    /**
     * Converts an entry's URL and number into an Intent through LauncherUriUtil. It returns null
     * when no UrlInfo can be built, and in that case the row gets no click action.
     */
    private static Intent intentCallPhoneFromNotify(String url, String number) {
        UrlInfo urlInfo = LauncherUriUtil.createUrlInfo(url, null, number, LauncherUriUtil.getPrefixKey(url), number);
        if (urlInfo != null) {
            final String action = LauncherUriUtil.getPhoneIntentAction(urlInfo);
            Uri data = urlInfo.getUri();
            if (urlInfo.getBaseUri().toString().contains("tel://")) {
                data = LauncherUriUtil.telSchemeFilter(urlInfo.getUri());
            }
            Intent intent = new Intent(action, data);
            // View intents get the browsable category; other actions are left as they are.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            }
            return intent;
        }
        return null;
    }

    public static void showPickupNotify(Context context) {
        final List<WidgetModel> widgetModels = new WidgetDataStore(context).getDataForWidget();

        // データが存在しない場合、呼び出し元へ戻る
        if (widgetModels == null || widgetModels.isEmpty()) {
            clearPickupNotify(context);
            return;
        }

        // hidden and show phone view layout
        final RemoteViews expandedNotification = new RemoteViews(context.getPackageName(), WidgetLayouts.layout_expanded_notification);
        int sizeModels = widgetModels.size();
        // Example: 5 entries give maxView 3 and show the more button; 2 entries give maxView 2,
        // and the loop below hides the row at index 2.
        int maxView = Math.min(sizeModels, 3);
        for (int i = 0; i < maxView; i++) {
            WidgetModel model = widgetModels.get(i);
            expandedNotification.setViewVisibility(arrayIdParents[i], View.VISIBLE);
            expandedNotification.setTextViewText(arrayIdLabels[i], model.getLabel());
            expandedNotification.setTextViewText(arrayIdNumbers[i], model.getNumber());
            // set calling click
            Intent intent = intentCallPhoneFromNotify(model.getUrl(), model.getNumber());
            if (intent != null) {
                // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent with this
                // Intent's extras rather than keeping the old ones.
                PendingIntent pendingIntentOne = PendingIntent.getActivity(context, CALLING_REQUEST_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                expandedNotification.setOnClickPendingIntent(arrayIdParents[i], pendingIntentOne);
            }
        }

        // hidden phone view layout
        for (int j = maxView; j < 3; j++) {
            expandedNotification.setViewVisibility(arrayIdParents[j], View.GONE);
        }

        // show btn more if sizeModels > 3
        if (sizeModels > 3) {
            // The more button gets a click action and becomes visible only here; with three or
            // fewer entries this method does not touch it.
            Intent intentMore = new Intent(context, OverScreenActivity.class);
            PendingIntent pendingIntentMore = PendingIntent.getActivity(context, MORE_CONTACTS_CODE, intentMore,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            expandedNotification.setOnClickPendingIntent(WidgetIds.btn_more, pendingIntentMore);
            expandedNotification.setViewVisibility(WidgetIds.btn_more, View.VISIBLE);
        }

        // The collapsed view always shows the first entry, which exists because the empty case
        // returned above.
        final WidgetModel model = widgetModels.get(0);
        final RemoteViews collapsedNotificationLayout = new RemoteViews(context.getPackageName(), WidgetLayouts.layout_collapsed_notification);
        collapsedNotificationLayout.setViewVisibility(WidgetIds.parentView_1, View.VISIBLE);
        collapsedNotificationLayout.setTextViewText(WidgetIds.tv_phone_name_1, model.getLabel());
        collapsedNotificationLayout.setTextViewText(WidgetIds.tv_phone_number_1, model.getNumber());

        // set calling click - collapsed_notification_layout
        Intent intent = intentCallPhoneFromNotify(model.getUrl(), model.getNumber());
        if (intent != null) {
            PendingIntent pendingIntentOne = PendingIntent.getActivity(context, CALLING_REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            collapsedNotificationLayout.setOnClickPendingIntent(WidgetIds.parentView_1, pendingIntentOne);
        }

        // start notify
        String channelIdNotify = context.getString(WidgetStrings.channel_notification_id);
        // The notification is marked ongoing and not auto-cancelled, so tapping a row does not
        // dismiss it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelIdNotify)
                .setSmallIcon(WidgetDrawables.icon_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(false)
                .setOngoing(true)
                .setCustomContentView(collapsedNotificationLayout)
                .setCustomBigContentView(expandedNotification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is built only on API 26 and above, with default importance; on older
        // versions the builder's PRIORITY_HIGH applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            String channelName = context.getString(WidgetStrings.channel_notification_message);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelIdNotify, channelName, importance);
            notificationManager.createNotificationChannel(channel);

            // setChannelId build
            builder.setChannelId(channelIdNotify);
        }
        // Issue the notification
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_CODE, builder.build());
        }
    }
}
