/*
 * Turns push payloads into user-facing alerts and handles the taps and dismissals of those alerts.
 * start() queues a "send" event, and onHandleIntent routes each intent by its EVENT_MESSAGE extra.
 * A send first goes to the business chat service if that service claims it. Otherwise it is
 * classed as an announcement, a new mail or a CUCM incoming call, and all three post under one
 * shared notification ID. The one exception is a CUCM call while the app is in the foreground,
 * which is broadcast as ACTION instead. Tap and delete intents come back to this same service as
 * "click" and "delete" events, and mAnnounceData carries the announcement text from the send into
 * the tap intent.
 */
package jp.selrerex.android.ui.util;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ServiceActionActivity;
import jp.selrerex.android.ui.helper.sound.IncomingCall;
import jp.selrerex.android.ui.helper.sound.IncomingCallBuilder;
import jp.selrerex.android.ui.helper.sound.SoundNotificationHelper;
import jp.selrerex.common.data.businesschat.BusinessChatService;

public class NotificationService extends IntentService {

    /**
     * Action of the in-app broadcast that showAlertIncommingMessage sends for a foreground
     * incoming call, with extras "title", "message" and an optional "sound".
     */
    public static final String ACTION = "Selrerex GCMService Action";
    private static final String GCM_KEY_ANNOUNCE = "announce";
    private static final String GCM_KEY_ANNOUNCE_ALERT = "alert";
    private static final String GCM_KEY_NEWMAIL_TITLE        = "newmail.title";
    private static final String GCM_KEY_NEWMAIL_MESSAGE      = "newmail.message";
    private static final String GCM_KEY_CUCM_CUCM_CALLERID   = "cucm_callerid";
    private static final String GCM_KEY_CUCM_CALLERID        = "callerid";
    private static final String GCM_KEY_CUCM_TIME            = "time";
    private static final String GCM_KEY_CUCM_ANONYMOUS       = "anonymous";
    private static final String GCM_KEY_CUCM_DEFAULT         = "default";
    private static final String GCM_KEY_CUCM_ALERT           = "alert";
    /**
     * Extra key whose value, one of the three constants below, picks the branch in onHandleIntent.
     */
    private static final String EVENT_MESSAGE                = "event.newmail.message";
    private static final String EVENT_MESSAGE_SEND           = "send";
    private static final String EVENT_MESSAGE_CLICK          = "click";
    private static final String EVENT_MESSAGE_DELETE         = "delete";
    /**
     * Set only by sendNotificationAnnounce and reset at the start of every send, then read by
     * createNotificationIndent. It must be set before the builder is made so the announcement tap
     * intent carries the text.
     */
    private String mAnnounceData = null;

    private NotificationManager mNotificationManager;
    /**
     * Never changed, so every notification posted here replaces the previous one; earlier texts
     * survive only in the unread list shown by the inbox style.
     */
    private static int NotiicationID = 1;

