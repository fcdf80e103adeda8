/*
 * Groups everything derived from one provider key set: the number given to the constructor, the
 * setting, and the phone and mail item lists. Only the number is set at construction. The setting
 * and both lists stay null until their setters run, and they stay null in the list that
 * ServiceAccountUtil returns, numbered -1, when there is no account.
 */
package jp.selrerex.android.ui.helper.actions;

import java.util.List;

public class ServiceAccountList {
    private int providerNo;
    private ServiceAccountSetting setting;
    private List<ServiceAccountItem> phone;
    private List<ServiceAccountItem> mail;

    public ServiceAccountList(int providerNo) {
        this.providerNo = providerNo;
    }

    public List<ServiceAccountItem> getMail() {
        return mail;
    }

    public List<ServiceAccountItem> getPhone() {
        return phone;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public ServiceAccountSetting getSetting() {
        return setting;
    }

    public void setMail(List<ServiceAccountItem> mail) {
        this.mail = mail;
    }

    public void setPhone(List<ServiceAccountItem> phone) {
        this.phone = phone;
    }

    public void setSetting(ServiceAccountSetting setting) {
        this.setting = setting;
    }

    @Override
    public String toString() {
        return "UCServiceAccountList{" +
                "providerNo=" + providerNo + "  setting=" + setting +
                ", phone=" + phone +
                ", mail=" + mail +
                '}';
    }
}
