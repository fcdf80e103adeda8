package jp.selrerex.android.ui;

/**
 * Sets the invalid-pincode flag on the activity whenever this runs.
 */
class BaseActivity$1 implements Runnable {
    final BaseActivity this$0;

    BaseActivity$1(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        this$0.setInvalidPincode(true);
    }
}
