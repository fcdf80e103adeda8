/*
 * Adapts the handmark PullToRefreshListView to the app's own PullToRefreshBase interface. setMode
 * translates the app enum into the library's Mode, and setOnRefreshListener wraps an app listener
 * in a library OnRefreshListener2 that passes this view instead of the library's view.
 */
package jp.selrerex.businesschat.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh list view of the chat screens, on the handmark library.
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView
        implements PullToRefreshBase {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMode(PullToRefreshMode mode) {
        switch (mode) {
            case PULL_FROM_START:
                setMode(Mode.PULL_FROM_START);
                break;
            case PULL_FROM_END:
                setMode(Mode.PULL_FROM_END);
                break;
            case BOTH:
                setMode(Mode.BOTH);
                break;
            case DISABLED:
            default:
                // DISABLED and any value not listed above fall back to the library's DISABLED
                // mode.
                setMode(Mode.DISABLED);
                break;
        }
    }

    public void setOnRefreshListener(
            final jp.selrerex.businesschat.views.pulltorefresh.OnRefreshListener listener) {
        // A null listener clears the library listener; the cast selects the library's
        // OnRefreshListener2 overload, since a bare null would match more than one overload.
        if (listener == null) {
            setOnRefreshListener((OnRefreshListener2<ListView>) null);
            return;
        }
        // Each pull direction goes to the matching app callback, with this view as the argument so
        // the caller can call onRefreshComplete on it.
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshListView.this);
            }

            @Override
            public void onPullUpToRefresh(
                    com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshListView.this);
            }
        });
    }
}
