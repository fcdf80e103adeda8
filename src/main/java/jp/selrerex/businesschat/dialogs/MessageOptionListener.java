package jp.selrerex.businesschat.dialogs;

/**
 * listen the user's choice about the option of the message in the chat room.
 */
public interface MessageOptionListener {

    /**
     * trigger when user click on delete option
     */
    void onDelete();

    /**
     * trigger when user click on reply option
     */
    void onThread();

    /**
     * trigger when user click on copy option
     */
    void onCopy();

    /**
     * trigger when user click on view option
     */
    void onView();

    /**
     * trigger when user click on seen by option
     */
    void onSeenBy();

    /**
     * trigger when user click on call option
     */
    void onCall();

    /**
     * trigger when user click on video call option
     */
    void onVideoCall();

    /**
     * trigger when user click on open option
     */
    void onOpen();

    /**
     * trigger when user click on copy link option
     */
    void onCopyLink();
}
