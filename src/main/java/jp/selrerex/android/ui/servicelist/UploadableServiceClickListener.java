package jp.selrerex.android.ui.servicelist;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * Implemented by the handler of clicks on Uploadable services in an UploadableServiceListView.
 */
public interface UploadableServiceClickListener {
    /**
     * Uploadable系サービスがクリックされた時に呼ばれます
     *
     * @param view クリックされたViews
     * @param item ServiceItem
     */
    void onUploadableClick(UploadableServiceListView view, ServiceItem item);
}
