/*
 * Adapts the application singleton to ServiceEntity. The account and service lists are read from
 * its global objects, and the offline-mode flag is forwarded to it unchanged; the instance is
 * captured once, at construction.
 */
package jp.selrerex.android.app.entity;

import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class ApplicationServiceEntity implements ServiceEntity {

    private SelrerexApplication application;

    public ApplicationServiceEntity(){
        application = SelrerexApplication.getInstance();
    }

    @Override
    public List<ServiceAccount> getAccountList() {
        // Unchecked cast of the value stored under the "AccountList" key; the element type is not
        // verified here.
        return (List<ServiceAccount>)application.getGlobalObject("AccountList");
    }

    @Override
    public List<ServiceItem> getServiceList() {
        return (List<ServiceItem>)application.getGlobalObject("ServiceList");
    }

    @Override
    public boolean isOfflineMode() {
        return application.isOfflineMode();
    }

    @Override
    public void setOfflineMode(boolean isValue) {
        application.setOfflineMode(isValue);
    }
}
