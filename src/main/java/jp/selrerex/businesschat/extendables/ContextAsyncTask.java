/*
 * Subclasses do their work in the background while this base shows an uncancelable progress dialog
 * before the work starts and removes it once the result arrives. A subclass that overrides
 * onPreExecute or onPostExecute must call super, or the dialog will not appear or will not go
 * away.
 */
package jp.selrerex.businesschat.extendables;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * AsyncTask bound to a context that can show a progress dialog while it runs.
 */
public abstract class ContextAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Context context;
    private final boolean showProgressBar;
    private ProgressDialog progressDialog;

    public ContextAsyncTask(Context context, boolean showProgressBar) {
        this.context = context;
        this.showProgressBar = showProgressBar;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With the flag off or a null context no dialog is made, so onPostExecute finds nothing to
        // dismiss.
        if (showProgressBar && context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Dismissing can throw IllegalArgumentException when the dialog's window is
                // already gone; the exception is logged and ignored.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
    }
}
