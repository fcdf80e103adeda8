/*
 * Alert callback that reports a cancel choice: perform() hands ResponseChoice.CANCEL to the stored
 * ResultCallback.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.util.callbacks.ResultCallback;

class BaseActivityCancelResponseAlertCallback implements AlertCallback {
    final BaseActivity activity;
    final ResultCallback eventConsumer;

    BaseActivityCancelResponseAlertCallback(final BaseActivity activity, final ResultCallback consumer) {
        this.activity = activity;
        this.eventConsumer = consumer;
    }

    @Override
    public void perform() {
        // With a null consumer, perform() does nothing, so the alert can close without reporting
        // any choice.
        if (eventConsumer != null) {
            eventConsumer.callback(ResponseChoice.CANCEL);
        }
    }
}
