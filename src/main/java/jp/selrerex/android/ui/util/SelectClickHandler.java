/*
 * Declares the callbacks for the first and second buttons of a two-choice dialog.
 */
package jp.selrerex.android.ui.util;

public interface SelectClickHandler {
    void perform1st();
    void perform2nd();
}
