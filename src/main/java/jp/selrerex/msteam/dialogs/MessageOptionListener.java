/*
 * Callbacks that MessageOptionDialog calls for its action rows, each made just before the dialog
 * closes.
 */
package jp.selrerex.msteam.dialogs;

/**
 * ***********************************************************
 * メッセージのアクション一覧のリスナー
 * **********************************************************
 */

public interface MessageOptionListener {
    void onCopy();

    void onView();

    void onDelete();

    void onThread();

    void onSeenBy();

    void onCopyLink();

    void onOpen();
}
