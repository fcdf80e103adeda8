/*
 * A single shared loader puts one image into a WebView as a one-image HTML page. A web url is
 * shown as it is. Any other value is mapped to a cached file in the chat files folder, and
 * FileTransferManager downloads it only when that file is absent. The view's tag holds the url
 * last asked for, so a late download cannot replace a newer image.
 */
package jp.selrerex.businesschat.image;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;

import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.network.FileTransferManager;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Shows (animated) sticker images in web views. A url that is not http(s) is a server file id: the
 * file is downloaded once through /file/download into the chat files folder and shown from there.
 */
public class GifImageLoader {

    private static GifImageLoader sInstance;

    private final FileTransferManager fileTransferManager = new FileTransferManager();
    private RequestExecutor spiceManager;

    private GifImageLoader() {
    }

    /**
     * The first call creates the instance lazily under the class lock, so calls that race still
     * get one shared object.
     */
    public static synchronized GifImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GifImageLoader();
        }
        return sInstance;
    }

    public void setSpiceManager(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
    }

    /**
     * @param style attributes added to the img tag, e.g. {@code style="..."}
     */
    public void displayImage(Context context, final String url, final WebView webView, final String style) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The tag is set before any early return, so a download started earlier for this view sees
        // a different tag and is not applied.
        webView.setTag(url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            show(webView, url, style);
            return;
        }
        // Uri.encode keeps the id to a single file name; for example "a/b" becomes "sticker_a%2Fb"
        // rather than a subfolder.
        final File file = new File(NameUtils.getFilesFolder(context), "sticker_" + Uri.encode(url));
        if (file.exists()) {
            show(webView, Uri.fromFile(file).toString(), style);
            return;
        }
        // The result is posted to the view's thread. A failed or outdated download leaves the view
        // unchanged.
        fileTransferManager.downloadFileToFile(false, file, url, context, (Result<String> result) ->
                webView.post(() -> {
                    if (result.isSuccess() && url.equals(webView.getTag())) {
                        show(webView, Uri.fromFile(file).toString(), style);
                    }
                }), null);
    }

    private static void show(WebView webView, String src, String style) {
        // The src value is HTML-escaped so a quote in it cannot end the attribute. The style text
        // is inserted raw, so it must already be valid attribute markup.
        String html = "<html><body style=\"margin:0;padding:0;\"><img src=\""
                + Html.escapeHtml(src) + "\" width=\"100%\" " + (style == null ? "" : style)
                + "/></body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}
