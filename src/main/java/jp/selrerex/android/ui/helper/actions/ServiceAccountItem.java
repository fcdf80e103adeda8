/*
 * Holds one launcher entry built by ServiceAccountEntryBuilder: whether it is switched on, its
 * label and its url, with toString used in debug logs. Because onoff is a primitive, an item whose
 * setter was never called reads as off.
 */
package jp.selrerex.android.ui.helper.actions;

public class ServiceAccountItem {
    private boolean onoff;
    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOnoff() {
        return onoff;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UCServiceAccount{" +
                "onoff=" + onoff +
                ", label='" + label + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
