/*
 * Declares read access to the shared account and service lists and read-write access to the
 * offline-mode flag.
 */
package jp.selrerex.android.app.entity;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public interface ServiceEntity {

    List<ServiceAccount> getAccountList();

    List<ServiceItem> getServiceList();

    boolean isOfflineMode();

    void setOfflineMode(boolean isValue);

}
