/*
 * Keeps one app-wide business chat session and moves it through the LoginStatus2 states.
 * loginBusinessChat reads the server hosts and credentials from the chosen provider's
 * ServiceAccount properties and stores them in UserSession. It then sends a PreLoginRequest on the
 * shared RequestExecutor, and PreLoginListener and LoginListener carry the result onward. Logout
 * goes through LogoutTask, which sets the state to LOGGED_OUT when the server answers.
 * sessionTimeOut records which activity and which auth key/login id were active and marks the app
 * suspended. autoLoginBusinessChat and requireLoginBusinessChat later compare that record with the
 * current user to decide between restarting the socket and a full logout and relogin.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.android.ui.view.callback.LoginSessionListener;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.LoginRequest;
import jp.selrerex.businesschat.requests.PreLoginRequest;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.resources.StringRes2;

public enum BusinessChatManager {
    INSTANCE;

    /**
     * Keys of the PropertyItem entries in a ServiceAccount list. The first four are read by
     * loginBusinessChat. KEY_SPIKA_INTERFACE chooses which chat activity goToBusinessChat opens.
     */
    private static final String KEY_CONNECT_SERVER = "connectServer";
    private static final String KEY_SPIKA_USER_NAME = "spikaUserName";
    private static final String KEY_SPIKA_USER_PASSWORD = "spikaUserPassword";
    private static final String KEY_RTC_SERVER = "rtcServer";
    private static final String KEY_SPIKA_INTERFACE = "isGroupChat";

    /**
     * One executor is shared by the pre-login and login requests here and by LogoutTask's logout
     * request. It is package-visible and static so LogoutTask can reach it without the enum
     * instance.
     */
    final static RequestExecutor spiceManager = new RequestExecutor();
    /**
     * Every public entry point switches on this value. It starts as LOGGED_OUT and is changed by
     * loginBusinessChat, logoutBusinessChat, onLoginFailedSpika and the LogoutTask callbacks.
     */
    private LoginStatus2 loginStatus = LoginStatus2.LOGGED_OUT;
    /**
     * The provider whose account was last used to log in. It is 0 until the first
     * loginBusinessChat call, and getSpikaInterface and requireLoginBusinessChat compare against
     * it.
     */
    private int providerNo = 0;

    /**
     * Both fields are written together by sessionTimeOut and emptied together by
     * removeSessionTimeOutInfo.
     */
    private String sessionTimeOutOccurredActivity = "";
    private String sessionTimeOutOccurredUserInfo = "";

    /**
     * Builds the identity used to tell whether a timeout belongs to the current user. For example,
     * auth key "abc" and login id "u1" give "abc_u1".
     */
    private String getAuthKeyAndLoginId(@NonNull Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            return "";
        }

        SelrerexApplication mcApp = ((BaseActivity) activity).getSelrerexApplication();
        return mcApp.getAuthKey() + "_" + mcApp.getLoginId();
    }

    private LoginStatus2 getLoginStatus() {
        return loginStatus;
    }

    private String getSessionTimeOutOccurredUserInfo() {
        return sessionTimeOutOccurredUserInfo;
    }

    /**
     * Reads the isGroupChat property of the stored providerNo field, not of a passed-in provider,
     * so it reflects the provider of the last login. A missing or unchecked property falls back to
     * MainActivity.
     */
    private Class getSpikaInterface(List<ServiceAccount> serviceAccounts) {
        PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(serviceAccounts, this.providerNo, KEY_SPIKA_INTERFACE);

        if (propertyItem != null && propertyItem.isChecked()) {
            return MSTMainActivity.class;
        }

        return MainActivity.class;
    }

    /**
     * Marks the app as logged in before starting the chat screen. It copies the caller's intent
     * extras so whatever the launching intent carried reaches that screen too.
     */
    final void goToBusinessChat(@NonNull Activity activity, List<ServiceAccount> serviceAccounts) {
        SpikaEnterpriseApp.setLogin(true);
        Class intf = getSpikaInterface(serviceAccounts);
        Intent intent = new Intent(activity, intf);

        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.startActivity(intent);
    }

    /**
     * True when the identity saved at timeout equals the current activity's auth key and login id,
     * meaning the same user is coming back.
     */
    private boolean isCurrentUserSessionTimeout(@NonNull Activity activity) {
        return this.getSessionTimeOutOccurredUserInfo().equals(getAuthKeyAndLoginId(activity));
    }

    /**
     * Logs in without a spinner, with AutoLoginLogoutListener as the callback that receives the
     * outcome.
     */
    final void loginAndGotoBusinessChat(@NonNull Activity activity, List<ServiceAccount> serviceAccounts, int providerNo) {
        LoginSessionListener listener = new AutoLoginLogoutListener(this, activity, serviceAccounts);

        this.loginBusinessChat(activity, serviceAccounts, listener, providerNo, false);
    }

    /**
     * Returns early with a dialog if the other BusinessChatManager reports chat unavailable, and
     * silently if the provider has no account; in both cases the status is unchanged. In the
     * property loop, unknown keys are ignored, missing keys leave their value null, and a repeated
     * key keeps its last value.
     */
    final void loginBusinessChat(@NonNull Activity activity, List<ServiceAccount> serviceAccounts, LoginSessionListener loginListener, int providerNo, boolean showSpinner) {
        if (!jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.isAvailableBusinessChat()) {
            new AlertDialog.Builder(activity).setMessage(StringRes2.businesschat_isnot_available).setPositiveButton("OK", null).show();
            return;
        }

        ServiceAccount serviceAccount = ServiceAccountUtil.find(serviceAccounts, providerNo);
        if (serviceAccount == null) {
            return;
        }

        String host = null;
        String webRTCHost = null;
        String username = null;
        String password = null;

        Iterator<PropertyItem> iterator = serviceAccount.getList().iterator();
        while (iterator.hasNext()) {
            PropertyItem propertyItem = iterator.next();
            switch (propertyItem.getKey()) {
                case KEY_CONNECT_SERVER: {
                    host = propertyItem.getText();
                    break;
                }

                case KEY_RTC_SERVER: {
                    webRTCHost = propertyItem.getText();
                    break;
                }

                case KEY_SPIKA_USER_NAME: {
                    username = propertyItem.getText();
                    break;
                }

                case KEY_SPIKA_USER_PASSWORD: {
                    password = propertyItem.getText();
                    break;
                }
            }
        }

        // The status is set before the slow work, so a requireLoginBusinessChat call arriving
        // meanwhile takes the LOGGING_IN branch and shows an alert instead of starting a second
        // login.
        this.setLoginStatus(LoginStatus2.LOGGING_IN);

        // Stored before the request is sent, so getSpikaInterface reads this provider's settings
        // once the login completes.
        this.providerNo = providerNo;

        // Local chat data and the name cache are reset before the new account's credentials go
        // into UserSession.
        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.dropCreateDatabase(activity);
        NameUtils.clearCache(activity);

        UserSession.setHost(host);
        UserSession.setWebRTCHost(webRTCHost);
        UserSession.setUsername(username);
        UserSession.setPassword(password);
        SpikaEnterpriseApp.getSharedPreferences().setCustomBoolean("remember_credentials", true);

        this.spikaLogin(activity, loginListener, showSpinner);
    }

    /**
     * The status turns LOGGING_OUT at once, and the socket service and broadcast are released
     * using the application context. setLogin(false) runs right after the task starts, before the
     * server replies, while LOGGED_OUT is set later by LogoutTask's callbacks.
     */
    private void logoutBusinessChat(@NonNull Context context, LogoutSessionListener listener) {
        this.setLoginStatus(LoginStatus2.LOGGING_OUT);
        CallManager.INSTANCE.unbindSocketService(context.getApplicationContext());
        CallManager.INSTANCE.unRegisterBroadCast(context.getApplicationContext());
        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setRootDepartmentFolderItem(null);

        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(context, true);
        LogoutTask task = new LogoutTask(context, listener);
        task.execute();

        SpikaEnterpriseApp.setLogin(false);
    }

    /**
     * Resetting to LOGGED_OUT lets a later autoLogin or requireLogin call retry. The listener, if
     * there is one, is told the session ended without success.
     */
    final void onLoginFailedSpika(LoginSessionListener listener) {
        setLoginStatus(LoginStatus2.LOGGED_OUT);

        if (listener == null) {
            return;
        }

        listener.onLoginSessionEnd(false);
    }

    final void setLoginStatus(LoginStatus2 loginStatus) {
        this.loginStatus = loginStatus;
    }

    private void setSessionTimeOutOccurredUserInfo(String authKeyAndLoginId) {
        this.sessionTimeOutOccurredUserInfo = authKeyAndLoginId;
    }

    /**
     * All three catch blocks act the same way, so any exception while building or sending the
     * pre-login request resets the status and reports failure.
     */
    private void spikaLogin(@NonNull Activity activity, LoginSessionListener listener, boolean showSpinner) {
        try {
            this.executePreLoginApiSpika(activity, UserSession.getUsername(), UserSession.getPassword(), listener, showSpinner);
        } catch (UnsupportedEncodingException e) {
            this.onLoginFailedSpika(listener);
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            this.onLoginFailedSpika(listener);
            e.printStackTrace();
        } catch (Exception e) {
            this.onLoginFailedSpika(listener);
            e.printStackTrace();
        }
    }

    /**
     * When logged in and suspended, the socket restarts if the same user returns; otherwise the
     * session is logged out and AutoLoginRelogListener takes over, and the timeout record is
     * cleared either way. When logged in and not suspended, the socket restarts only if it had
     * stopped. Calls made while logging in or out are ignored.
     */
    public void autoLoginBusinessChat(@NonNull Activity activity, List<ServiceAccount> serviceAccounts, int providerNo) {
        switch (this.getLoginStatus()) {
            case lOGGED_IN: {
                if (SpikaEnterpriseApp.isSuspended()) {
                    SpikaEnterpriseApp.setSuspended(false);
                    if (this.isCurrentUserSessionTimeout(activity)) {
                        SpikaEnterpriseApp.restartSocket();
                    } else {
                        LogoutSessionListener listener = new AutoLoginRelogListener(this, activity, serviceAccounts, providerNo);
                        this.logoutBusinessChat(activity, listener);
                    }

                    this.removeSessionTimeOutInfo();
                } else {
                    if (SpikaEnterpriseApp.wasSocketStopped()) {
                        SpikaEnterpriseApp.restartSocket();
                    }
                }
                break;
            }

            case LOGGING_IN:
            case LOGGING_OUT:
                break;

            case LOGGED_OUT: {
                // The no-argument Handler binds to the calling thread's Looper, so this must be
                // called on a Looper thread such as the main thread. The login starts 500 ms
                // later.
                new Handler().postDelayed(new AutoLoginRunnable(this, activity, serviceAccounts, providerNo), 500);
                break;
            }
        }
    }

    public int getProviderNo() {
        return this.providerNo;
    }

    /**
     * All three must hold: the app is suspended, the same user identity is back, and this
     * activity's class name equals the one recorded by sessionTimeOut.
     */
    public boolean isBackToSessionTimeOutOccurredActivity(@NonNull Activity activity) {
        return
                SpikaEnterpriseApp.isSuspended() &&
                this.isCurrentUserSessionTimeout(activity) &&
                this.sessionTimeOutOccurredActivity.equals(activity.getClass().getName());
    }

    public boolean isLoggedIn() {
        return this.getLoginStatus() == LoginStatus2.lOGGED_IN;
    }

    /**
     * Only lOGGED_IN leads to a real logout. Every other state, including LOGGING_IN, reports
     * success to the listener at once without contacting the server.
     */
    public void logoutBusinessChatIfNeeded(@NonNull Context context, LogoutSessionListener listener) {
        switch (this.getLoginStatus()) {
            case lOGGED_IN: {
                this.logoutBusinessChat(context, listener);
                break;
            }

            case LOGGING_IN:
            case LOGGING_OUT:
            case LOGGED_OUT: {
                if (listener == null) {
                    return;
                }

                listener.onLogoutSessionEnd(true);

                break;
            }
        }
    }

    public void removeSessionTimeOutInfo() {
        this.setSessionTimeOutOccurredUserInfo("");
        this.setSessionTimeOutOccurredActivityName("");
    }

    /**
     * Takes the account list from the activity's "AccountList" global object. Activities that are
     * not a BaseActivity are ignored.
     */
    public void requireLoginBusinessChat(@NonNull Activity activity, int providerNo) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity)activity;
        List<ServiceAccount> list = (List<ServiceAccount>)baseActivity.getGlobalObject("AccountList");
        this.requireLoginBusinessChat(baseActivity, list, providerNo);
    }

    /**
     * Decision by state. Logged in to the same provider and not suspended: open chat directly.
     * Logged in to provider 1 but asked for provider 2: log out with RequireLoginSwitchListener.
     * Logging in: alert. Logging out or logged out: start a login straight away.
     */
    public void requireLoginBusinessChat(@NonNull Activity activity, List<ServiceAccount> serviceAccounts, int providerNo) {
        switch (this.getLoginStatus()) {
            case lOGGED_IN: {
                boolean sameProvider = this.getProviderNo() == providerNo;

                if (SpikaEnterpriseApp.isSuspended()) {
                    SpikaEnterpriseApp.setSuspended(false);
                    // The suspended session is resumed only when both the user and the provider
                    // match. Any mismatch triggers a logout, with RequireLoginRelogListener as the
                    // callback.
                    if (this.isCurrentUserSessionTimeout(activity) && sameProvider) {
                        SpikaEnterpriseApp.restartSocket();
                        this.goToBusinessChat(activity, serviceAccounts);
                    } else {
                        LogoutSessionListener listener = new RequireLoginRelogListener(this, activity, serviceAccounts, providerNo);
                        this.logoutBusinessChat(activity, listener);
                    }

                    this.removeSessionTimeOutInfo();
                } else {
                    if (sameProvider) {
                        this.goToBusinessChat(activity, serviceAccounts);
                        return;
                    }

                    LogoutSessionListener listener = new RequireLoginSwitchListener(this, activity, serviceAccounts, providerNo);

                    this.logoutBusinessChat(activity, listener);
                }

                break;
            }

            case LOGGING_IN: {
                // Only a BaseActivity can show the alert; any other activity gets no feedback.
                if (!(activity instanceof BaseActivity)) {
                    return;
                }

                ((BaseActivity)activity).showAlert(activity.getString(StringRes2.YesNo_NoticeTitle), activity.getString(StringRes2.businesschat_alert_logging_in));
                break;
            }

            // LOGGING_OUT also starts a login immediately, while the earlier LogoutTask request
            // may still be pending.
            case LOGGING_OUT:
            case LOGGED_OUT: {
                this.loginAndGotoBusinessChat(activity, serviceAccounts, providerNo);

                break;
            }
        }
    }

    /**
     * Records which activity class was showing and which user was signed in, and flags the app as
     * suspended for the next autoLogin or requireLogin call.
     */
    public void sessionTimeOut(@NonNull Activity activity) {
        this.setSessionTimeOutOccurredActivityName(activity.getClass().getName());
        SpikaEnterpriseApp.setSuspended(true);
        this.setSessionTimeOutOccurredUserInfo(getAuthKeyAndLoginId(activity));
    }

    public void setSessionTimeOutOccurredActivityName(String clsName) {
        this.sessionTimeOutOccurredActivity = clsName;
    }

    /**
     * The intent extras are captured now and handed to PreLoginListener together with the raw
     * password. The request itself gets the hex form from NameUtils.getHexString and the inverse
     * of showSpinner.
     */
    private void executePreLoginApiSpika(@NonNull Activity activity, String username, String password, LoginSessionListener listener, boolean showSpinner) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        Bundle bundle = activity.getIntent().getExtras();

        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);

        String pass = NameUtils.getHexString(password);
        String message = activity.getResources().getString(StringRes2.get_the_login_information);

        PreLoginRequest preLoginRequest = new PreLoginRequest(username, pass, message, !showSpinner);
        PreLoginListener preLoginListener = new PreLoginListener(this, activity, listener, username, password, bundle, showSpinner);

        spiceManager.execute(preLoginRequest, preLoginListener);
    }

    /**
     * Second step of login: takes a user id, token and group id, hex-encodes the token the same
     * way as the password, and lets LoginListener handle the response.
     */
    public final void executeLoginApiSpika(Activity activity, String userId, String token, String groupId, Bundle bundle, LoginSessionListener listener, boolean showSpinner) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);

        String pass = NameUtils.getHexString(token);
        String message = activity.getResources().getString(StringRes2.get_the_login_information);

        LoginRequest loginRequest = new LoginRequest(userId, pass, groupId, message, !showSpinner);
        LoginListener loginListener = new LoginListener(this, activity, listener);

        spiceManager.execute(loginRequest, loginListener);
    }
}
