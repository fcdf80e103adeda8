/*
 * FlexibleAdapter over group headers and their contact children. It keeps its own reference to the
 * group list and rebuilds flat row positions by walking that list. Each group after the first adds
 * one slot for its header, plus its child count only when expanded. The same walk appears in the
 * position-to-object lookup, the object-to-position lookup, range collection, notify-by-id and the
 * presence update. These results agree with the rows on screen only while listItem is the same
 * list the library displays, which the constructor and setList keep true. The constructor also
 * installs a handler that filters the library's internal messages.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ContactAdapter<H, T, C extends BaseContactItem<T>, P extends BaseGroupItem<H, T, C>>
        extends FlexibleAdapter<P> {
    /**
     * Returned when no header or visible child matches.
     */
    private static final int POSITION_INVALID = -1;

    private List<P> listItem;

    @SuppressWarnings("unchecked")
    public ContactAdapter(@Nullable List<P> listItem, @Nullable Object listeners) {
        super(listItem, listeners, true);

        // Keeps the same list reference that was given to the library, or an empty list when none
        // was given, so the position math below matches the adapter.
        this.listItem = listItem != null ? listItem : new ArrayList<P>();
        // Replaces the library's handler with one on the main looper, so internal messages go
        // through ContactAdapterHandler's filter.
        mHandler = new Handler(Looper.getMainLooper(), new ContactAdapterHandler(this));
    }

    // Maps a flat adapter position to a group header or to one of its expanded children.
    public Object getObjectFromPosition(int position) {
        // After group i is processed, this counter is the flat position of its last visible row.
        // With group A expanded with 2 children and group B expanded with 1 child: A's header is 0
        // and its children are 1 and 2; B's header is 3 and its child is 4. A group whose
        // getSubItems is null still takes its header slot but is never returned.
        int previousPositionsGroup = 0;
        int previousPositionsChild = 0;
        int listSize = listItem.size();
        for (int i = 0; i < listSize; i++) {
            P itemParent = listItem.get(i);
            if (i != 0) {
                previousPositionsGroup += 1;
            }
            List<C> listChildItem = itemParent.getSubItems();
            int childSize = 0;
            if (listChildItem != null) {
                if (itemParent.isExpanded()) {
                    childSize = listChildItem.size();
                    previousPositionsGroup += childSize;
                }
                if (position == previousPositionsGroup - childSize) {
                    return itemParent;
                }
                if (position > previousPositionsGroup - childSize
                        && position <= previousPositionsGroup) {
                    // The index works out to position minus the header position minus 1. In the
                    // example, position 2 minus header 0 minus 1 gives child index 1.
                    return listChildItem.get(childSize - previousPositionsGroup + position - 1);
                }
            }
        }
        // Null when the position lies past the last visible row.
        return null;
    }

    /**
     * A header is matched by its H value rather than by the group item, and a child by C.equals.
     * The first match in list order wins, and children of collapsed groups are never found.
     */
    public int getPositionFromObject(Object object) {
        if (object == null) {
            return POSITION_INVALID;
        }

        int previousPositionsGroup = 0;
        int listSize = listItem.size();
        for (int i = 0; i < listSize; i++) {
            P itemParent = listItem.get(i);
            if (i != 0) {
                previousPositionsGroup += 1;
            }
            List<C> listChildItem = itemParent.getSubItems();
            int childSize = 0;
            if (listChildItem != null) {

                if (itemParent.isExpanded()) {
                    childSize = listChildItem.size();
                    previousPositionsGroup += childSize;
                }
                if (object.equals(itemParent.getHeader())) {
                    return previousPositionsGroup - childSize;
                }

                for (int j = 1; j <= childSize; j++) {
                    if (listChildItem.get(j - 1).equals(object)) {
                        return previousPositionsGroup - childSize + j;
                    }
                }
            }
        }
        return POSITION_INVALID;
    }

    /**
     * Collects visible children whose flat position falls in start to end inclusive; headers are
     * never added. Positions only grow, so the walk stops as soon as one passes end.
     */
    public List<C> getRangedContacts(int start, int end) {
        List<C> result = new ArrayList<>();
        int previousPositionsGroup = 0;
        int listSize = listItem.size();
        for (int i = 0; i < listSize; i++) {
            P itemParent = listItem.get(i);
            if (i != 0) {
                previousPositionsGroup += 1;
            }
            List<C> listChildItem = itemParent.getSubItems();
            int childSize = 0;
            if (listChildItem != null) {
                if (itemParent.isExpanded()) {
                    childSize = listChildItem.size();
                    previousPositionsGroup += childSize;
                }
                for (int j = 1; j <= childSize; j++) {
                    int position = previousPositionsGroup - childSize + j;
                    if (position > end) {
                        return result;
                    } else if (position < start) {
                        continue;
                    }
                    C item = listChildItem.get(j - 1);
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Notifies only the first visible child whose id equals the given one, ignoring case. Children
     * of collapsed groups are not searched.
     */
    public void notifyItemById(String id) {
        int previousPositionsGroup = 0;
        int listSize = listItem.size();
        for (int i = 0; i < listSize; i++) {
            P itemParent = listItem.get(i);
            if (i != 0) {
                previousPositionsGroup += 1;
            }
            List<C> listChildItem = itemParent.getSubItems();
            int childSize = 0;
            if (listChildItem != null) {

                if (itemParent.isExpanded()) {
                    childSize = listChildItem.size();
                    previousPositionsGroup += childSize;
                }

                for (int j = 1; j <= childSize; j++) {
                    C item = listChildItem.get(j - 1);
                    if (id.equalsIgnoreCase(item.getId())) {
                        notifyItemChanged(previousPositionsGroup - childSize + j);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets each visible child online exactly when its id is in the list. A row is redrawn only
     * when its flag actually changes. Children of collapsed groups keep their old flag.
     */
    public void notifyItemPresence(List<String> listIdOnline) {
        int previousPositionsGroup = 0;
        int listSize = listItem.size();
        for (int i = 0; i < listSize; i++) {
            P itemParent = listItem.get(i);
            if (i != 0) {
                previousPositionsGroup += 1;
            }
            List<C> listChildItem = itemParent.getSubItems();
            int childSize = 0;
            if (listChildItem != null) {

                if (itemParent.isExpanded()) {
                    childSize = listChildItem.size();
                    previousPositionsGroup += childSize;
                }

                for (int j = 1; j <= childSize; j++) {
                    C item = listChildItem.get(j - 1);
                    boolean notify = false;
                    if (listIdOnline.contains(item.getId())) {
                        if (!item.isOnline()) {
                            item.setOnline(true);
                            notify = true;
                        }
                    } else if (item.isOnline()) {
                        item.setOnline(false);
                        notify = true;
                    }

                    if (notify) {
                        notifyItemChanged(previousPositionsGroup - childSize + j);
                    }

                }
            }
        }
    }

    /**
     * A null list is ignored and the current data is kept. Otherwise the field and the library
     * receive the same reference, so the position walks stay in step with the rows.
     */
    public void setList(List<P> list) {
        if (list == null) {
            return;
        }
        if (listItem == null) {
            listItem = new ArrayList<>();
        }
        listItem = list;
        updateDataSet(listItem, false);
    }

    @Override
    public void updateDataSet(@Nullable List<P> items, boolean animate) {
        super.updateDataSet(items, animate);
    }
}
