/*
 * A list that also indexes its elements by a key, which the Transform given at construction takes
 * from each element. The list keeps insertion order and duplicates, while the map holds, for each
 * key, the element most recently added or put under it. Both are changed together under a lock on
 * the list.
 */
package jp.selrerex.common.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.util.callbacks.Transform;

/**
 * KEYつきリストです
 */
public final class KeyedList<E, KEY> {
    private final List<E> list = new ArrayList<>();
    private final Map<KEY, E> map = new HashMap<>();
    private final Transform<E, KEY> keyConverter;

    public KeyedList(@NonNull Transform<E, KEY> keyConverter) {
        this.keyConverter = keyConverter;
    }

    /**
     * Keyに対してPutする(以前の値があれば親Listの要素も置き換えます)
     *
     * @return 以前の値(なければnull)
     */
    public E put(final KEY key, E t) {
        // With no previous value only the map changes and the list is left as is. Otherwise the
        // first list element equal to the old value is swapped for t.
        synchronized (list) {
            E oldValue = map.put(key, t);
            if (oldValue != null) {
                int i = list.indexOf(oldValue);
                if (i >= 0) {
                    list.set(i, t);
                }
            }
            return oldValue;
        }
    }

    /**
     * @see java.util.Collection#clear()
     */
    public void clear() {
        synchronized (list) {
            list.clear();
            map.clear();
        }
    }

    /**
     * @return 内部ArrayListのコピー
     */
    @Deprecated
    public List<E> getList() {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /**
     * @see java.util.Collection#size()
     */
    public int size() {
        return list.size();
    }

    /**
     * @see java.util.Collection#add(Object)
     */
    public boolean add(E t) {
        synchronized (list) {
            final KEY key = keyConverter.apply(t);
            // Elements with a null key go only into the list. With a duplicate key the map points
            // at the newest element, while the list keeps both.
            if (key != null) {
                map.put(key, t);
            }
            return list.add(t);
        }
    }


    /**
     * @see java.util.Collection#addAll(Collection)
     */
    public boolean addAll(Collection<? extends E> collection) {
        synchronized (list) {
            boolean changed = false;
            for (E item : collection) {
                // add takes the same lock again, which Java's reentrant monitors allow. changed
                // stays true once any add returns true.
                changed |= add(item);
            }
            return changed;
        }
    }
}
