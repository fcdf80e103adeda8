/*
 * Declares the callback run when the single-button alert is confirmed.
 */
package jp.selrerex.android.ui.util;

public interface AlertClickHandler {
    void perform();
}
