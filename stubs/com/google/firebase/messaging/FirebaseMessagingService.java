package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseMessagingService (firebase-messaging is not served): no push
 * connection; an Intent started on the service is handed to onMessageReceived with its extras as
 * the message data, a new-token Intent (newTokenIntent) to onNewToken.
 */
public abstract class FirebaseMessagingService extends Service {

    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    /**
     * The Intent that hands the app's messaging service (the one answering MESSAGING_EVENT) the
     * installation's token: made once per installation (the package name and a random id) and kept
     * in the stand-in's own preferences; null once handed, or when no service answers.
     */
    public static Intent newTokenIntent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (prefs.contains("token") || services.isEmpty()) {
            return null;
        }
        String token = context.getPackageName() + ":" + UUID.randomUUID();
        prefs.edit().putString("token", token).commit();
        return new Intent(ACTION_NEW_TOKEN).setClassName(context, services.get(0).serviceInfo.name)
                .putExtra("token", token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
