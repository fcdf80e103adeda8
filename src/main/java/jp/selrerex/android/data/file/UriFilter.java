package jp.selrerex.android.data.file;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callbacks.ItemFilter;

/**
 * Filter that accepts a service item only when its URI exactly equals the stored URI. The stored
 * URI must not be null.
 */
final class UriFilter
        implements ItemFilter<ServiceItem> {
    final String uri;

    UriFilter(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean test(ServiceItem item) {
        return this.uri.equals(item.getUri());
    }
}
