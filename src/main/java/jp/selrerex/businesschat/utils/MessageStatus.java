package jp.selrerex.businesschat.utils;

/**
 * Value of a message's is_deleted flag.
 */
public enum MessageStatus {
    EXITS(0),
    DELETED(1);

    private final int status;

    MessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
