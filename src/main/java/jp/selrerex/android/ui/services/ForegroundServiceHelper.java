/*
 * Keeps running services in the foreground on Android M and later, all under one shared
 * notification ID. enterForegroundIfNeeded registers a service in a static map keyed by class name
 * and calls startForeground with a notification built by getNotification. leaveForegroundIfNeeded
 * unregisters the service and stops foreground with notification removal. Because every service
 * uses the same ID, that removal also affects the others, so when services remain registered, each
 * one implementing ForegroundNotificationListener is told to call reEnterForegroundIfNeeded, which
 * posts the notification again without touching the map. Below M all three public methods return
 * without doing anything.
 */
package jp.selrerex.android.ui.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;

public class ForegroundServiceHelper {
    /**
     * フォアグラウンド通知のIDです。
     */
    private static final int FOREGROUND_NOTIFICATION_ID = StringRes2.foreground_notification_id;

    /**
     * フォアグラウンドサービス一覧
     */
    private static Map<String, Service> foregroundServices = new HashMap<>();

    /**
     * フォアグラウンド通知のChannel ID
     */
    private static final String CHANNEL_ID = "channel_foreground_notification";

    /**
     * フォアグラウンドサービスリストにサービスを登録する
     *
     * @param service 実行中のサービス
     */
    private static synchronized void addToForegroundServiceList(@NonNull Service service) {
        // Keeps the first registered instance for a class name instead of replacing it.
        if (foregroundServices.containsKey(service.getClass().getName())) {
            return;
        }
        foregroundServices.put(service.getClass().getName(), service);
    }

    /**
     * フォアグラウンド動作であればフォアグラウンド状態にする
     *
     * @param service フォアグラウンド状態にするサービス
     */
    public static void enterForegroundIfNeeded(@NonNull Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A class already in the map returns here, so startForeground is not called a second
            // time for it.
            if (foregroundServices.containsKey(service.getClass().getName())) {
                return;
            }
            addToForegroundServiceList(service);

            service.startForeground(FOREGROUND_NOTIFICATION_ID, getNotification(service));
        }
    }

    /**
     * フォアグラウンド通知を取得する
     *
     * @param context コンテキスト
     * @return フォアグラウンド通知
     */
    private static Notification getNotification(@NonNull Context context) {
        // On O and later a notification needs a channel, so the channel with CHANNEL_ID is created
        // on each call before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O以上の場合はチャンネルを作成し、チャンネルIDをセットする
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "foreground_notification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageManager packageManager = context.getPackageManager();
        String name = (String) packageManager.getApplicationLabel(applicationInfo);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableRes2.icon_notification)
                .setContentText(context.getString(StringRes2.foreground_service_is_running, name))
                .setAutoCancel(false);

        // Before O there is no channel, so the title and minimum priority are set on the
        // notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setContentTitle(name)
                    .setPriority(Notification.PRIORITY_MIN);
        }

        return builder.build();
    }

    /**
     * フォアグラウンドサービスリストが空かどうかを取得する
     *
     * @return フォアグラウンドサービスリストが空か
     */
    private static synchronized boolean isForegroundServiceListEmpty() {
        return foregroundServices.size() == 0;
    }

    /**
     * フォアグラウンド動作であればサービスのフォアグラウンド状態を解除する
     *
     * @param service フォアグラウンド状態を解除するサービス
     */
    public static void leaveForegroundIfNeeded(@NonNull Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        removeFromForegroundServiceList(service.getClass().getName());

        // Passing true removes the notification, which shares its ID with every other registered
        // service.
        service.stopForeground(true);

        // Example: services A and B are registered and B leaves; A is still in the map, so A
        // receives onNotificationDisappeared and posts the notification again through
        // startForeground.
        if (!isForegroundServiceListEmpty()) {
            notifyForegroundNotificationDisappeared();
        }
    }

    /**
     * フォアグラウンドサービスの通知が消えたことを通知する
     */
    private static void notifyForegroundNotificationDisappeared() {
        for (Map.Entry<String, Service> entry : foregroundServices.entrySet()) {
            if (entry.getValue() == null || !(entry.getValue() instanceof ForegroundNotificationListener)) {
                continue;
            }
            ForegroundNotificationListener listener = (ForegroundNotificationListener)entry.getValue();
            listener.onNotificationDisappeared();
        }
    }

    /**
     * フォアグラウンド動作であればフォアグラウンド状態に再度入る
     *
     * @param service フォアグラウンド状態にするサービス
     */
    public static void reEnterForegroundIfNeeded(@NonNull Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        service.startForeground(FOREGROUND_NOTIFICATION_ID, getNotification(service));
    }

    /**
     * フォアグラウンドサービスリストにから、サービスを削除する
     *
     * @param serviceName 削除するフォアグラウンドサービスの名前
     */
    private static synchronized void removeFromForegroundServiceList(@NonNull String serviceName) {
        foregroundServices.remove(serviceName);
    }
}
