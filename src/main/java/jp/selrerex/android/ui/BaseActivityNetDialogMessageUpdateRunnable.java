/*
 * Carries one message string so that a connecting-dialog text update can be posted as a Runnable
 * and applied later through the activity.
 */
package jp.selrerex.android.ui;

class BaseActivityNetDialogMessageUpdateRunnable implements Runnable {
    final BaseActivity activity;
    /**
     * Fixed at construction, so the posted update shows this value.
     */
    final String message;

    BaseActivityNetDialogMessageUpdateRunnable(final BaseActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Updates only the message, using the one-argument overload.
        activity.updateNetDialogMessageInternal(this.message);
    }
}
