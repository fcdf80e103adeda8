package jp.selrerex.android.renew.domain.repository;

import io.reactivex.Observable;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Contact menu of the mail service of a schedule.
 */
public interface ContactMenuDataSource {

    Observable<MenuResponse> getContactMenu(FolderSearchRequest contactMenuRequest, ServiceItem currentServiceItem);
}
