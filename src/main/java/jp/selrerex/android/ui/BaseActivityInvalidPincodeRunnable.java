/*
 * Runnable that, when run, calls setInvalidPincode(true) on the held activity. It never sets the
 * state back to false.
 */
package jp.selrerex.android.ui;

class BaseActivityInvalidPincodeRunnable implements Runnable {
    final BaseActivity activity;

    BaseActivityInvalidPincodeRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setInvalidPincode(true);
    }
}
