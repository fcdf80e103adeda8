package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for FlexibleAdapter's AbstractFlexibleItem (eu.davidea:flexible-adapter 5.0.x is not
 * served; 5.1 needs androidx): base item taking one grid column. The hidden, draggable and
 * selectable flags are kept; this stand-in offers no dragging or selection.
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    private boolean hidden = false;
    private boolean draggable = false;
    private boolean selectable = true;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return 1;
    }
}
