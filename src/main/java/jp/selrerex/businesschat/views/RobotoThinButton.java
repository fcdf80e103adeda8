/*
 * Button that always shows the thin typeface: each of its three constructors calls init after the
 * superclass constructor, so the font is applied whether the view is built in code or inflated
 * from a layout.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoThinButton extends Button {
    public RobotoThinButton(Context context) {
        super(context);
        init();
    }

    public RobotoThinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoThinButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface tf = TypefaceLoader.getInstance(getContext()).getTypefaceThin();
        setTypeface(tf);
    }
}
