package jp.selrerex.businesschat.listeners;

/**
 * Told before the calling popup is shown and before it is dismissed.
 */
public interface CallingPopupListener {
    void onWillShowCallingPopup();

    void onWillDismissCallingPopup();
}
