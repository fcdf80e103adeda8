/*
 * A callback with separate yes and no handlers, each given a boolean flag.
 */
package jp.selrerex.android.ui;

public interface YesNoCallback {
    public void performYes(boolean b);

    public void performNo(boolean b);
}
