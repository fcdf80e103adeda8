/*
 * Turns a captured image Uri into a resized bitmap in the activity's cache directory, then opens a
 * preview screen. onPreExecute shows a spinner that cannot be cancelled. doInBackground does the
 * file and bitmap work off the UI thread and returns the next UI step as a Runnable. onPostExecute
 * dismisses the spinner and runs that step. The capture settings and the resized result are shared
 * with the fragment through fragment.captureSchme. A WrappedException becomes an
 * ErrorAlertRunnable; any other failure yields null, so only the dialog is dismissed.
 */
package jp.selrerex.android.ui.fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.CapturePreviewActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.ViewMode;
import jp.selrerex.android.ui.error.WrappedException;
import jp.selrerex.android.ui.util.BitmapUtil;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * The Runnable result is the UI-thread follow-up: a preview launcher, an error alert, or null when
 * nothing should happen.
 */
class CaptureTask extends AsyncTask<Object, Void, Runnable> {
    final WebBrowserFragment fragment;
    final TimerBaseActivity activity;
    /**
     * Set in onPreExecute and dismissed in onPostExecute; it stays null until the task executes.
     */
    private ProgressDialog progress = null;
    CaptureTask(WebBrowserFragment fragment, TimerBaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
    
    @Override
    protected Runnable doInBackground(Object... params) {
        long t = PerfTimer.start();
        String orgfilepath = null;
        // Callers must pass the Uri as the first argument; this cast runs before the try, so a
        // wrong type or an empty array is not caught here.
        Uri androidUri = (Uri)params[0];
        try {
            if (androidUri == null) {
                PerfTimer.debug("URI is null.");
                return null;
            }
            // Every target value, Picture included, takes the same path, because default shares
            // the case.
            switch (fragment.captureSchme.getTarget()) {
                case Picture:
                default:
                    // Once this path is set, the finally block deletes the original file on every
                    // exit, whether resizing succeeded or failed.
                    orgfilepath = BitmapUtil.getPath(activity.getApplicationContext(), androidUri);
                    PerfTimer.debug("Capture URI:%s", orgfilepath);
                    int maxFileSize = fragment.captureSchme.getMaxSize();
                    int maxHeight = fragment.captureSchme.getMaxHeight();
                    int maxWidth = fragment.captureSchme.getMaxWidth();
                    
                    // Size, width and height limits all come from the capture scheme; a null
                    // result is treated as running out of resources.
                    Bitmap newImg = BitmapUtil.sampledBitmapFromFile((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE), 
                            orgfilepath, 
                            maxFileSize,
                            maxWidth,
                            maxHeight, true);
                    // Throwing WrappedException here routes the failure to the catch below, which
                    // turns its resource id into an alert instead of a silent null.
                    if (newImg == null) {
                        throw new WrappedException(
                                StringRes2.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message);
                    }  
                    
                    // The output name is the cache directory plus the current milliseconds, for
                    // example cacheDir/<millis>, so each capture gets its own file.
                    final String output_file = String.format("%s/%d", activity.getCacheDir(), System.currentTimeMillis());
                    fragment.captureSchme.setResizingBitmap(output_file, newImg);
                    // The bitmap is recycled right after setResizingBitmap, so the scheme must
                    // finish using it within that call.
                    newImg.recycle();

                    return new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The preview is started by the activity, not the fragment, with
                                // request code 9, the same value as REQUEST_PREVIEW in
                                // WebBrowserFragment.
                                Intent i = CapturePreviewActivity.createIntent(activity, ViewMode.BROWSER_MODE, fragment.captureSchme);
                                // プレビュー画面の要求コード
                                activity.startActivityForResult(i, 9);
                            }
                            catch (Throwable th) {
                                PerfTimer.err(th);
                            }
                        }
                    };
            }
        }
        catch (WrappedException wx) {
            PerfTimer.err(wx);
            // The alert takes its message from the exception's resource id; it is shown later on
            // the UI thread.
            return new ErrorAlertRunnable(this, wx);
        }
        catch (Throwable th) {
            // Other failures are only logged and fall through to return null, so the user sees the
            // dialog close with no preview.
            PerfTimer.err(th);
        }
        finally {
            // The original capture is removed even on success, because only the resized copy in
            // the cache directory is kept.
            if (orgfilepath != null) {
                File f = new File(orgfilepath);
                if(f.exists())
                    f.delete();
            }
            PerfTimer.end(t);
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Runnable result) {
        // Called on the UI thread after doInBackground, so runOnUiThread runs the result
        // immediately. The dialog is dismissed.
        progress.dismiss();
        if (result != null) {
            activity.runOnUiThread(result);
        }
    }
    
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so progress is set before onPostExecute
        // dismisses it.
        progress = new ProgressDialog(activity);
        progress.setMessage(fragment.getString(StringRes2.WebBrowserView_CameraActivityResult_Progress_Message));
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
    }
}
