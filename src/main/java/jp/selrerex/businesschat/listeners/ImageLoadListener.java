package jp.selrerex.businesschat.listeners;

/**
 * Told when an image has been loaded into its view.
 */
public interface ImageLoadListener {
    void onFinish();
}
