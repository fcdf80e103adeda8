package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A root post of a channel, with its thread: the ids of the thread's messages and the latest
 * reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage extends ChatMessage2 {

    /**
     * Comma-separated ids of the thread's messages, the root included.
     */
    @JsonProperty("child_list")
    @SerializedName("child_list")
    public String childList;
    @JsonProperty("child_latest")
    @SerializedName("child_latest")
    public ChatMessage2 childMessageLatest;

    @JsonIgnore
    private transient boolean expandedParent;

    public String getChildListText() {
        return childList;
    }

    /**
     * The number of ids in the child list; 0 when there is none.
     */
    public int getNumberOfChild() {
        if (TextUtils.isEmpty(childList)) {
            return 0;
        }
        int count = 0;
        for (String child : childList.split(",")) {
            if (!child.trim().isEmpty()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The first id of the child list, or "" when there is none.
     */
    public String getFirstOfChild() {
        if (TextUtils.isEmpty(childList)) {
            return "";
        }
        return childList.split(",")[0].trim();
    }

    public ChatMessage2 getChildMessageLatest() {
        return childMessageLatest;
    }

    public boolean isExpandedParent() {
        return expandedParent;
    }

    public void setExpandedParent(boolean expandedParent) {
        this.expandedParent = expandedParent;
    }
}
