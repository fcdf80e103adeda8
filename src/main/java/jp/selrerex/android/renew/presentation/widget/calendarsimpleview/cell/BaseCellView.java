/*
 * Gives calendar cells a dayType and paints their background from it: today gets a light white
 * tint, the selected day a stronger one, and anything else is transparent.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the calendar cells. dayType 0 is a plain label or day; 1 marks today and 2 the selected
 * day, which get a tinted background.
 */
public class BaseCellView extends FrameLayout {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_SELECTED = 2;

    /**
     * Subclasses set this and then call setTextBackgroundByDayType; changing the field alone does
     * not repaint.
     */
    protected int dayType;

    public BaseCellView(Context context) {
        super(context);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getDayType() {
        return dayType;
    }

    protected void setTextBackgroundByDayType() {
        switch (dayType) {
            case TYPE_TODAY:
                setBackgroundColor(0x33FFFFFF);
                break;
            case TYPE_SELECTED:
                setBackgroundColor(0x66FFFFFF);
                break;
            // Any value other than 1 or 2, including 0, ends here and clears the background.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }
}
