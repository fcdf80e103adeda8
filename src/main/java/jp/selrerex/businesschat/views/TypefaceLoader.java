/*
 * A lazily built singleton that loads the regular, bold and thin Roboto fonts from the app's
 * assets once and hands the same Typeface objects to every caller.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceLoader {
    private static TypefaceLoader instance;

    private Typeface typefaceRegular;
    private Typeface typefaceBold;
    private Typeface typefaceThin;

    /**
     * The context is used only on the first call, to reach the assets; later calls ignore it and
     * return the stored instance.
     */
    public static TypefaceLoader getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceLoader();
            instance.init(context);
        }
        return instance;
    }

    private void init(Context context) {
        AssetManager assets = context.getAssets();
        typefaceRegular = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf");
        typefaceBold = Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf");
        typefaceThin = Typeface.createFromAsset(assets, "fonts/Roboto-Thin.ttf");
    }

    public Typeface getTypefaceBold() {
        return typefaceBold;
    }

    public Typeface getTypefaceRegular() {
        return typefaceRegular;
    }

    public Typeface getTypefaceThin() {
        return typefaceThin;
    }
}
