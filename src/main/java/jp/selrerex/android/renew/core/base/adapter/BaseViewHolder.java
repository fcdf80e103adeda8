/*
 * Row holder for a RecyclerView that binds its child views with ButterKnife, stores the item it
 * currently shows, and forwards clicks on the whole row view to a listener together with that
 * item.
 */
package jp.selrerex.android.renew.core.base.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public T item;
    protected OnItemClickListener<T> onRecyclerViewItemClick;

    protected FragmentActivity activity;

    public BaseViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The holder itself is the row's click listener, so each click on the row reaches onClick
        // below.
        view.setOnClickListener(this);
    }

    public BaseViewHolder(View view, FragmentActivity activity) {
        this(view);
        this.activity = activity;
    }

    public void fillData(T item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped until a listener has been set and fillData has supplied a non-null
        // item.
        if (null != onRecyclerViewItemClick && null != item)
            onRecyclerViewItemClick.onItemClick(view, item);
    }

    public void setOnRecyclerViewItemClick(OnItemClickListener<T> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
