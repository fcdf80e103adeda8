package net.a.visibility;

/**
 * Told when the soft keyboard opens or closes.
 */
public interface OnVisibilityListener {
    void onVisibilityChanged(boolean isOpen);
}
