/*
 * Alert callback created by BaseActivityNetErrorAlertRunnable for the error alert it shows.
 */
package jp.selrerex.android.ui;

class BaseActivityNetErrorAlertCallback implements AlertCallback {
    /**
     * Gives access to the activity through the runnable, which holds the activity reference.
     */
    final BaseActivityNetErrorAlertRunnable parent;

    BaseActivityNetErrorAlertCallback(final BaseActivityNetErrorAlertRunnable parent) {
        this.parent = parent;
    }

    /**
     * Calls postNetAlertDialog when the error alert's callback fires.
     */
    @Override
    public void perform() {
        parent.activity.postNetAlertDialog();
    }
}
