package jp.selrerex.android.ui.helper.push;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import jp.selrerex.android.ui.preference.FcmPrefs;

/**
 * The push registration id (device token) kept in FcmPrefs. A stored id belongs to the app
 * version it was stored with; after an update it no longer counts and is cleared by setup.
 */
public final class PushRegistration {

    private PushRegistration() {
    }

    /**
     * Prepares the push preferences and drops a registration id left by another app version.
     */
    public static void setup(Context context, Application application) throws PushSetupException, PushDialogException {
        FcmPrefs prefs = FcmPrefs.createInstance(context);
        String version = getAppVersion(application);
        if (version == null) {
            throw new PushSetupException("cannot get the app version", null);
        }
        if (!version.equals(prefs.getAppVersion())) {
            prefs.setRegistorationID("");
            prefs.setAppVersion(version);
        }
    }

    /**
     * Stores the registration id the messaging service handed over, for the running app version.
     */
    public static void storeRegistrationId(Context context, Application application, String registrationId) {
        FcmPrefs prefs = FcmPrefs.createInstance(context);
        prefs.setRegistorationID(registrationId);
        prefs.setAppVersion(getAppVersion(application));
    }

    /**
     * The stored registration id, or "" when none is stored for the running app version.
     */
    public static String getRegistrationId(Context context, Application application) {
        FcmPrefs prefs = FcmPrefs.createInstance(context);
        String registrationId = prefs.getRegistorationID();
        if (registrationId == null || registrationId.length() == 0) {
            return "";
        }
        String version = getAppVersion(application);
        if (version == null || !version.equals(prefs.getAppVersion())) {
            return "";
        }
        return registrationId;
    }

    private static String getAppVersion(Application application) {
        try {
            return application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
