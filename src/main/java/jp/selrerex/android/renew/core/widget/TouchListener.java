package jp.selrerex.android.renew.core.widget;

/**
 * Told when the user touches the map.
 */
public interface TouchListener {
    void onTouch();
}
