package jp.selrerex.businesschat.views.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the emoji and sticker panel; its dot pages are built by DotPageAdapter.
 */
public class EmojiRelativeLayout extends RelativeLayout {

    public EmojiRelativeLayout(Context context) {
        super(context);
    }

    public EmojiRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
