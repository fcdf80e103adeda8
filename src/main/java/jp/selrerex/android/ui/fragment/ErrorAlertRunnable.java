/*
 * Shows a modal alert for a failed capture resize, built from the owning CaptureTask's activity
 * and fragment. It runs on the UI thread through CaptureTask.onPostExecute.
 */
package jp.selrerex.android.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.error.WrappedException;
import jp.selrerex.android.ui.util.PerfTimer;

class ErrorAlertRunnable implements Runnable {
    final CaptureTask task;
    WrappedException ex = null;
    /**
     * The exception must carry a string resource id, which run uses as the alert message.
     */
    public ErrorAlertRunnable(CaptureTask task, WrappedException ex) {
        this.task = task;
        this.ex = ex;
    }

    @Override
    public void run() {
        try {
            long t = PerfTimer.start();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(task.activity);
            alertDialog.setTitle(task.fragment.getString(StringRes2.BitmapHelper_SampledBitmapFromFile_Faild_Title));
            // If getResId is not a valid string resource, getString throws; the catch below only
            // logs it and no alert appears.
            alertDialog.setMessage(task.fragment.getString(ex.getResId()));
            // The listener is empty because a positive button already dismisses the dialog by
            // itself.
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing
                }
            });
            alertDialog.create().show();
            PerfTimer.end(t);
        }
        catch (Throwable th) {
            PerfTimer.err(th);
        }
    }
}
