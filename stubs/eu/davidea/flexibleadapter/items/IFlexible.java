package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Stand-in for FlexibleAdapter's IFlexible (eu.davidea:flexible-adapter 5.0.x is not served; 5.1
 * needs androidx): an item that names its layout and makes and binds its own view holder.
 */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter);

    void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads);

    /**
     * Columns the item takes in a grid of spanCount columns.
     */
    int getSpanSize(int spanCount, int position);
}
