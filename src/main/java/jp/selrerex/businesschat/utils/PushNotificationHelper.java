/*
 * Turns incoming push data into app behaviour. handlePushNotification builds the message text,
 * broadcasts it inside the app when the app is in front with the screen on, and, unless the push's
 * chat is the one open, posts a chat notification and may refresh the local chat database.
 * handlePushWhenReceivedCallAndOffline hands an incoming call to CallManager, or opens the
 * incoming-call screen by one of several paths chosen by call mode, app foreground state, Android
 * version and lock state. Foreground detection uses isActivePCG on newer builds, and database
 * updates run through a new request executor and DAO session per call.
 */
package jp.selrerex.businesschat.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.selrerex.android.ui.util.ActivityIntents;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;
import jp.selrerex.businesschat.chatupdate.ChatDBListener;
import jp.selrerex.businesschat.pagination.UpdateChatDbRequest;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.ChatDbChangeEvent;
import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.models.greendao.DatabaseHelper;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.services.custom.ChatNotificationService;
import jp.selrerex.businesschat.services.robospice.OkHttpService;
import jp.selrerex.businesschat.services.robospice.RoboSpiceConfigService;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.VibrationAndSoundService;
import jp.selrerex.resources.R;

public class PushNotificationHelper {

    /**
     * Tag for the call-routing debug lines below.
     */
    private static final String TAG = "p";

