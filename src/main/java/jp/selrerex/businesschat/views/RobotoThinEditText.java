/*
 * Text field set to the thin typeface: each constructor finishes by calling init, which asks
 * TypefaceLoader for the thin typeface using the view's own context and applies it.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RobotoThinEditText extends EditText {
    public RobotoThinEditText(Context context) {
        super(context);
        init();
    }

    public RobotoThinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoThinEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface tf = TypefaceLoader.getInstance(getContext()).getTypefaceThin();
        setTypeface(tf);
    }
}
