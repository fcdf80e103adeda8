package jp.selrerex.businesschat;

import android.app.Activity;

import java.util.List;

import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * After the logout of a timed-out session of another user, logs in silently again. LogoutTask
 * clears the local session whatever the result, so the login follows in both cases.
 */
class AutoLoginRelogListener implements LogoutSessionListener {

    private final BusinessChatManager manager;
    private final Activity activity;
    private final List<ServiceAccount> serviceAccounts;
    private final int providerNo;

    AutoLoginRelogListener(BusinessChatManager manager, Activity activity, List<ServiceAccount> serviceAccounts, int providerNo) {
        this.manager = manager;
        this.activity = activity;
        this.serviceAccounts = serviceAccounts;
        this.providerNo = providerNo;
    }

    @Override
    public void onLogoutSessionEnd(boolean result) {
        manager.loginBusinessChat(activity, serviceAccounts, null, providerNo, true);
    }
}
