package jp.selrerex.android.renew.addressbook.cardlist;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class ServiceFactory {
    /**
     * Callers cast the result to the type they passed as clazz.
     */
    public static Object createServiceAction(Class<?> clazz) {

        return SelrerexRenewApplicationCore
                .getInstance()
                .getDataAccessController()
                .getInstance(clazz);
    }
}
