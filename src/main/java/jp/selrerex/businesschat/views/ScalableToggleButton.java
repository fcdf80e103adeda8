/*
 * A ToggleButton whose text size follows the app-wide scale level stored in the application's
 * shared preferences, applied once by each constructor in the same way as ScalableTextView. The
 * stored integer becomes a FontScale, and the current pixel size is shifted by it. The typeface is
 * then reset to the default normal one.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FontScale;

public class ScalableToggleButton extends ToggleButton {
    public ScalableToggleButton(Context context) {
        super(context);
        setSize(context);
    }

    public ScalableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(context);
    }

    public ScalableToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSize(context);
    }

    /**
     * A missing key reads as 1. 0 gives small and 2 gives large; 1, 3 or any other value gives
     * medium, with 3 reaching it by breaking out to the final return.
     */
    public FontScale getScaleLevel(Context context) {
        int scaleLevelId;

        SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
        SharedPreferences appPrefs = application.getAppPreferences();
        scaleLevelId = appPrefs.getInt(context.getString(StringRes2.AppSharedPref_ScaleLevel), 1);

        switch (scaleLevelId) {
            case 0:
                return FontScale.SMALL;

            case 1:
                return FontScale.MEDIUM;

            case 2:
                return FontScale.LARGE;

            case 3:
                break;

            default:  // default is medium
                return FontScale.MEDIUM;
        }

        return FontScale.MEDIUM;
    }


    /**
     * Small subtracts 4 px and large adds 8 px from the current size, so 30 px becomes 26 px or 38
     * px; each further call shifts the size again.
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
        this.setTypeface(null, Typeface.NORMAL);
    }
}
