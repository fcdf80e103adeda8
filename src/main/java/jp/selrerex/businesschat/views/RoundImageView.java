/*
 * Thin subclass of CircleImageView from the hdodenhof library; its three constructors only pass
 * their arguments on, so all cropping and drawing comes from that library class.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * User image cropped to a circle.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
