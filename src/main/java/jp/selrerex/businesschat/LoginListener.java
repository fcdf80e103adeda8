/*
 * Handles the answer to a login request that a BusinessChatManager started. Every path other than
 * code 2000 shows an error through NameUtils and passes the listener to
 * manager.onLoginFailedSpika, so the manager decides how the attempt ends. On success the steps
 * run in a fixed order: session data first, then the login status, then the call connections, and
 * the listener hears of the result last.
 */
package jp.selrerex.businesschat;

import android.app.Activity;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.android.ui.view.callback.LoginSessionListener;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.AuthResponse;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.webrtc.CallManager;

/**
 * Result of the login step. Code 2000 keeps the token and the user, marks the manager logged in,
 * connects the call socket and tells the listener true; anything else ends the attempt through
 * onLoginFailedSpika.
 */
class LoginListener extends SpiceRequestListener<AuthResponse> {

    private final BusinessChatManager manager;
    private final Activity activity;
    private final LoginSessionListener listener;

    LoginListener(BusinessChatManager manager, Activity activity, LoginSessionListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        super.onRequestFailure(spiceException);
        // A failed request has no response code, so a null message is passed.
        NameUtils.onFailedUniversal(null, activity);
        manager.onLoginFailedSpika(listener);
    }

    @Override
    public void onRequestSuccess(AuthResponse authResponse) {
        super.onRequestSuccess(authResponse);

        // A null body is reported with the error text for code 0.
        if (authResponse == null) {
            NameUtils.onFailedUniversal(UserSession.errorDescriptions(activity, 0), activity);
            manager.onLoginFailedSpika(listener);
            return;
        }

        // Any other code, e.g. 1000 or 1001, is passed to UserSession.errorDescriptions to get its
        // message.
        if (authResponse.getCode() != 2000) {
            NameUtils.onFailedUniversal(UserSession.errorDescriptions(activity, authResponse.getCode()), activity);
            manager.onLoginFailedSpika(listener);
            return;
        }

        // The token is kept in the app's shared preferences and the user in UserSession before the
        // status changes.
        SpikaEnterpriseApp.getSharedPreferences().saveAuthToken(authResponse.token);
        UserSession.setUser(authResponse.user);
        manager.setLoginStatus(LoginStatus2.lOGGED_IN);

        // The activity is registered with CallManager before the socket connections are started
        // for it.
        CallManager.INSTANCE.setCurrentActivity(activity);
        CallManager.INSTANCE.startAllConnectionToSocket(activity);

        // A null listener is allowed: the login still completes and sets the status, and nobody is
        // told.
        if (listener == null) {
            return;
        }

        listener.onLoginSessionEnd(true);
    }
}
