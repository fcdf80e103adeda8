/*
 * Scroll view that registers itself with the shared synchronizer and mirrors its vertical offset
 * to every other registered view. Its own scrolling pushes the offset out, and incoming updates
 * set the offset without sending it back.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import jp.selrerex.android.renew.presentation.widget.calendargroupweek.ScrollSynchronizer;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.ScrollSynchronizable;

public class SynchronizerScrollView extends ScrollView implements ScrollSynchronizable {


    public SynchronizerScrollView(Context context) {
        super(context);
        init();
    }

    public SynchronizerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SynchronizerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every instance registers on construction, whichever constructor is used, so each one
        // joins the single shared group.
        ScrollSynchronizer.getInstance().registerSynchronizable(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getScrollY is sent rather than t, although both hold the new top offset after the
        // superclass call.
        ScrollSynchronizer.getInstance().update(this, getScrollY());
    }

    @Override
    public void onUpdate(int position) {
        // Setting the offset fires onScrollChanged again; the synchronizer stops that echo because
        // the position equals its stored value.
        setScrollY(position);
    }
}