    /**
     * pushContentType must be a numeric string: "3" marks a missed call, "2" skips the
     * notification part, and Integer.valueOf below throws on anything non-numeric.
     */
    @SuppressLint("NewApi") // isInteractive() will call in above Android Api 20
    public static void handlePushNotification(String chatId, String messageId, String organizationId,
                                              String sender_first_name, String sender_last_name,
                                              String password, String pushContentType, String senderUserId,
                                              Context context) {
        String message;
        // push type 3 is a missed call
        if (pushContentType.equals(String.valueOf(3))) {
            // A missed call first clears the pending call and its offline-call notification before
            // the text is built.
            CallManager.INSTANCE.releasePendingCall();
            CallManager.INSTANCE.removeNotificationReceivedCallWhenOffline(context);
            // In this file the ringing service is started only on the call-anywhere path, so it is
            // stopped only when that mode is on.
            if (!UserSession.isCallAnywhereModeDisable()) {
                VibrationAndSoundService.stopService(context);
            }
            // trim strips leading or trailing whitespace from the joined first and last name.
            message = context.getResources().getString(R.string.msg_missed_call) + " " + NameUtils.concatDisplayName(sender_first_name, " ", sender_last_name).trim();
        } else {
            message = context.getResources().getString(R.string.msg_from) + " " + NameUtils.concatDisplayName(sender_first_name, " ", sender_last_name).trim();
        }
        boolean isActive = false;
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Newer builds check the foreground processes; older builds compare the package of the top
        // activity in the first running task, which assumes at least one task is returned.
        if (NameUtils.isBuildOver(20)) {
            isActive = isActivePCG(activityManager, context);
        } else {
            String runningPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            isActive = runningPackageName.equalsIgnoreCase(context.getPackageName());
        }

        // api over 19
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is used from API 20 on, isScreenOn before it.
        boolean isSceeenOn = NameUtils.isBuildOver(19) ? pm.isInteractive() : pm.isScreenOn();

        // 新着メッセージを表示する
        // SpikaEnterpriseApp is active ?
        if (isActive && isSceeenOn) {
            int currentOrgId = UserSession.getOrganizationId();
            if (String.valueOf(currentOrgId).equals(organizationId)) {
                Intent intent = new Intent();
                intent.setAction("PushIntentAction");
                intent.putExtra("message_id", messageId);
                intent.putExtra("chat_id", chatId);
                intent.putExtra("user_id", senderUserId);
                intent.putExtra("PushType", pushContentType);
                intent.putExtra("PushMessage", message);
                intent.putExtra("password", password);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

        // check if current chat is opened
        String activeChatId = BaseChatActivity.getActiveChatId();
        // This check does not depend on the broadcast above, so a foreground app with a different
        // chat open gets both the broadcast and a system notification.
        if (!chatId.equals(activeChatId)) {
            // Type 2 returns here, before any notification or database update.
            if (Integer.valueOf(pushContentType) == 2) {
                return;
            }
            // A non-empty stored token, together with a message id and a logged-in session, is
            // what permits the database updates and picks the PendingIntent flags below.
            String onlyMentionOn = SpikaEnterpriseApp.getSharedPreferences()
                    .getToken();

            // An extra database update made before the notification, only for messages the current
            // user sent.
            if (senderUserId.equals(UserSession.getUserId()) && onlyMentionOn != null && !onlyMentionOn.equals("") && messageId != null && SpikaEnterpriseApp.isLoggedIn()) {
                updateDBInBackground(context, chatId, messageId);
            }
            NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);

            Intent notificationIntent = new Intent(context, ChatNotificationService.class);
            notificationIntent.putExtra("chat_id", chatId);
            notificationIntent.putExtra("message_id", messageId);
            notificationIntent.putExtra("PushType", pushContentType);
            notificationIntent.putExtra("FromNotification", true);
            notificationIntent.putExtra("password", password);
            notificationIntent.putExtra("organization_id", organizationId);

            // The chat id is both the PendingIntent request code and the notification id, so each
            // chat keeps one notification that a newer push replaces; chat "42" posts notification
            // 42, and the id must be numeric.
            int requestId = Integer.valueOf(chatId);
            PendingIntent intent;
            // Without a token, FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this chat
            // and makes a new one with these extras; with one, the existing intent keeps its
            // identity, gets the new extras and can fire only once.
            if (onlyMentionOn == null || onlyMentionOn.equals("")) {
                intent = PendingIntent.getService(context, requestId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
                intent = PendingIntent.getService(context, requestId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // From Android O a notification needs an existing channel; creating one again with the
            // same id leaves the user's settings for it intact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.new_message_channel_name);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(context.getString(R.string.new_message_channel_id), name, importance);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Tapping the notification and the "open chat" action fire the same PendingIntent to
            // ChatNotificationService; the lights turn on for 2000 ms and off for 5000 ms.
            Notification builder =
                    new NotificationCompat.Builder(context, context.getString(R.string.new_message_channel_id))
                            .setContentTitle(context.getResources()
                                    .getString(R.string.app_name))
                            .setWhen(System.currentTimeMillis()).setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setContentIntent(intent).setAutoCancel(true).setContentText(message)
                            .addAction(
                                    android.R.drawable.ic_menu_view,
                                    context.getString(R.string.open_chat), intent)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setSmallIcon(R.drawable.icon_notification)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.icon)).setDefaults(515)
                            .setLights(4433370, 2000, 5000).build();


            mNotifyMgr.notify(requestId, builder);
            // Runs after the notification is posted, and for every sender, not just the current
            // user.
            if (onlyMentionOn != null && !onlyMentionOn.equals("") && messageId != null && SpikaEnterpriseApp.isLoggedIn()) {
                updateDBInBackground(context, chatId, messageId);
            }
        }
    }

    // Handle message for incoming call remaining when App is in Offline

    public static void handlePushWhenReceivedCallAndOffline(Context context, String chatId, String messageId,
                                                            String organizationId, String sender_first_name, String sender_last_name, String senderUserId) {
        // With call-anywhere mode off, the call is stored as pending and CallManager handles it,
        // directly when the app is active or through a notification when it is not.
        if (UserSession.isCallAnywhereModeDisable()) {
            CallManager.INSTANCE.setPendingCall(chatId, messageId,
                    organizationId, sender_first_name, sender_last_name, senderUserId);
            if (NameUtils.isActiveApp(context)) {
                CallManager.INSTANCE.receivedCallWhenOfflineAndAppActive();
            } else {
                CallManager.INSTANCE.showNotificationWhenReceivedCallButOfflineAndAppInactive(context);
            }
        } else {
            // With the mode on, a push is ignored while a call is already ringing or in progress,
            // or when no stored user info or WebRTC host exists for the sender in the retained
            // preferences.
            if (CallManager.INSTANCE.isBusinessChatIncomingCall() || CallManager.INSTANCE.isBusinessChatCalling()) {
                return;
            }
            if (UserSession.getUserInfoForIncomingCalll(SpikaEnterpriseApp.getRetainSharedPreferences().instance(), senderUserId) == null) {
                return;
            }
            String webRtcHost = UserSession.getWebRTCHostOfUser(context, SpikaEnterpriseApp.getRetainSharedPreferences().instance(), senderUserId);
            if (TextUtils.isEmpty(webRtcHost)) {
                return;
            }
            // The pending call is stored only after every check passes, so an ignored push leaves
            // none behind.
            CallManager.INSTANCE.setPendingCall(chatId, messageId,
                    organizationId, sender_first_name, sender_last_name, senderUserId);
            if (!NameUtils.isActiveApp(context)) {
                // Android 10 and later block starting activities from the background, so a
                // notification with a full-screen intent is used instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    Log.d(TAG, "receive call in new mode + inactive app + > android P ");
                    openIncomingCallByFullScreenPendingIntent(context, sender_first_name, sender_last_name);
                } else {
                    // On Android P or lower a locked device gets the over-lock activity started
                    // directly.
                    if (DeviceInfo.wasDeviceLocked(context)) {
                        Log.d(TAG, "receive call in new mode + inactive app +  <= android P + device was locked");
                        openIncomingCallByStartOverLockActivityDirectly(context);
                    } else {
                        // When unlocked, the screen is woken if off, and the top-activity check
                        // runs 100 ms later on the main thread: if the app's activity is showing,
                        // only the sockets restart, otherwise the launch intent is started first.
                        if (!DeviceInfo.isScreenOn(context)) {
                            NameUtils.wakeUpScreen(context);
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (CallManager.INSTANCE.isCurrentActivityTop()) {
                                Log.d(TAG, "receive call in new mode + inactive app + currentAct is showing + <= android P");
                                openIncomingCallByRestartSocket(context);
                            } else {
                                Log.d(TAG, "receive call in new mode + inactive app + currentAct is not showing + <= android P");
                                openIncomingCallByLaunchIntent(context);
                            }
                        }, 100);
                    }
                }

            } else {
                // An active app only needs its socket connections restarted for the call to come
                // in.
                openIncomingCallByRestartSocket(context);
            }
        }

    }

