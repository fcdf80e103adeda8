package jp.selrerex.businesschat.listeners;

/**
 * Host that enables its confirm button while something is selected.
 */
public interface CheckBoxStatusListener {
    void changeStatusForCheckBtn(boolean enabled);
}
