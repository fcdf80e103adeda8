package jp.selrerex.businesschat.listeners;

/**
 * Progress of a file transfer.
 */
public interface ProgressListener {
    void onSetMax(long max);

    void onProgress(long progress);

    void onFinish();
}