    /*
     * common utility function
     */
    public static boolean isActivePCG(ActivityManager activityManager, Context context) {
        // Collects the packages of every process at IMPORTANCE_FOREGROUND and returns true when
        // this app's own package is among them.
        Set<String> activePackages = new HashSet<String>();
        List<ActivityManager.RunningAppProcessInfo> pInfo = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : pInfo) {
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(appInfo.pkgList));
            }
        }

        String[] activePackagesArray = activePackages.toArray(new String[activePackages.size()]);
        for (String activePackage : activePackagesArray) {
            if (activePackage.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a high-priority call notification whose full-screen intent opens
     * IncomingCallOverLockScreenActivity, starts ringing and wakes the screen; dismissing the
     * notification fires the stop intent, which ends the ringing.
     */
    private static void openIncomingCallByFullScreenPendingIntent(Context context, String sender_first_name, String sender_last_name) {
        Intent fullScreenIntent = new Intent(context, IncomingCallOverLockScreenActivity.class);
        // A fixed request code of 2, so repeated calls reuse and update the same PendingIntent.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 2, fullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.push_offline_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The call notification has its own channel, separate from the chat message channel.
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.push_offline_channel_id), name, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        VibrationAndSoundService.startService(context);
        Intent stopSound = VibrationAndSoundService.getStopIntent(context);
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 0,
                stopSound, 0);

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appName = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
        // The sender name is lowercased with the default locale and put into the format string of
        // the message.
        String senderName = NameUtils.concatDisplayName(sender_first_name, " ", sender_last_name).toLowerCase(Locale.getDefault());
        String notificationMessage = context.getString(R.string.call_received_when_offline_notification_message, senderName);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, context.getString(R.string.push_offline_channel_id))
                        .setSmallIcon(R.drawable.icon_notification)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_CALL)
                        .setFullScreenIntent(fullScreenPendingIntent, true)
                        .setDeleteIntent(stopPendingIntent)
                        .setContentTitle(appName)
                        .setContentText(notificationMessage)
                        .setAutoCancel(true);

        if (notificationManager != null) {
            // The notification id is read from a string resource, so that resource must hold a
            // number.
            notificationManager.notify(Integer.parseInt(context.getString(R.string.notification_id_received_call_when_offline)), builder.build());
        }
        NameUtils.wakeUpScreen(context);

    }

    /**
     * Brings the app's launch activity to the front, then restarts the sockets so the call can
     * arrive.
     */
    private static void openIncomingCallByLaunchIntent(Context context) {
        context.startActivity(ActivityIntents.getLaunchIntent(context));
        CallManager.INSTANCE.restartAllConnectionToSocket(context);
    }

    private static void openIncomingCallByRestartSocket(Context context) {
        CallManager.INSTANCE.restartAllConnectionToSocket(context);
    }

    /**
     * Starting the activity directly is used only on Android P or lower in this file.
     */
    private static void openIncomingCallByStartOverLockActivityDirectly(Context context) {

        IncomingCallOverLockScreenActivity.start(context);
    }

    /**
     * Opens the app database writable, makes a fresh DAO session and a new request executor for
     * each call, and runs an UpdateChatDbRequest for the given chat and message.
     */
    private static void updateDBInBackground(final Context context, final String chatId,
                                             final String messageId) {
        final DatabaseHelper helper = new DatabaseHelper(context, "SpikaEnterprise.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        final DaoSession daoSession = new DaoMaster(db).newSession();
        RequestExecutor spiceManager = new RoboSpiceConfigService(OkHttpService.class);
        UpdateChatDbRequest updateChatDbRequest = new UpdateChatDbRequest(daoSession,
                spiceManager, chatId, messageId, new ChatDBListener() {

            @Override
            public void onChatDBChanged(ChatDbChangeEvent changeEvent) {
                // The database helper is closed only when the request reports a chat database
                // change, so the connection stays open until then.
                helper.close();
            }
        });
        // Results go to a plain SpiceRequestListener; the database work itself is done by the
        // request.
        spiceManager.execute(updateChatDbRequest,
                new SpiceRequestListener<>());
    }
}
