package jp.selrerex.businesschat.imageloader;

import android.content.Context;

/**
 * The image loader of the call screens and the team chat list; it loads the same way as
 * jp.selrerex.businesschat.image.ImageLoader, with its own instance.
 */
public class ImageLoader extends jp.selrerex.businesschat.image.ImageLoader {

    private static ImageLoader sInstance;

    protected ImageLoader(Context context) {
        super(context);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader(context);
        }
        return sInstance;
    }
}
