package jp.selrerex.businesschat.utils;

/**
 * Value of a message's is_deleted flag.
 */
public enum DeleteStatus {
    EXITS(0),
    DELETED(1);

    private final int status;

    DeleteStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
