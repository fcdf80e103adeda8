package jp.selrerex.businesschat;

import android.app.Activity;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Deferred silent login of autoLoginBusinessChat: logs in without a listener and without opening
 * the chat screen.
 */
class AutoLoginRunnable implements Runnable {

    private final BusinessChatManager manager;
    private final Activity activity;
    private final List<ServiceAccount> serviceAccounts;
    private final int providerNo;

    AutoLoginRunnable(BusinessChatManager manager, Activity activity, List<ServiceAccount> serviceAccounts, int providerNo) {
        this.manager = manager;
        this.activity = activity;
        this.serviceAccounts = serviceAccounts;
        this.providerNo = providerNo;
    }

    @Override
    public void run() {
        // showSpinner true: the requests run without their blocking dialog.
        manager.loginBusinessChat(activity, serviceAccounts, null, providerNo, true);
    }
}