    public NotificationService() {
        super("NotificationService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. A missing or unknown event
     * does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final long time = PerfTimer.start();
        Bundle extras = intent.getExtras();
        if (!extras.isEmpty()) {
            String event = extras.getString(EVENT_MESSAGE);

            PerfTimer.debug("msg=%s", event);
            if (event != null) {
                if (EVENT_MESSAGE_SEND.equals(event)) {
                    sendNotification(this.getApplicationContext(), extras);
                } else if (EVENT_MESSAGE_CLICK.equals(event)) {
                    onClickNotification(this.getApplicationContext(),extras);
                } else if (EVENT_MESSAGE_DELETE.equals(event)) {
                    onDeleteNotification(this.getApplicationContext(),extras);
                }
            }
        }
        PerfTimer.end(time);
    }

    /**
     * Targets whichever activity the application maps to TOP_ACTIVITY, marking the launch with the
     * LaunchFromEntry extra.
     */
    private Intent crateTopActivityIntent(Context context) {
        SelrerexApplication app = (SelrerexApplication) this.getApplication();
        Intent topIntent;
        topIntent = new Intent(context, app.dispatchActivity(ActivityScreen.TOP_ACTIVITY) );
        topIntent.putExtra("LaunchFromEntry", true);
        return topIntent;
    }

    /**
     * An announcement tap opens ServiceActionActivity with the text and keeps the unread badge.
     * Any other tap clears the badge and opens the top screen. NEW_TASK is needed because these
     * activities start from a service context.
     */
    private void onClickNotification(Context context, Bundle bundle) {
        if( isAnnounce( bundle ) ){
            String announce = bundle.getString( GCM_KEY_ANNOUNCE );
            Intent intent = new Intent( context, ServiceActionActivity.class );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.putExtra( GCM_KEY_ANNOUNCE, announce );
            startActivity( intent );
            return;
        }
        UnreadBadge.clearUnreadCountBadge( context );

        Intent intent = crateTopActivityIntent(context );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Fires when the user dismisses the notification, so the unread list and count start over.
     */
    private void onDeleteNotification(Context context, Bundle bundle) {
        UnreadBadge.clearUnreadCountBadge( context );
    }

    /**
     * Copies the push extras as they are and adds the "send" marker that onHandleIntent expects.
     */
    public static void start(Context context, Bundle extras) {
        Intent service = new Intent(context,NotificationService.class);
        service.putExtras(extras);
        service.putExtra(EVENT_MESSAGE,EVENT_MESSAGE_SEND);
        context.startService(service);
    }

    /**
     * Delete and click intents differ only in extras, so callers pass distinct request codes (1
     * and 2) to keep two separate PendingIntents. FLAG_UPDATE_CURRENT overwrites the stored extras
     * so the latest announcement data applies.
     */
    private PendingIntent createNotificationIndent(String msg, int requestCode, Context context) {
        Intent i = new Intent(context,this.getClass());
        i.putExtra(EVENT_MESSAGE, msg);
        if (mAnnounceData != null) {
            i.putExtra(GCM_KEY_ANNOUNCE, mAnnounceData);
        }
        return PendingIntent.getService(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendNotification(Context context, Bundle bundle) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared so that text from an earlier announcement does not ride along on the tap intent
        // of a mail or call notification.
        mAnnounceData = null;

        //Spika処理の追加
        Intent spikaIntent = new Intent();
        spikaIntent.putExtras(bundle);
        BusinessChatService spikaService = ((SelrerexApplication) this.getApplication()).getSpikaManager();
        // A business chat payload is handed over entirely and gets none of the notification
        // handling below.
        if( spikaService != null && spikaService.containsChatIDKeyBusinessChat(spikaIntent) ){
            spikaService.onHandleIntentBusinessChat(spikaIntent, this);
            return;
        }

        // Order matters: announcement wins over mail, and whatever isNewmail rejects is treated as
        // a call.
        if (isAnnounce(bundle)) {
            sendNotificationAnnounce(context,bundle);
        } else if (isNewmail(bundle)) {
            sendNotificationNewMail(context,bundle);
        } else {
            sendNotificationCucm(context,bundle);
        }
    }
    /**
     * CUCMの着信時の処理.
     * @param context コンテキスト
     * @param bundle 1プッシュの伝文データ
     */
    private void sendNotificationCucm(final Context context, final Bundle bundle) {
        // Builds the call from the push bundle. Sound, address and the sound resource id all come
        // from this object from here on.
        IncomingCall call = new IncomingCallBuilder( context ).build( bundle );
        //アプリ設定から着信音が鳴らさない場合falseが設定されている。
        boolean isCucmCallSound = ((SelrerexApplication) getApplication() ).getAppPreferences().getBoolean("CucmCallSound", true );
        if (!isCucmCallSound) {
            //アプリ設定から着信音鳴らさない場合は、データ（IncomingCall）にサウンドを設定しない
            call.setSound(null);
        }

        // When isAllPullAddress reports true, the address in the call is left as received instead
        // of being replaced through contact lookup.
        if(IncomingCallToast.isAllPullAddress(context)){
            PerfTimer.debug( "skip replaceAddress" );
        }
        else {
            PerfTimer.debug( "replaceAddress" );
            ContactUtil.replaceAddress(context, call);
        }


        // In the foreground the app shows its own dialog through a broadcast; in the background a
        // status bar notification is posted with the unread list.
        if (isForeGround(context)) {
            showAlertIncommingMessage(context, call);
        }
        else {
            notiryIncommingMessage(context, call);
        }
    }
    /**
     * フォアグランド状態のチェック.
     * @param context
     * @return フォアグランド状態ならtrue
     */
    private boolean isForeGround( Context context ) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> applist = manager.getRunningAppProcesses();
        // Only the first process whose name equals the package name decides the result; if no such
        // process is listed, the answer is false.
        for (ActivityManager.RunningAppProcessInfo info : applist) {
            if (info.processName.equals(this.getPackageName())) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }
    /**
     * True when both mail fields are present, or when cucm_callerid is absent. For example, a
     * bundle with only newmail.title is handled as mail with a null message. Only a bundle that
     * has cucm_callerid and lacks a mail field reaches the call path.
     */
    private boolean isNewmail(Bundle bundle) {
        String title = bundle.getString( GCM_KEY_NEWMAIL_TITLE );
        String message = bundle.getString( GCM_KEY_NEWMAIL_MESSAGE );
        String callerId = bundle.getString( GCM_KEY_CUCM_CUCM_CALLERID );
        if (title != null && message != null) {
            return true;
        } else if (callerId == null) {
            return true;
        }
        return false;
    }

    private boolean isAnnounce( Bundle bundle) {
        String data = bundle.getString( GCM_KEY_ANNOUNCE );
        // An empty announce string counts as no announcement.
        if (data != null && data.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The alert text serves as both ticker and body. Sound id 0 makes the builder use the default
     * notification sound.
     */
    private void sendNotificationAnnounce(Context context, Bundle bundle) {
        createChannel();
        String data = bundle.getString( GCM_KEY_ANNOUNCE );
        mAnnounceData = data;
        String alert = bundle.getString( GCM_KEY_ANNOUNCE_ALERT );
        String title = getString( StringRes2.Announce_Notice_Title );
        String message = alert;
        String text = alert;
        NotificationCompat.Builder builder = initNotificationCompatBuilder(context, title, message, text, 0);
        mNotificationManager.notify(NotiicationID, builder.build());
    }
    /**
     * The text is added to the unread list before the builder runs, so the count it reads already
     * includes this mail.
     */
    private void sendNotificationNewMail(Context context, Bundle bundle) {
        createChannel();
        String title = bundle.getString(GCM_KEY_NEWMAIL_TITLE);
        String message = bundle.getString(GCM_KEY_NEWMAIL_MESSAGE);

        PerfTimer.debug( "title_selrerex = " + title );
        PerfTimer.debug( "message_selrerex = " + message );

        String text = getMailText(title, message);
        UnreadBadge.addUnreadBadge( context, text);
        String tickermsg = title;
        NotificationCompat.Builder builder = initNotificationCompatBuilder(context, title, tickermsg, message, 0 );
        mNotificationManager.notify(NotiicationID, builder.build());
    }
    /**
     * Title "Hello" with message "Hi" gives "Hello Hi". A 20-character title keeps its first 15
     * characters plus "... " before the message. A null part is skipped.
     */
    private static String getMailText(String title, String message) {
        final int CountTxt = 15;
        StringBuilder strbuf = new StringBuilder();
        if(title != null){
            if (title.length() < CountTxt) {
                strbuf.append( title );
                strbuf.append(" ");
            } else {
                strbuf.append( title.substring(0, CountTxt) );
                strbuf.append("... ");
            }
        }
        if(message != null){
            strbuf.append(message);
        }
        return strbuf.toString();
    }

    /**
     * Builds the shared notification on the channel that createChannel registers. Both tap and
     * delete route back to this service. The unread count chosen by the caller's addUnreadBadge
     * decides between a single message and an inbox summary.
     */
    private NotificationCompat.Builder initNotificationCompatBuilder(Context context, String title, String ticker, String message, Integer soundResId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder( this, getString( StringRes2.new_message_channel_id ) );
        // The large icon is set only below Lollipop.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP  ){
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes2.icon ));
        }
        builder.setSmallIcon( DrawableRes2.icon_notification );
        builder.setTicker( ticker );
        //LED点灯
        builder.setLights( Color.WHITE, 1000, 500);
        //着信音・通知バイブを設定
        int defaults;
        // A positive resource id plays that raw sound and drops DEFAULT_SOUND from the defaults.
        // For example, id 0 gives the default sound plus vibrate and lights.
        if (soundResId > 0) {
            //用意されたサウンドを利用
            builder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + soundResId));
            defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);

        // （通知タップ時に）ユーザが通知を消すと自動消去
        builder.setAutoCancel(true);
        builder.setDeleteIntent( createNotificationIndent(EVENT_MESSAGE_DELETE,1,context) );
        builder.setContentIntent( createNotificationIndent(EVENT_MESSAGE_CLICK,2,context) );
        //端末の機能を使って通知が飛んだ時刻を設定する
        builder.setWhen(System.currentTimeMillis());
        // 優先度は数値が大きいほど最優先
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP  ){
            builder.setPriority(128);
        }
        int unreadCount = UnreadBadge.getUnreadCount();
        // With 3 unread texts the title is the formatted summary with 3, the badge number is 3,
        // and the inbox lists them. Lines past the tenth are dropped.
        if (unreadCount > 1) {
            builder.setContentTitle(String.format(getString(StringRes2.notification_dispmessage), unreadCount));
            builder.setNumber(unreadCount);
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            int max = 10; //最大10行
            int line = 0;
            for (String txt : UnreadBadge.getUnreadBadgeTextList()) {
                if (line >= max) break;
                style.addLine(txt);
                line++;
            }
            builder.setStyle(style);
        } else {
            builder.setContentTitle(title);
            builder.setContentText(message);
        }
        return builder;
    }
    /**
     * Background incoming call. The title depends on isPullAddress, the text joins the unread
     * list, and the call's own sound id selects a custom or default sound.
     */
    private void notiryIncommingMessage(Context context, IncomingCall call) {
        createChannel();
        String title = getString(IncomingCallToast.isPullAddress(context) ?
                        StringRes2.notification_title : StringRes2.notification_incomming_title);
        String text = SoundNotificationHelper.getNotifygMessage(context, call);
        UnreadBadge.addUnreadBadge(context, text);
        String tickermsg = text;
        NotificationCompat.Builder builder = initNotificationCompatBuilder(context, title, tickermsg, text, call.getSoundResId());
        mNotificationManager.notify( NotiicationID, builder.build());
    }
    /**
     * Runs before every notify on API 26 and above so that the channel ID passed to the builder
     * exists; older versions have no channels.
     */
    private void createChannel(){
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ){
            return;
        }
        //通知の管理を行うオブジェクトを生成
        NotificationManager notificationManager =  getSystemService( NotificationManager.class );
        if( notificationManager == null ){
            return;
        }
        //通知チャンネルのオブジェクトを生成
        NotificationChannel notificationChannel =
                new NotificationChannel( getString(StringRes2.new_message_channel_id),
                        getString(StringRes2.new_message_channel_name),
                        NotificationManager.IMPORTANCE_HIGH);
        //通知チャンネルを用いて、通知を管理するオブジェクトに通知チャンネルを設定
        notificationManager.createNotificationChannel( notificationChannel );
    }
    /**
     * Broadcast limited to this package by setPackage. The sound extra is added only for a
     * positive resource id.
     */
    private void showAlertIncommingMessage(Context context, IncomingCall call) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        int id = IncomingCallToast.isPullAddress( context ) ?
                        StringRes2.notification_title : StringRes2.notification_incomming_title;
        intent.putExtra("title", getString( id ) );
        intent.putExtra("message", SoundNotificationHelper.getDialogMessage(context, call));
        if (call.getSoundResId() > 0) {
            intent.putExtra("sound", call.getSoundResId());
        }
        sendBroadcast( intent );
    }
}
