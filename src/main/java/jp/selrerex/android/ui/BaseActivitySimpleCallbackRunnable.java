/*
 * Adapts a SimpleCallback to Runnable so it can be posted and run later. run only calls the
 * handler's perform.
 */
package jp.selrerex.android.ui;

class BaseActivitySimpleCallbackRunnable implements Runnable {
    final BaseActivity activity;
    final SimpleCallback handler;

    BaseActivitySimpleCallbackRunnable(final BaseActivity activity, final SimpleCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.perform();
    }
}
