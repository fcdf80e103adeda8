package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Stand-in for FlexibleAdapter's ExpandableViewHolder (eu.davidea:flexible-adapter 5.0.x is not
 * served; 5.1 needs androidx): the holder of an expandable item. A click collapses an expanded item
 * and expands a collapsed one; a long click collapses an expanded one. The hooks below can refuse.
 * Headers are not made sticky in this stand-in.
 */
public class ExpandableViewHolder extends FlexibleViewHolder {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (ExpandableViewHolder.this.adapter.isExpanded(position)) {
                    if (isViewCollapsibleOnClick()) {
                        collapseView(position);
                    }
                } else if (isViewExpandableOnClick()) {
                    expandView(position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || !isViewCollapsibleOnLongClick()
                        || !ExpandableViewHolder.this.adapter.isExpanded(position)) {
                    return false;
                }
                collapseView(position);
                return true;
            }
        });
    }

    /**
     * In a staggered grid, a full-span row takes every column.
     */
    public void setFullSpan(boolean fullSpan) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(fullSpan);
        }
    }

    protected void collapseView(int position) {
        adapter.collapse(position);
    }

    protected void expandView(int position) {
        adapter.expand(position);
    }

    protected boolean isViewCollapsibleOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnLongClick() {
        return true;
    }

    protected boolean isViewExpandableOnClick() {
        return true;
    }

    /**
     * Whether a click should also reach the adapter's item click listener. This stand-in has no
     * such listener, so the answer is not used.
     */
    protected boolean shouldNotifyParentOnClick() {
        return false;
    }
}
