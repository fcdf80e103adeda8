/*
 * Reopens its ClickGuard by setting the shared flag back to true when the Handler runs it.
 */
package jp.selrerex.msteam.util;

class ResetClickRunnable implements Runnable {

    final ClickGuard clickGuard;

    ResetClickRunnable(ClickGuard clickGuard) {
        this.clickGuard = clickGuard;
    }

    @Override
    public void run() {
        clickGuard.isClickAble = true;
    }
}
