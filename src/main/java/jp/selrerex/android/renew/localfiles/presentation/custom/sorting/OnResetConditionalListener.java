/*
 * Declares a no-argument callback, onResetConditional, for listeners to implement.
 */
package jp.selrerex.android.renew.localfiles.presentation.custom.sorting;

public interface OnResetConditionalListener {
  void onResetConditional();
}
