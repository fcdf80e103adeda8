package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.util.callbacks.ResultCallback;

class BaseActivity$26 implements AlertCallback {
    final BaseActivity this$0;
    final ResultCallback eventConsumer;

    BaseActivity$26(final BaseActivity activity, final ResultCallback consumer) {
        this.this$0 = activity;
        this.eventConsumer = consumer;
    }

    @Override
    public void perform() {
        // Reports CANCEL to the consumer when the alert callback fires. A null consumer makes this
        // a no-op.
        if (eventConsumer != null) {
            eventConsumer.callback(ResponseChoice.CANCEL);
        }
    }
}
