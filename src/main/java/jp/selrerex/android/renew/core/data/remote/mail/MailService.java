/*
 * Contract for mail remote calls, each returning an RxJava Observable. It covers available
 * functions, the menu tree, the selected folder, trash clearing, and mail lists, which are keyed
 * by a string key and service item.
 */
package jp.selrerex.android.renew.core.data.remote.mail;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.TrashResult;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceListResponse;

public interface MailService {

  Observable<ServiceListResponse> getAvailableFunction(ServiceRequest request);

  Observable<MenuResponse> getMenuTree(String key, ServiceItem service, boolean isForceRefresh);

  Observable<MenuResponse> getFolderSelected(String key, ServiceItem service);

  Observable<TrashResult> clearTrash(String key, String accountId, int type);

  Observable<MailListResponse> getMailList(
      String key, ServiceItem service, FolderItem folderItem, boolean isTrashFolder,
      boolean isForceRefresh);

  /**
   * Unlike getMailList, this takes no FolderItem; the remaining parameters match.
   */
  Observable<MailListResponse> getMailListForActionPop(
      String key, ServiceItem service, boolean isTrashFolder, boolean isForceRefresh);
}
