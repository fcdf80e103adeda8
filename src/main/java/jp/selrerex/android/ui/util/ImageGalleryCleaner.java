/*
 * Removes from the external media gallery an image added after a recorded point.
 * saveLastImageIdInGallery stores the highest image _ID present, or 0 plus a flag when the gallery
 * is empty. deleteLastImageInGalleryIfNeeded then finds the highest _ID above that mark, deletes
 * that single row and clears the mark, so a repeated call does nothing. The two calls must be made
 * in that order on one instance, with the storage permissions from getRequiredPermissions granted.
 */
package jp.selrerex.android.ui.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class ImageGalleryCleaner {

    private static final List<String> REQUIRED_PERMISSIONS = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private Context context;
    private boolean isExistFile;
    /**
     * Null until a save and again after a deletion; 0 when the gallery was empty at save time.
     */
    private Integer targetId;

    /**
     * 必要なパーミッション
     * @return 必要なパーミッションのリスト
     */
    public static List<String> getRequiredPermissions(){
        return REQUIRED_PERMISSIONS;
    }


    /**
     * 新しい Cleaner インスタンスを作成。
     * メディアギャラリーに新しい画像が追加された時、不要な初期画像ファイルを削除する条件を判定する。
     * @param context アプリケーションに渡された context
     */
    public ImageGalleryCleaner(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 画像をギャラリーから削除する条件を確認し、条件に従う場合は targetId で示される画像をギャラリーから削除する。
     */
    public void deleteLastImageInGalleryIfNeeded(){
        if (context == null) {
            return;
        }

        // Without a prior save there is no mark, so nothing is deleted.
        if (targetId == null) {
            return;
        }

        // Image の削除
        String[] projection = new String[] {
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns._ID };

        String selection = null;
        String[] selectionArgs = null;

        // 条件指定が必要な場合に selection を成形
        if (isExistFile) {
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append(MediaStore.MediaColumns._ID);
            selectionBuilder.append(">?");
            selection = selectionBuilder.toString();

            selectionArgs = new String[] {Integer.toString(targetId) };
        }

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, "_id" + " DESC");
        if (cursor != null) {
            // With no newer image, the mark stays set, so a later call can still delete an image
            // added afterwards.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            try {
                int intTargetId = cursor.getInt(cursor.getColumnIndex("_id"));


                // Exactly one image, the one with the highest matching _ID, is deleted, even when
                // several were added since the save.
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{Integer.toString(intTargetId)});
            } finally {
                cursor.close();
            }

            // The mark is cleared only when the cursor is non-null; a null cursor leaves it for a
            // later call.
            targetId = null;
        }
    }

    /**
     * 現在のギャラリーの最後に位置する画像を記録し、後に呼ばれた deleteLastImageInGalleryIfNeeded でギャラリーから削除する条件を成形。
     */
    public void saveLastImageIdInGallery(){

        if (context == null) {
            return;
        }

        // Image Query

        String[] projection = new String[] {
                MediaStore.Images.ImageColumns._ID };
        ContentResolver contentResolver = context.getContentResolver();

        // できるだけ後の image を取れればいいのでフィルターはつけない
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "_id" + " DESC");
        // With no cursor or no rows, the empty-gallery state is recorded, which makes the later
        // delete query unfiltered.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            this.isExistFile = false;
            this.targetId = 0;
        } else {
            this.isExistFile = true;
            this.targetId = cursor.getInt(cursor.getColumnIndex("_id"));

            cursor.close();
        }
    }
}
