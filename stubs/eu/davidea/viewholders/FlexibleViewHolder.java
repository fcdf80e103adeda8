package eu.davidea.viewholders;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Stand-in for FlexibleAdapter's FlexibleViewHolder (eu.davidea:flexible-adapter 5.0.x is not
 * served; 5.1 needs androidx): a view holder that knows its adapter.
 */
public class FlexibleViewHolder extends RecyclerView.ViewHolder {

    final FlexibleAdapter adapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    public final View getContentView() {
        return itemView;
    }

    /**
     * Adds the animators to run when the row scrolls into view. The stand-in runs no scroll
     * animations, so it does not call this.
     */
    public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
    }
}
