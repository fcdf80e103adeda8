package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for FlexibleAdapter's IExpandable (eu.davidea:flexible-adapter 5.0.x is not served; 5.1
 * needs androidx): an item whose sub items are listed after it while it is expanded.
 */
public interface IExpandable<VH extends RecyclerView.ViewHolder, S extends IFlexible> extends IFlexible<VH> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getExpansionLevel();

    List<S> getSubItems();
}
