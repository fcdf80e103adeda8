package jp.co.allatro.android.annotation;

/**
 * Called by FlickGestureListener for each of the four straight flings it recognises.
 */
public interface FlickListener {
    void onFlickLeftToRight();
    void onFlickRightToLeft();
    void onFlickDownToUp();
    void onFlickUpToDown();
}
