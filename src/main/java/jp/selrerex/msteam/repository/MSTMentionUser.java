package jp.selrerex.msteam.repository;

import java.io.Serializable;

/**
 * A mention typed into the input field: who is mentioned, with which type, and where its text
 * (value, e.g. "@Ann") starts in the field.
 */
public class MSTMentionUser implements Serializable {
    private int id;
    private String type;
    private String value;
    private int start;

    public MSTMentionUser(int id, String type, String value, int start) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.start = start;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return value.length();
    }

    /**
     * The index just after the mention's text.
     */
    public int getEnd() {
        return start + getLength();
    }
}
