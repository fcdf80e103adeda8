/*
 * A single action run when the user confirms an alert.
 */
package jp.selrerex.android.ui;

public interface AlertCallback {
    public void perform();
}
