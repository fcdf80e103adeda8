/*
 * An ImageButton that dims itself while disabled: setEnabled lays a translucent light grey color
 * filter over the image when turned off and clears the filter when turned on.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CustomImageButton extends ImageButton {

    public CustomImageButton(Context context) {
        super(context);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            clearColorFilter();
        }else{
            // The filter is an ARGB color whose alpha is below full, so the image still shows
            // through the grey.
            setColorFilter(0xAAD3D3D3);
        }
    }
}
