/*
 * Resizes an image off the main thread and shows it. doInBackground passes size as both width and
 * height to NameUtils.resizeBitmap and stores the result in bitmap. onPostExecute, run on the UI
 * thread, then hides the progress bar and puts that bitmap into the image view.
 */
package jp.selrerex.businesschat.views.menu;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import jp.selrerex.businesschat.utils.NameUtils;

class BitmapResizeTask extends AsyncTask<Void, Void, Void> {

    final MenuItemFragment fragment;
    int size;
    ImageView imageView;
    String imageToShow;
    Bitmap bitmap;
    ProgressBar progressBar;

    public BitmapResizeTask(MenuItemFragment fragment, int size, ImageView imageView, ProgressBar progressBar, String imageToShow) {
        super();

        this.fragment = fragment;
        this.size = size;
        this.imageView = imageView;
        this.imageToShow = imageToShow;
        this.progressBar = progressBar;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread, so it only produces the bitmap and leaves the views to
        // onPostExecute.
        bitmap = NameUtils.resizeBitmap(size, size, imageToShow);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progressBar.setVisibility(View.GONE);
        imageView.setImageBitmap(bitmap);
        super.onPostExecute(aVoid);
    }
}
