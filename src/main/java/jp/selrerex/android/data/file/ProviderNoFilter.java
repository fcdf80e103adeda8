/*
 * Filter that accepts a service item when its provider number equals the given number, and accepts
 * every item when that number is null.
 */
package jp.selrerex.android.data.file;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callbacks.ItemFilter;

final class ProviderNoFilter
        implements ItemFilter<ServiceItem> {
    final Integer providerNo;

    ProviderNoFilter(Integer providerNo) {
        this.providerNo = providerNo;
    }

    @Override
    public boolean test(ServiceItem item) {
        if (this.providerNo == null) {
            return true;
        }
        return item.getProviderNo() == this.providerNo.intValue();
    }
}
