package jp.selrerex.android.ui.helper.push;

import android.app.Application;
import android.content.Context;

/**
 * Device token for the login requests.
 */
public final class PushTokenHelper {

    private PushTokenHelper() {
    }

    /**
     * Same as PushRegistration.getRegistrationId.
     */
    public static String getRegistrationId(Context context, Application application) {
        return PushRegistration.getRegistrationId(context, application);
    }
}
