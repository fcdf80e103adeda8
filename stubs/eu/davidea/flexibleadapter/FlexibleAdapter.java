package eu.davidea.flexibleadapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter 5.0.x is not served; 5.1 needs
 * androidx): a RecyclerView adapter over a list of items. The adapter keeps the caller's list
 * itself, not a copy. An expanded IExpandable is followed by its sub items; the rows are worked out
 * from the list on every call, so changes to the list show after a notify.
 * <p>
 * Messages on mHandler, handled by HandlerCallback: {@link #UPDATE} (obj: the new item list) and
 * {@link #FILTER} (obj: the Serializable constraint, or null for none). While a constraint is set,
 * IFilterable items that do not match it are left out; other items stay.
 */
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int UPDATE = 1;
    public static final int FILTER = 2;

    /**
     * Payload of the change sent for an item that expands or collapses.
     */
    private static final Object PAYLOAD_EXPANSION = "expansion";

    private List<T> mItems;
    private Serializable mFilter;
    private final SparseArray<IFlexible> mItemsByViewType = new SparseArray<>();

    protected Handler mHandler;

    /**
     * There are no listener kinds in this stand-in, so listeners is not used. With stableIds each
     * row's id is its item's hashCode.
     */
    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        mItems = items != null ? items : new ArrayList<T>();
        setHasStableIds(stableIds);
        mHandler = new Handler(Looper.getMainLooper(), new HandlerCallback());
    }

    /**
     * Without animate the new list shows at once; with animate it is sent as an UPDATE message.
     */
    public void updateDataSet(List<T> items, boolean animate) {
        if (animate) {
            mHandler.sendMessage(mHandler.obtainMessage(UPDATE, items));
        } else {
            applyDataSet(items);
        }
    }

    public boolean isExpanded(T item) {
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    public boolean isExpanded(int position) {
        IFlexible item = getRow(position);
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    /**
     * Expands the item at position, inserting its sub items after it. Returns how many rows were
     * added; 0 when the item is not expandable or already expanded.
     */
    public int expand(int position) {
        IFlexible item = getRow(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        ((IExpandable) item).setExpanded(true);
        int count = rowCount(item) - 1;
        notifyItemChanged(position, PAYLOAD_EXPANSION);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /**
     * Collapses the item at position, removing the rows of its sub items. Returns how many rows
     * were removed; 0 when the item is not expandable or already collapsed.
     */
    public int collapse(int position) {
        IFlexible item = getRow(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        int count = rowCount(item) - 1;
        ((IExpandable) item).setExpanded(false);
        notifyItemChanged(position, PAYLOAD_EXPANSION);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (T item : mItems) {
            count += rowCount(item);
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return getRow(position).hashCode();
    }

    /**
     * The view type is the item's layout resource.
     */
    @Override
    public int getItemViewType(int position) {
        IFlexible item = getRow(position);
        int viewType = item.getLayoutRes();
        mItemsByViewType.put(viewType, item);
        return viewType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IFlexible item = mItemsByViewType.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item with layout " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return item.createViewHolder(view, (FlexibleAdapter) this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        getRow(position).bindViewHolder((FlexibleAdapter) this, holder, position, payloads);
    }

    /**
     * In a grid, each row takes the columns its item asks for.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getRow(position).getSpanSize(layoutManager.getSpanCount(), position);
                }
            });
        }
    }

    private void applyDataSet(List<T> items) {
        mItems = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    private boolean isShown(IFlexible item) {
        return mFilter == null || !(item instanceof IFilterable) || ((IFilterable) item).filter(mFilter);
    }

    /**
     * Rows taken by the item: itself and, while expanded, the rows of its sub items.
     */
    private int rowCount(IFlexible item) {
        if (!isShown(item)) {
            return 0;
        }
        int count = 1;
        if (item instanceof IExpandable && ((IExpandable) item).isExpanded()) {
            List<?> subItems = ((IExpandable) item).getSubItems();
            if (subItems != null) {
                for (Object subItem : subItems) {
                    count += rowCount((IFlexible) subItem);
                }
            }
        }
        return count;
    }

    private IFlexible getRow(int position) {
        int remaining = position;
        if (remaining >= 0) {
            for (T item : mItems) {
                int count = rowCount(item);
                if (remaining < count) {
                    return rowWithin(item, remaining);
                }
                remaining -= count;
            }
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    /**
     * Row index counts from the item itself (0) through its visible sub item rows.
     */
    private IFlexible rowWithin(IFlexible item, int index) {
        if (index == 0) {
            return item;
        }
        int remaining = index - 1;
        for (Object subItem : ((IExpandable) item).getSubItems()) {
            int count = rowCount((IFlexible) subItem);
            if (remaining < count) {
                return rowWithin((IFlexible) subItem, remaining);
            }
            remaining -= count;
        }
        throw new IndexOutOfBoundsException("No row " + index + " under " + item);
    }

    /**
     * Handles the UPDATE and FILTER messages; returns false for any other code.
     */
    public class HandlerCallback implements Handler.Callback {

        @Override
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case UPDATE:
                    applyDataSet((List<T>) message.obj);
                    return true;
                case FILTER:
                    mFilter = (Serializable) message.obj;
                    notifyDataSetChanged();
                    return true;
                default:
                    return false;
            }
        }
    }
}
