/*
 * Callback that receives the zero-based index of the clicked action sheet option.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

public interface OptionClickListener {
    void onClickOption(int position);
}
