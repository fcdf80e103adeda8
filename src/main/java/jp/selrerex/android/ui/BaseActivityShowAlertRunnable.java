package jp.selrerex.android.ui;

/**
 * アラートを表示します
 */
class BaseActivityShowAlertRunnable implements Runnable {

    final BaseActivity activity;
    final String title;
    final String message;
    final AlertCallback handler;

    BaseActivityShowAlertRunnable(final BaseActivity activity, final String title, final String message, final AlertCallback handler) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Shows the alert using the title, message and handler captured at construction. Same
        // behaviour as BaseActivityShowAlertDuplicateRunnable.
        activity.showAlertInternal(title, message, handler);
    }
}
