package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lays out one extra screen of rows beyond the visible area, so message web views are ready
 * before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {
    private final Context context;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
