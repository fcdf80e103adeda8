package jp.selrerex.android.renew.core.service;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * Classic data access client for an interface, from the application's service locator.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getServiceByAction(Class<T> clazz) {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(clazz);
    }
}
