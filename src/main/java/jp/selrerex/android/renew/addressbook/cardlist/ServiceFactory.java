/*
 * Gives callers one static, stateless way to obtain a data access service of a requested type from
 * the application-wide data access controller.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class ServiceFactory {
    /**
     * The data access object of the given type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createServiceAction(Class<T> clazz) {

        return SelrerexRenewApplicationCore
                .getInstance()
                .getDataAccessController()
                .getInstance(clazz);
    }
}
