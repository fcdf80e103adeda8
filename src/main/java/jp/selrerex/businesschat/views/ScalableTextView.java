/*
 * A TextView whose text size follows the app-wide scale level in the application's shared
 * preferences, applied once by each constructor. getScaleLevel maps the stored integer to a
 * FontScale. setSize then shifts the current pixel size by that level and sets the typeface to the
 * default normal one.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FontScale;

public class ScalableTextView extends TextView {

    /**
     * Holds the preferences object fetched by the last getScaleLevel call; nothing else in this
     * class reads it.
     */
    private SharedPreferences mAppPrefs;

    public ScalableTextView(Context context) {
        super(context);
        setSize(context);
    }

    public ScalableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSize(context);
    }

    public ScalableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSize(context);
    }

    /**
     * The application context must be a SelrerexApplication or the cast throws. A missing key
     * reads as 1, and any value other than 0 or 2 gives medium.
     */
    public FontScale getScaleLevel(Context context) {
        int scaleLevelId;

        SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
        mAppPrefs = application.getAppPreferences();
        scaleLevelId = mAppPrefs.getInt(context.getString(StringRes2.AppSharedPref_ScaleLevel), 1);

        switch (scaleLevelId) {
            case 0:
                return FontScale.SMALL;

            case 2:
                return FontScale.LARGE;

            case 1:
            default:  // default is medium
                return FontScale.MEDIUM;
        }
    }

    /**
     * The change is relative to getTextSize, so repeated calls add up: two calls at large add 16
     * px.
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
                scaledSize = this.getTextSize() + 8;
                break;
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
        // A null typeface with NORMAL style switches to the default normal font, replacing any
        // family or bold style set from XML.
        this.setTypeface(null, Typeface.NORMAL);
    }
}
