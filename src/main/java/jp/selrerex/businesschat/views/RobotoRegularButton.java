/*
 * A Button drawn in the regular Roboto typeface from TypefaceLoader. Its text size follows the
 * app-wide scale level stored in the application's shared preferences. Each constructor sets the
 * typeface first and then resizes once, starting from whatever size the superclass constructor
 * left from XML or the theme. The scaling matches ScalableTextView, except that the typeface is
 * not reset afterwards.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FontScale;

public class RobotoRegularButton extends Button {
    public RobotoRegularButton(Context context) {
        super(context);
        init();
        setSize(context);
    }


    public RobotoRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setSize(context);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        setSize(context);
    }

    private void init() {
        // The loader is built from the first context that asks for it and then reused, so the font
        // files are read only once.
        Typeface tf = TypefaceLoader.getInstance(getContext()).getTypefaceRegular();
        setTypeface(tf);
    }

    /**
     * Level 0 is small and 2 is large. Level 1, a missing key (default 1) or any other value gives
     * medium. The application context must be a SelrerexApplication or the cast throws.
     */
    public FontScale getScaleLevel(Context context) {
        int scaleLevelId;

        SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
        SharedPreferences appPrefs = application.getAppPreferences();
        scaleLevelId = appPrefs.getInt(context.getString(StringRes2.AppSharedPref_ScaleLevel), 1);

        switch (scaleLevelId) {
            case 0:
                return FontScale.SMALL;

            case 2:
                return FontScale.LARGE;

            case 1:
            default :  // default is medium
                return FontScale.MEDIUM;
        }
    }

    /**
     * Sizes are in pixels: small subtracts 4 and large adds 8, so a 42 px text becomes 38 px or 50
     * px. The change is relative to the current size, so each extra call shifts it again.
     */
    public void setSize(Context context) {
        float scaledSize = 0;

        FontScale scaleLebel = getScaleLevel(context);
        switch (scaleLebel) {
            case SMALL:
                scaledSize = this.getTextSize() - 4;
                break;

            case MEDIUM:
                scaledSize = this.getTextSize();
                break;

            case LARGE:
                scaledSize = this.getTextSize()+8;
                break;

        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
    }
}
