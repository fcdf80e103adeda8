/*
 * While attached to a window, listens to its own offset changes and maps each offset to EXPANDED,
 * COLLAPSED or IDLE. The listener set through setOnStateChangeListener is called only when the new
 * state differs from the last one, so repeated offsets within the same state stay silent. getState
 * returns null until the first offset arrives after attachment.
 */
package jp.selrerex.android.renew.core.widget.appbar_layout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * App bar that reports when it is fully expanded or fully collapsed.
 */
public class ControllableAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    private State state;
    private OnStateChangeListener onStateChangeListener;

    public ControllableAppBarLayout(Context context) {
        super(context);
    }

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnOffsetChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeOnOffsetChangedListener(this);
        super.onDetachedFromWindow();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public State getState() {
        return state;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final State newState;
        if (verticalOffset == 0) {
            newState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
        } else {
            newState = State.IDLE;
        }
        if (newState != state) {
            state = newState;
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChange(newState);
            }
        }
    }
}
