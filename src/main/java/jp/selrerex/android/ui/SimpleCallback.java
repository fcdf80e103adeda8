/*
 * A single no-argument action run as a callback.
 */
package jp.selrerex.android.ui;

public interface SimpleCallback {
    public void perform();
}
