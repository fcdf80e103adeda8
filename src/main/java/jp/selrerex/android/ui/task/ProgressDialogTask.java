/*
 * An AsyncTask base that shows a spinner dialog with localized title and message while the work
 * runs. The dialog is dismissed when the task finishes or is cancelled. Its cancel button calls
 * cancel(true) to stop the background work.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * タスク実行中に進捗ダイアログを表示します。ダイアログのボタンでタスクをキャンセルできます
 *
 * @param <T1>
 * @param <T2>
 * @param <T3>
 */
public abstract class ProgressDialogTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {
    private final Activity owner;

    protected ProgressDialog dialog = null;

    public ProgressDialogTask(Activity owner) {
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(T3 result) {
        long counter = PerfTimer.start();
        dialog.dismiss();
        PerfTimer.end(counter);
    }

    @Override
    protected void onCancelled() {
        // Subclasses that override onPreExecute show no dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        long counter = PerfTimer.start();
        dialog = new ProgressDialog(owner);
        String title = owner.getString(StringRes2.CommonProgressTitle);
        String message = owner.getString(StringRes2.CommonProgressMessage);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Back-key dismissal is blocked, so the dialog closes through the button, which goes
        // through AsyncTask.cancel and therefore onCancelled.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String cancelLabel = owner.getString(StringRes2.NetDialog_CancelLabel);
        dialog.setButton(cancelLabel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passing true interrupts the worker thread; onPostExecute is then skipped, and
                // onCancelled dismisses the dialog instead.
                cancel(true);
            }
        });
        dialog.show();
        PerfTimer.end(counter);
    }
}
