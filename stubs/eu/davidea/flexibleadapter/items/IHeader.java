package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for FlexibleAdapter's IHeader (eu.davidea:flexible-adapter 5.0.x is not served; 5.1
 * needs androidx): marks an item that heads a section.
 */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
