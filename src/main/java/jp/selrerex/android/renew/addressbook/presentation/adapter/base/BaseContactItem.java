/*
 * Base list row for one contact in a FlexibleAdapter list, identified by a string id. Callers set
 * its display flags (first row, online, group choosing, select mode, chosen) through the setters,
 * and bindViewHolder reads them at bind time. Binding toggles the holder's views for the current
 * mode and routes the more-option tap to the AddressListListener with the icon's window Y. It then
 * clears the three text lines and hands the row to the subclass's bindDataToView, except for a
 * load-more placeholder row. Equality and hashing both depend on the id alone.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import jp.selrerex.android.renew.addressbook.ColorResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;

public abstract class BaseContactItem<T> extends AbstractFlexibleItem implements IFilterable, Serializable {

    /**
     * Marker substring: any id that contains it makes the row a load-more placeholder instead of a
     * contact.
     */
    private static final String ID_ITEM_LOAD_MORE = "ID_ITEM_LOAD_MORE";

    private String id;
    private T item;
    private List<String> emailList;
    /**
     * Package-private, and read again inside the focus listener set in bindViewHolder, so a later
     * setChooseContact also changes the focus colour.
     */
    boolean chooseContact;
    private boolean allowGroup;
    private boolean selectMode;
    private boolean isOnline;
    private boolean firstItem;
    AddressListListener<T> actionFabContact;

    /**
     * Every flag starts false and dragging is turned off; callers must use the setters before
     * binding to change the mode.
     */
    protected BaseContactItem(String id, T item, AddressListListener<T> actionFabContact) {
        this.id = id;
        this.item = item;
        this.actionFabContact = actionFabContact;
        this.chooseContact = false;
        this.firstItem = false;
        this.selectMode = false;
        this.allowGroup = false;
        this.isOnline = false;
        setDraggable(false);
    }

    protected abstract void bindDataToView(ContactViewHolder holder, int position, T item);

    /**
     * Only ids are compared. If either side has a null id the result is false, which agrees with
     * hashCode returning 0 for a null id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BaseContactItem
                && id != null
                && ((BaseContactItem) o).id != null
                && id.equals(((BaseContactItem) o).id);
    }

    @Override
    public boolean filter(Serializable constraint) {
        return filter((BaseContactItem<T>) constraint);
    }

    /**
     * Default rule: no constraint matches, so every item is filtered out unless a subclass
     * overrides this.
     */
    public boolean filter(BaseContactItem<T> constraint) {
        return false;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void bindViewHolder(FlexibleAdapter adapter, ContactViewHolder holder, int position, List payloads) {
        // The divider is hidden above the first row and on the load-more row.
        holder.mViewDecor.setVisibility(!isFirstItem() && !isItemLoadMore() ? View.VISIBLE : View.GONE);
        holder.mViewPresence.setVisibility(isOnline() ? View.VISIBLE : View.GONE);
        // A load-more row shows only the load-more text, and the whole contact layout is hidden.
        final boolean isItemLoadMore = isItemLoadMore();
        holder.mLLContact.setVisibility(isItemLoadMore ? View.GONE : View.VISIBLE);
        holder.mTvLoadMore.setVisibility(isItemLoadMore ? View.VISIBLE : View.GONE);

        // Three modes. Group choosing (allowGroup without selectMode) swaps the avatar for the
        // group-mail area with a chosen or unchosen icon. Select mode keeps the avatar and marks a
        // chosen row with a gray background. Any other combination is the normal row with the
        // more-option icon.
        if (allowGroup && !selectMode) {
            holder.mRlAva.setVisibility(View.GONE);
            holder.mRlGroupMail.setVisibility(View.VISIBLE);
            holder.mImgMoreOption.setVisibility(View.GONE);
            holder.mImgUnChoose.setVisibility(chooseContact ? View.GONE : View.VISIBLE);
            holder.mImgChoose.setVisibility(chooseContact ? View.VISIBLE : View.GONE);
        } else if (allowGroup && selectMode) {
            holder.mRlAva.setVisibility(View.VISIBLE);
            holder.mRlGroupMail.setVisibility(View.GONE);
            holder.mImgMoreOption.setVisibility(View.GONE);
            // In select mode a chosen row is light gray and an unchosen row is white.
            holder.childItemContainer.setBackgroundColor(
                    ContextCompat.getColor(holder.getContentView().getContext(),
                            chooseContact ? ColorResources.ds_gray_light : ColorResources.white));
            // When ContactViewState reports Galaho, a focused row also turns light gray and goes
            // back to white on focus loss unless it is chosen.
            if (ContactViewState.getInstance().isGalaho()) {
                holder.childItemContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        holder.childItemContainer.setBackgroundColor(
                                ContextCompat.getColor(holder.getContentView().getContext(),
                                        chooseContact || hasFocus ? ColorResources.ds_gray_light : ColorResources.white));
                    }
                });
            }
        } else {
            holder.mRlAva.setVisibility(View.VISIBLE);
            holder.mRlGroupMail.setVisibility(View.GONE);
            holder.mImgMoreOption.setVisibility(View.VISIBLE);
            // Holders are recycled, so a gray background left by select mode is reset to white
            // here. This reset is skipped under Galaho.
            if (!ContactViewState.getInstance().isGalaho()) {
                holder.childItemContainer.setBackgroundColor(
                        ContextCompat.getColor(holder.getContentView().getContext(), ColorResources.white));
            }
        }

        // The click listener is set again on every bind, so a recycled holder reports the item
        // bound now, not an earlier one.
        holder.mImgMoreOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionFabContact != null) {
                    // getLocationInWindow fills x at index 0 and y at index 1. Only the y value is
                    // passed on with the item.
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    int locationY = location[1];
                    actionFabContact.calculateAndShowFab(locationY, getItem());
                }
            }
        });

        // The lines are cleared first because a subclass may fill fewer than three. Without this,
        // a recycled row would keep stale text, for example in its third line.
        holder.line1.setText("");
        holder.line2.setText("");
        holder.line3.setText("");

        // A placeholder row has no contact data to bind.
        if (!isItemLoadMore) {
            bindDataToView(holder, position, getItem());
        }
    }


    public BaseContactItem<T> getChildItem() {
        return this;
    }

    /**
     * Never returns null. When unset, a fresh empty list is returned, and additions to that list
     * are not stored on the item.
     */
    public List<String> getEmailList() {
        if (emailList == null) {
            return new ArrayList<>();
        }
        return emailList;
    }

    public String getId() {
        return id;
    }

    public T getItem() {
        return item;
    }

    @Override
    public int getLayoutRes() {
        return LayoutResources.item_child_contact;
    }

    public boolean isAllowGroup() {
        return allowGroup;
    }

    public boolean isChooseContact() {
        return chooseContact;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    /**
     * Uses contains, not equals, so an id such as "ID_ITEM_LOAD_MORE_2" also counts. A null id
     * never counts.
     */
    public boolean isItemLoadMore() {
        return getId() != null && getId().contains(ID_ITEM_LOAD_MORE);
    }


    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public ContactViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ContactViewHolder(this, view, adapter);
    }

    public void setAllowGroup(boolean allowGroup) {
        this.allowGroup = allowGroup;
    }

    public void setChooseContact(boolean chooseContact) {
        this.chooseContact = chooseContact;
    }


    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Entry point for the library: the holder is cast to ContactViewHolder, the type that
     * createViewHolder builds.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ContactViewHolder) holder, position, payloads);
    }
}
