package jp.selrerex.android.renew.core.widget.colorpicker;

/**
 * Told which colour resource was picked.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int colorRes);
}
