package jp.selrerex.businesschat;

import android.app.Activity;

import java.util.List;

import jp.selrerex.android.ui.view.callback.LoginSessionListener;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Ends a login started to open the chat: a successful login goes on to the chat screen. A failed
 * one has already been reset to LOGGED_OUT by the manager.
 */
class AutoLoginLogoutListener implements LoginSessionListener {

    private final BusinessChatManager manager;
    private final Activity activity;
    private final List<ServiceAccount> serviceAccounts;

    AutoLoginLogoutListener(BusinessChatManager manager, Activity activity, List<ServiceAccount> serviceAccounts) {
        this.manager = manager;
        this.activity = activity;
        this.serviceAccounts = serviceAccounts;
    }

    @Override
    public void onLoginSessionEnd(boolean result) {
        if (!result) {
            return;
        }

        manager.goToBusinessChat(activity, serviceAccounts);
    }
}
