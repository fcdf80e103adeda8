package jp.selrerex.businesschat.dialogs;

/**
 * Choice between taking a picture or video and picking one from the gallery.
 */
public interface CameraChooseListener {
    void onCamera();

    void onGallery();
}
