/*
 * Carries the two plain settings read by ServiceAccountUtil.createSetting, the extension number
 * and the call server URL. Either field stays null when its key is absent from the source map, and
 * toString serves logging.
 */
package jp.selrerex.android.ui.helper.actions;

public class ServiceAccountSetting {
    public String getCallserverUrl() {
        return callserverUrl;
    }

    public String getCucmExtension() {
        return cucmExtension;
    }

    public void setCallserverUrl(String callserverUrl) {
        this.callserverUrl = callserverUrl;
    }

    public void setCucmExtension(String cucmExtension) {
        this.cucmExtension = cucmExtension;
    }

    private String cucmExtension;
    private String callserverUrl;

    @Override
    public String toString() {
        return "UCServiceAccountSetting{" +
                "cucmExtension='" + cucmExtension + '\'' +
                ", callserverUrl='" + callserverUrl + '\'' +
                '}';
    }
}
