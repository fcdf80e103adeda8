/*
 * Shows a single image full screen on a black FrameLayout built in code, with a centered progress
 * bar until something is displayed. A local file is shown at once. Otherwise the image id is
 * downloaded through FileTransferManager into the app's files folder, and the callback, moved onto
 * the UI thread, shows the file it reports. show uses a WebView for names ending in gif, so the
 * animation plays, and an ImageView with a decoded bitmap for everything else.
 */
package jp.selrerex.businesschat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.Gravity;

import java.io.File;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.network.FileTransferManager;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Shows one picture full screen. Extras: "file", a local file already downloaded (a GIF is shown
 * animated in a web view); otherwise "image", the server file id, downloaded through /file/download
 * and decrypted when "isEncrypted" is set.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * All content is added at index 0, below the progress bar.
     */
    private FrameLayout root;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(0xff000000);
        progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        String file = getIntent().getStringExtra("file");
        String image = getIntent().getStringExtra("image");
        if (!TextUtils.isEmpty(file)) {
            // A gif ending on either extra is enough to choose the animated view.
            show(new File(file), isGif(file) || isGif(image));
            return;
        }
        // With neither extra there is nothing to show, so the activity closes at once.
        if (TextUtils.isEmpty(image)) {
            finish();
            return;
        }
        boolean isEncrypted = getIntent().getBooleanExtra("isEncrypted", false);
        // Uri.encode makes the id usable as a file name (a slash becomes %2F), and the same id
        // always maps to the same file.
        final File destination = new File(NameUtils.getFilesFolder(this), "photo_" + Uri.encode(image));
        new FileTransferManager().downloadFileToFile(isEncrypted, destination, image, this,
                (Result<String> result) -> runOnUiThread(() -> {
                    // The download can finish after the activity was closed; in that case its
                    // views are left alone.
                    if (isFinishing()) {
                        return;
                    }
                    // On failure only the progress bar is hidden, leaving the black screen.
                    if (!result.isSuccess()) {
                        progressBar.setVisibility(ProgressBar.GONE);
                        return;
                    }
                    // The path shown comes from the result, not from destination.
                    File shown = new File(result.getResultData());
                    show(shown, isGif(image));
                }), null);
    }

    /**
     * This is a case-insensitive suffix test on the whole name: "a.GIF" gives true and null gives
     * false. No dot is required, so "xgif" is true as well.
     */
    private static boolean isGif(String name) {
        return name != null && name.toLowerCase().endsWith("gif");
    }

    private void show(File file, boolean gif) {
        progressBar.setVisibility(ProgressBar.GONE);
        if (gif) {
            WebView webView = new WebView(this);
            webView.setBackgroundColor(0xff000000);
            String html = "<html><body style=\"margin:0;background:#000;\"><img src=\""
                    + Uri.fromFile(file) + "\" style=\"width:100%;\"/></body></html>";
            webView.getSettings().setAllowFileAccess(true);
            webView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
            root.addView(webView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A file that cannot be decoded leaves only the black background, because the progress bar
        // is already hidden.
        if (bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        root.addView(imageView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
