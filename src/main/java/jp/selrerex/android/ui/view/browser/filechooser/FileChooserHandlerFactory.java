/*
 * Picks the handler by callback type: the single-Uri overload builds a DocumentFileChooserHandler,
 * and the Uri-array overload with FileChooserParams builds a CameraFileChooserHandler. It also
 * owns the app-private fileupload directory. Each handler keeps a groupkey subfolder of copied
 * captures there, and the recursive delete here clears all of it or one group.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;

public class FileChooserHandlerFactory{

    public static void clearUploadFile(Context context){
        // Any Throwable is caught and printed, so clearing never throws to the caller.
        try {
            File uploadrootfile = getUploadRootFolder(context);
            boolean b = deleteDir(uploadrootfile);
            Log.v("", uploadrootfile.getAbsolutePath() + " deleted:" + b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static FileChooserHandler createHandler(int requestCode, int requestCodeForCamera, String groupkey, final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        return new DocumentFileChooserHandler(requestCode, requestCodeForCamera, groupkey, uploadMsg, acceptType, capture);
    }

    public static FileChooserHandler createHandler(int requestCode, int requestCodeForCamera, String groupkey, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return new CameraFileChooserHandler(requestCode, requestCodeForCamera, groupkey, filePathCallback, fileChooserParams);
    }

    /**
     * Deletes children depth-first and stops at the first entry that cannot be removed, returning
     * false and leaving the rest in place; a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static File getUploadRootFolder(Context context){
        // getDir creates the folder when absent, so callers receive an existing directory.
        return context.getDir("fileupload", Context.MODE_PRIVATE);
    }

}
