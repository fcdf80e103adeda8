/*
 * Listens for phone state changes and shares one static queue of pending contact-deletion tasks
 * with the timer threads. addDeleteTask schedules a task to fire after 30 seconds and also queues
 * it. When the call goes idle, the first queued task whose caller ID matches is removed, its timer
 * is cancelled and the contact is deleted at once. If the timer fires first, the task removes
 * itself from the queue, so each task's deletion starts from only one of the two paths. On
 * ringing, an incoming-call toast is shown.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import jp.selrerex.android.ui.helper.sound.IncomingCall;

/**
 * 電話の着信、終話を検知する機能。
 * TelephonyManager#listen に自インスタンスを登録することで有効になります。
 */
public class PhoneCallReceiver extends PhoneStateListener {

    private static final String TAG = "PhoneReceiver";

    /**
     * The queue is static and touched from telephony callbacks and Timer threads, so every access
     * is made inside synchronized(queue).
     */
    private static List<DeleteContactTask> queue = new LinkedList<>();

    private Context context;

    /**
     * コンストラクタ
     * このクラスの利用者は、TelephonyManager#listenに自インスタンスを登録してください。
     *
     * @param context アプリケーションコンテキスト
     */
    public PhoneCallReceiver(Context context) {
        this.context = context;
    }

    /**
     * キューに対して自動着信応答時に削除するアドレス帳登録データを追加します。
     * 30秒後にも削除を実行します。
     *
     * @param context
     * @param call        APIから返ってきたオブジェクト
     * @param contactUri
     */
    public static void addDeleteTask(Context context, IncomingCall call, Uri contactUri) {
        DeleteContactTask task = new DeleteContactTask(context, call, contactUri);

        // Each task gets its own Timer thread. The task is scheduled before it is queued, so the
        // timer may already be counting while addTask waits for the lock.
        new Timer("timer").schedule(task, TimeUnit.SECONDS.toMillis(30));
        addTask(task);
    }

    /**
     * キューにタスクを追加します。
     *
     * @param task
     */
    static void addTask(DeleteContactTask task) {
        Log.d(TAG, "start addTask");
        synchronized (queue) {
            queue.add(task);
        }
    }

    /**
     * キューからタスクを削除します。
     *
     * @param task
     */
    public static void deleteTask(DeleteContactTask task) {
        synchronized (queue) {
            // A task that is not in the queue is ignored, for example one already taken by
            // popTask.
            if (queue.contains(task)) {
                queue.remove(task);
            }
        }
    }

    /**
     * 削除対象をキューからポップして削除する。
     * 1回キューに追加されたタスクは実行後に削除される。
     *
     * @param number
     */
    private void execDeleteTask(String number) {
        DeleteContactTask task = popTask(number);
        if (task != null) {
            // Cancelling stops the pending timer run, so the contact is deleted here and not again
            // after 30 seconds.
            task.cancel();
            task.deleteAddressData();
        }
    }

    /**
     * 登録データをキューから取り出します
     *
     * @param number
     * @return 該当するタスクがない場合、null
     */
    private static DeleteContactTask popTask(String number) {
        Log.d(TAG, "find=" + number);
        synchronized (queue) {
            // Only the first matching task is taken; other tasks for the same number stay queued.
            // Returning right after remove keeps the for-each iterator from being advanced over
            // the changed list.
            for (DeleteContactTask task : queue) {
                if (task.isMatch(number)) {
                    queue.remove(task);
                    return task;
                }
            }
        }
        Log.d(TAG, "not found");
        return null;
    }

    /**
     * Telephonyサービスから呼び出されるコールバック。
     * 着信、終話時に呼ばれます。
     *
     * @param state
     * @param incomingNumber
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        Log.i(TAG, "onCallStateChanged state=" + state + " number=" + incomingNumber);

        switch (state) {
            // On idle, the number is the one passed by the telephony service; a null or empty
            // number finds no task.
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(TAG, "idle number=" + incomingNumber);
                execDeleteTask(incomingNumber);
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Log.d(TAG, "ringing number=" + incomingNumber);

                // Android6.0以降はオーバーレイ権限がある場合のみ表示する
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean canDraw = Settings.canDrawOverlays(context);
                    if (canDraw) {
                        IncomingCallToast.execute(context, incomingNumber);
                    }
                    Log.d(TAG, "overlay permission=" + canDraw);
                } else {
                    IncomingCallToast.execute(context, incomingNumber);
                }
                break;
        }
    }
}
