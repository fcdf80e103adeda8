/*
 * Declares the business chat integration the app drives: setup from an Application and a
 * BusinessChatConfig, login and auto login for a list of service accounts with a transition id,
 * logout with a listener, session timeout, handling of incoming Intents and activity start, stop
 * and change callbacks. It also keeps a SelrerexActivityDelegate through a setter and getter pair,
 * giving chat code a way to hand requests to the hosting activity. BUSINESS_CHAT_AUTOLOGIN is a
 * constant fixed to true.
 */
package jp.selrerex.common.data.businesschat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.common.data.preference.ServiceAccount;

public interface BusinessChatService {
    boolean BUSINESS_CHAT_AUTOLOGIN = true;

    void autoLoginBusinessChat(@NonNull Activity activity, List<ServiceAccount> accounts, int transitionId);

    boolean containsChatIDKeyBusinessChat(Intent intent);

    SelrerexActivityDelegate getSelrerexActivityInterface();

    void initializeBusinessChat(Application app);

    boolean isAvailableBusinessChat();

    boolean isBusinessChatCallingInCallAnywhereMode();

    boolean isBusinessChatIncomingCallInCallAnywhereMode();

    void loadUserInfosOfBusinessChatServices(@NonNull BaseActivity activity, List<ServiceAccount> accounts);

    void logoutBusinessChatIfNeeded(@NonNull Context context, LogoutSessionListener logoutListener);


    void onActivityChanged(@NonNull Activity activity);

    void onActivityStart(@NonNull Activity activity);

    void onActivityStop(@NonNull Activity activity);

    void onHandleIntentBusinessChat(Intent intent, Context context);

    void postNetAccessError(int errorCode, ApiRequest request);

    void requireLoginBusinessChat(@NonNull Activity activity, List<ServiceAccount> accounts, int transitionId);

    void sessionTimeout(@NonNull Activity activity);

    void setBusinessChatConfig(BusinessChatConfig mBusinessChatConfig);

    void setSelrerexActivityInterface(SelrerexActivityDelegate iMainActivityInterface);
}
