package jp.selrerex.android.renew.addressbook.presentation.ui;

/**
 * Called once the user has finished the step that was asked for.
 */
public interface OnCompletedListener {
    void onCompleted();
}
