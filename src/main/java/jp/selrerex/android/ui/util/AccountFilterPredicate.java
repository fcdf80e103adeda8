/*
 * Adapts an account filter so it can filter service and account pairs. A pair passes only when it
 * is non-null and the wrapped filter accepts its account, the second element; the service item is
 * not looked at.
 */
package jp.selrerex.android.ui.util;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callbacks.ItemFilter;

class AccountFilterPredicate implements ItemFilter<Pair<ServiceItem, ServiceAccount>> {
    private final ItemFilter<ServiceAccount> predicate;

    AccountFilterPredicate(@NonNull ItemFilter<ServiceAccount> accountFilter) {
        this.predicate = accountFilter;
    }

    @Override
    public boolean test(Pair<ServiceItem, ServiceAccount> item) {
        if (item == null) return false;

        return this.predicate.test(item.second);
    }
}
