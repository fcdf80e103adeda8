/*
 * Application subclass that sets up business-chat support. At startup it builds its dependency
 * component and injects itself. It hands out one shared business-chat manager and logs out in two
 * stages. It also keeps a boolean converting flag that other code reads and sets.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.android.app.combine.AndroidRenewApplication;
import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.common.data.businesschat.BusinessChatService;

public class BusinessChatApplication extends AndroidRenewApplication {

    /**
     * Starts false and changes only through setIsConverting; reads and writes have no
     * synchronization.
     */
    private boolean mIsCoverting;

    @Override
    protected void applicationInjector() {

        DaggerBusinessChatComponent.builder().application(this).build().inject(this);
    }

    // When logged in to business chat, that session ends first and the regular logout follows.
    @Override
    public void doLogoutBackground() {
        if (SpikaEnterpriseApp.isLoggedIn()) {
            getSpikaManager().logoutBusinessChatIfNeeded(getApplicationContext(), new LogoutSessionListener() {
                @Override
                public void onLogoutSessionEnd(boolean isSuccess) {
                    // The qualified super call is needed inside the anonymous listener. It runs
                    // whether isSuccess is true or false, so a failed chat logout never blocks the
                    // regular one.
                    BusinessChatApplication.super.doLogoutBackground();
                }
            });
        } else {
            super.doLogoutBackground();
        }
    }

    @Override
    public final BusinessChatService getSpikaManager() {
        // Every call returns the same BusinessChatManager.INSTANCE, and being final, subclasses
        // cannot replace it.
        return BusinessChatManager.INSTANCE;
    }

    public boolean getIsConverting() {
        return mIsCoverting;
    }

    public void setIsConverting(boolean isConverting) {
        mIsCoverting = isConverting;
    }
}
