/*
 * Decodes an attachment's Uri into a bitmap off the main thread. On the main thread it then
 * shrinks the bitmap to a small square thumbnail, stores it in the UploadAttach and sets it on the
 * row at its position.
 */
package jp.selrerex.android.ui.view.mail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.common.data.mail.UploadAttach;

class ThumbnailLoadTask extends AsyncTask<Uri, Integer, Bitmap> {
    final  AttachListAdapter adapter;
    private int position;
    private UploadAttach item;

    public ThumbnailLoadTask(AttachListAdapter adapter, int position, UploadAttach item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;

    }

    // AsyncTaskから呼び出されるメソッド。後ろで時間のかかる処理を行う
    @Override
    protected Bitmap doInBackground(Uri... uri) {
        Bitmap img = FileUploadHelper.getBitmapData(adapter.context, uri[0]);
        if (img == null) {
            return null;
        }

        return img;
    }

    // メインスレッド側で実行されるメソッド。処理が終了した時に呼び出される
    @Override
    protected void onPostExecute(Bitmap img) {
        // Skips the work when a thumbnail was already set while this task was running.
        if (img != null && item.getThumbNail() == null) {
            // The side is 30 dp in pixels; for example, density 2.0 gives 60 px. extractThumbnail
            // center-crops to that square and recycles the full bitmap.
            int px = (int) (30.0F * adapter.context.getResources().getDisplayMetrics().density);
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(img, px, px, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            item.setThumbNail(thumbnail);

            // For an off-screen position, this returns a detached row, so only the item keeps the
            // thumbnail until that row is bound again.
            View view = adapter.getViewByPosition(position, adapter.listview);
            if (view != null) {
                ImageView mImage = (ImageView) view.findViewById(IdRes.MailEditAttach_TypeBtn);
                mImage.setImageBitmap(item.getThumbNail());
            }
        }
    }
}
