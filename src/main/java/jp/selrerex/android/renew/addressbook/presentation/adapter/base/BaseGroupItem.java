/*
 * Base expandable header for a group of contact items. It owns the child list that the adapter
 * reads through getSubItems, and the add and remove methods change that list in place. The id
 * ID_VIEW_DUMP_TO_PADDING marks a padding row, which starts collapsed and shows only the padding
 * layout. The progressItem flag hides both the header row and the expand handle. Subclasses supply
 * only bindDataToView for the header value H.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;

public abstract class BaseGroupItem<H, T, C extends BaseContactItem<T>> extends AbstractFlexibleItem<ExpandableHeaderViewHolder> implements IExpandable<ExpandableHeaderViewHolder, C>, IHeader<ExpandableHeaderViewHolder>, Serializable {

    /**
     * Checked case-insensitively by isDumpView.
     */
    public static final String ID_VIEW_DUMP_TO_PADDING = "id_dump_view";
    public static final String ID_VIEW_PROGRESS_ITEM = "id_progress_item";

    private String id;
    private H header;
    private List<C> listContact;
    private boolean expanded;
    GroupExpandListener checkExpandGroup;
    private boolean progressItem;

    /**
     * The child list is stored as the given reference, so changes made to it by the caller or by
     * the add and remove methods show in getSubItems.
     */
    protected BaseGroupItem(String id, H header, List<C> listContact, GroupExpandListener checkExpandGroup, boolean progressItem) {
        this.id = id;
        this.header = header;
        this.listContact = listContact;
        this.checkExpandGroup = checkExpandGroup;
        this.progressItem = progressItem;
        // Every group starts expanded except the padding row.
        this.expanded = !isDumpView();
        setHidden(false);
        setExpanded(expanded);
        setDraggable(false);
        setSelectable(false);
    }

    final boolean isDumpView() {
        return ID_VIEW_DUMP_TO_PADDING.equalsIgnoreCase(getId());
    }

    /**
     * Compares ids only. The header value and the children play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseGroupItem) {
            BaseGroupItem inItem = (BaseGroupItem) o;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    public H getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutResources.item_parent_contact;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public List<C> getSubItems() {
        return listContact;
    }

    public final boolean hasContactList() {
        return listContact != null && listContact.size() > 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setHeader(H header) {
        this.header = header;
    }


    public void addAllContact(List<C> list) {
        if (listContact == null) {
            listContact = new ArrayList<>();
        }

        listContact.addAll(list);
    }

    /**
     * An index that is negative, or at or past the size, appends to the end. With a size of 3,
     * index 3 or -1 both append. A null list also leads to an append, which first creates the
     * list.
     */
    public void addContact(int index, C item) {
        if (listContact == null || index < 0 || index >= listContact.size()) {
            addContact(item);
        } else {
            listContact.add(index, item);
        }
    }

    public void addContact(C item) {
        if (listContact == null) {
            listContact = new ArrayList<>();
        }

        listContact.add(item);
    }

    protected abstract void bindDataToView(ExpandableHeaderViewHolder holder, int position, H item);

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ExpandableHeaderViewHolder holder, int position, List<Object> payloads) {

        holder.mRlItem.setVisibility(!isDumpView() && !progressItem ? View.VISIBLE : View.GONE);
        holder.mRlDump.setVisibility(isDumpView() ? View.VISIBLE : View.GONE);

        // The arrow follows the adapter's own expanded state for this item, not the field: ic_down
        // when expanded, ic_up when collapsed.
        holder.mHandleView.setImageResource(adapter.isExpanded(this) ? DrawableResources.ic_down : DrawableResources.ic_up);
        holder.mHandleView.setVisibility(!progressItem ? View.VISIBLE : View.GONE);
        // A non-empty payload means a partial update, so the header data is not bound again.
        if (payloads.size() <= 0) {
            bindDataToView(holder, position, getHeader());
        }
    }

    @Override
    public ExpandableHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ExpandableHeaderViewHolder(this, view, adapter, progressItem);
    }

    /**
     * Returns false, changing nothing, when the list is null or the index is out of range.
     */
    public boolean removeContact(int index) {
        if (listContact == null || index < 0 || index >= listContact.size()) {
            return false;
        }

        listContact.remove(index);
        return true;
    }

    /**
     * Removal uses C.equals, which for contact items matches by id.
     */
    public boolean removeContact(C item) {
        return item != null && listContact != null && listContact.remove(item);

    }
}
