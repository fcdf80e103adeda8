/*
 * Holds one widget entry: label, number, URL and on/off flag, with plain getters and setters. It
 * implements Serializable, and WidgetDataStore saves lists of it through PrefsObjectStore.
 */
package jp.selrerex.common.data.store;

import java.io.Serializable;

/**
 * ウィジェットモデル
 */
public class WidgetModel implements Serializable {

    private String label;
    private String number;
    /**
     * getDataForWidget leaves out entries whose flag is false.
     */
    private boolean onOff;
    private String url;

    public WidgetModel() {
    }

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }

    public String getUrl() {
        return url;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setOnOff(final boolean onOff) {
        this.onOff = onOff;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
