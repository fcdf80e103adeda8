/*
 * Holds a mention's display name, id and type as a mutable bean. It is Serializable, so instances
 * can go through standard Java serialization, and every field stays null until its setter is
 * called.
 */
package jp.selrerex.msteam.repository;

import java.io.Serializable;

public class MentionInfo implements Serializable {
    private String mentionDisplayName;
    private String mentionId;
    private String mentionType;

    public String getMentionDisplayName() {
        return mentionDisplayName;
    }

    public String getMentionId() {
        return mentionId;
    }

    public String getMentionType() {
        return mentionType;
    }

    public void setMentionDisplayName(String mentionDisplayName) {
        this.mentionDisplayName = mentionDisplayName;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    public void setMentionType(String mentionType) {
        this.mentionType = mentionType;
    }
}
