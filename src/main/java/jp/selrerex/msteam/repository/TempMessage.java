package jp.selrerex.msteam.repository;

import java.io.Serializable;

/**
 * A post being written: the text to send, where each mention is an at tag with its list index as
 * id, the text to show, where the tag carries "id-type", and the mentions' ids, types and display
 * names, each joined with commas.
 */
public class TempMessage implements Serializable {
    private String messSend;
    private String messShow;
    private String displayName;
    private String types;
    private String ids;

    public String getMessSend() {
        return messSend;
    }

    public void setMessSend(String messSend) {
        this.messSend = messSend;
    }

    public String getMessShow() {
        return messShow;
    }

    public void setMessShow(String messShow) {
        this.messShow = messShow;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
