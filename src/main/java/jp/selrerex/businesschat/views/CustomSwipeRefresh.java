/*
 * A SwipeRefreshLayout subclass that adds no behaviour of its own and offers only the (Context,
 * AttributeSet) constructor that layout inflation uses.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeRefresh extends SwipeRefreshLayout {
    public CustomSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
