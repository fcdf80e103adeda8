/*
 * Keeps the chat module's process-wide state in static fields: three preference stores made by
 * initialize from the application context, and flags for login, suspension, a call in the
 * background and the socket, plus a pending picture path. The preference getters return null until
 * initialize has run. The flag accessors only store and read plain statics, with no
 * synchronization. restartSocket and stopSocket start or stop SocketService and record the state
 * that wasSocketStopped reports.
 */
package jp.selrerex.businesschat.extendables;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.selrerex.businesschat.utils.ColorPreferences;
import jp.selrerex.businesschat.webrtc.socket.SocketService;

/**
 * Process-wide state of the chat module: its preferences, the login and suspend flags, the call
 * socket and the path of a pending Samsung camera picture. initialize must run first.
 */
public class SpikaEnterpriseApp {

    private static Context sContext;
    private static Preferences sPreferences;
    private static RetainPreferences sRetainPreferences;
    private static ColorPreferences sColorPreferences;

    private static boolean sLoggedIn;
    private static boolean sSuspended;
    /**
     * Starts true, so wasSocketStopped reports the socket as stopped until restartSocket first
     * runs.
     */
    private static boolean sSocketStopped = true;
    private static boolean sCallInBackground;
    private static String sSamsungImagePath;

    public static void initialize(Application application) {
        // The application context is stored, so this static field holds no screen.
        sContext = application.getApplicationContext();
        sPreferences = new Preferences(sContext);
        sRetainPreferences = new RetainPreferences(sContext);
        sColorPreferences = new ColorPreferences(sContext);
    }

    public static Preferences getSharedPreferences() {
        return sPreferences;
    }

    public static RetainPreferences getRetainSharedPreferences() {
        return sRetainPreferences;
    }

    public static ColorPreferences getColorPreferences() {
        return sColorPreferences;
    }

    public static boolean isLoggedIn() {
        return sLoggedIn;
    }

    public static void setLogin(boolean loggedIn) {
        sLoggedIn = loggedIn;
    }

    public static boolean isSuspended() {
        return sSuspended;
    }

    public static void setSuspended(boolean suspended) {
        sSuspended = suspended;
    }

    public static boolean isCallInBackground() {
        return sCallInBackground;
    }

    public static void setCallInBackground(boolean callInBackground) {
        sCallInBackground = callInBackground;
    }

    public static String samsungImagePath() {
        return sSamsungImagePath;
    }

    public static void setSamsungImagePath(String path) {
        sSamsungImagePath = path;
    }

    /**
     * Starts the call socket service (again).
     */
    public static void restartSocket() {
        // Before initialize there is no context to start the service with, so the call does
        // nothing and the stopped flag keeps its value.
        if (sContext == null) {
            return;
        }
        sSocketStopped = false;
        sContext.startService(new Intent(sContext, SocketService.class));
    }

    public static void stopSocket() {
        // The flag is set before the context check, so the socket counts as stopped even when
        // initialize has not run and no service was stopped.
        sSocketStopped = true;
        if (sContext == null) {
            return;
        }
        sContext.stopService(new Intent(sContext, SocketService.class));
    }

    public static boolean wasSocketStopped() {
        return sSocketStopped;
    }

    /**
     * Preferences of the signed-in chat user; cleared on logout.
     */
    public static class Preferences {
        private static final String TOKEN = "token";
        private final SharedPreferences sharedPreferences;

        Preferences(Context context) {
            sharedPreferences = context.getSharedPreferences("spikaPrefs", Context.MODE_PRIVATE);
        }

        public String getToken() {
            // Returns an empty string, not null, when no token has been saved.
            return sharedPreferences.getString(TOKEN, "");
        }

        /**
         * apply writes to disk in the background, but getToken sees the new value at once.
         */
        public void saveAuthToken(String token) {
            sharedPreferences.edit().putString(TOKEN, token).apply();
        }


        /**
         * Any key the caller gives goes into the same file as the token, so clear removes these
         * values too.
         */
        public void setCustomBoolean(String key, boolean value) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }



        /**
         * Empties the whole spikaPrefs file, token and custom booleans alike.
         */
        public void clear() {
            sharedPreferences.edit().clear().apply();
        }
    }

    /**
     * Preferences kept across logouts: the chat users of the services, used for incoming calls.
     */
    public static class RetainPreferences {
        private final SharedPreferences sharedPreferences;

        RetainPreferences(Context context) {
            // A separate file, so Preferences.clear leaves it alone; only clearUserInfos empties
            // it.
            sharedPreferences = context.getSharedPreferences("spikaRetainPrefs", Context.MODE_PRIVATE);
        }

        /**
         * Gives callers the raw SharedPreferences, so they read and write their own keys.
         */
        public SharedPreferences instance() {
            return sharedPreferences;
        }

        public void clearUserInfos() {
            sharedPreferences.edit().clear().apply();
        }
    }
}
