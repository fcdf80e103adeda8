/*
 * Feeds a list of FolderItem rows to a RecyclerView. Each row is inflated from the holder's
 * layout, filled from the item at its position, and given the adapter's click listener, so a tap
 * reports that row's FolderItem. Set the listener before rows are bound: rows that are already
 * bound keep the old listener until they are bound again.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menulist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.common.data.mail.FolderItem;

public class ContactMenuListAdapter extends RecyclerView.Adapter<ContactMenuListHolder> {

    private List<FolderItem> folderItemList;
    private OnItemClickListener<FolderItem> onRecyclerViewItemClick;

    /**
     * A null list becomes an empty one, so getItemCount returns 0. Otherwise the caller's list is
     * kept by reference, so changes to it show on screen only after the adapter is notified.
     */
    public ContactMenuListAdapter(List<FolderItem> folderItemList) {
        this.folderItemList = folderItemList == null ? new ArrayList<FolderItem>() : folderItemList;
    }

    private void bindItemView(ContactMenuListHolder holder, FolderItem val) {
        holder.fillData(val);
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick);
    }

    @Override
    public int getItemCount() {
        return folderItemList.size();
    }

    @Override
    public void onBindViewHolder(ContactMenuListHolder holder, int position) {
        bindItemView(holder, folderItemList.get(position));
    }

    @Override
    public ContactMenuListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        View itemView = inflater.inflate(ContactMenuListHolder.LAYOUT_ID_LIST, parent, false);
        return new ContactMenuListHolder(itemView);
    }

    public void setOnRecyclerViewItemClick(OnItemClickListener<FolderItem> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

}
