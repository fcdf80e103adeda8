/*
 * Connects a socket service with the URL and auth key from the start intent, and relays each
 * string of online user ids it emits to EventBus as a PresenceEvent on the main thread.
 * startServiceSocket and stopService are the entry points; each start with an intent replaces the
 * previous subscription, and onDestroy drops the current one.
 */
package jp.selrerex.android.renew.addressbook.presentation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import jp.selrerex.android.renew.addressbook.data.model.event.PresenceEvent;
import jp.selrerex.android.renew.addressbook.data.socket.ContactSocketService;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;

/**
 * Keeps the presence socket of the contact list open while the list is shown, and posts a
 * PresenceEvent with the online user ids each time the socket reports them.
 */
public class CheckPresenceService extends Service {
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_AUTH_KEY = "extra_auth_key";

    /**
     * Holds the subscription to the online-id stream, so that a restart or onDestroy can cancel
     * it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public static void startServiceSocket(Context context, String url, String authKey) {
        Intent intent = new Intent(context, CheckPresenceService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AUTH_KEY, authKey);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, CheckPresenceService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no URL or key, so nothing is connected.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Clearing first keeps an older stream from posting events alongside the new one when the
        // service is started again.
        disposable.clear();
        ContactSocketService socketService = new NetworkModule().getBaseWebSocketRepository();
        socketService.connectWebSocket(intent.getStringExtra(EXTRA_URL),
                intent.getStringExtra(EXTRA_AUTH_KEY));
        Observable<String> onlineIds = socketService.getListIdOnlineUser();
        // A null stream leaves the service running with no subscription and no events.
        if (onlineIds != null) {
            disposable.add(onlineIds.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String ids) {
                            // Ids arrive comma-joined, so "12,34" becomes the list ["12", "34"],
                            // and an empty string becomes a list with one empty id.
                            EventBus.getDefault().post(new PresenceEvent(Arrays.asList(ids.split(","))));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            e.printStackTrace();
                        }
                    }));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }
}
