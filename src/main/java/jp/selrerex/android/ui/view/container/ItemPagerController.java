/*
 * Drives a ContentPagerAdapter from a list of items, with one fragment page per item. Each item's
 * key from keyConverter serves both as the page tag and as its key in items, and the subclass
 * fills each page's arguments in prepareFragmentsArgs. Modifying calls synchronize on items and
 * let the adapter's callbacks update items under the adapter's lock. They then notify the pager
 * through finishModifyData unless notifying has been paused. The adapter is built with auto-notify
 * off, so this class decides when the pager refreshes.
 */
package jp.selrerex.android.ui.view.container;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.selrerex.common.util.KeyedList;
import jp.selrerex.common.util.callbacks.ResultCallback;
import jp.selrerex.common.util.callbacks.Transform;

public abstract class ItemPagerController<ITEM, FRAGMENT extends Fragment>
{
    @NonNull
    private final ContentPagerAdapter pagerAdapter;

    @NonNull
    private final Class<FRAGMENT> fragmentClass;

    @NonNull
    private final Transform<ITEM, String> keyConverter;

    @NonNull
    final KeyedList<ITEM, String> items;

    /**
     * Cleared by pauseAutoNotifyingDataSetChanged to batch changes; resume sets it again and
     * notifies once.
     */
    private AtomicBoolean autoNotifyingDataSetChanged;


    public ItemPagerController(@NonNull FragmentManager fragmentManager, boolean useStateCache, @NonNull Class<FRAGMENT> fragmentClass, @NonNull Transform<ITEM, String> keyConverter)
    {
        this.autoNotifyingDataSetChanged = new AtomicBoolean(true);
        // Auto-notify is off here; finishModifyData notifies instead.
        this.pagerAdapter = new ContentPagerAdapter(fragmentManager, useStateCache, false);
        this.fragmentClass = fragmentClass;
        this.items = new KeyedList<>(keyConverter);
        this.keyConverter = keyConverter;
    }

    /**
     * Fills the fragment arguments for one item; called before each add and each update.
     */
    protected abstract void prepareFragmentsArgs(Bundle args, ITEM item);

    private void addInner(ITEM item)
    {
        final Bundle args = new Bundle();
        prepareFragmentsArgs(args, item);

        // The item's key becomes the requested tag; if it is already in use, the adapter rejects
        // the add.
        final String f = this.keyConverter.apply(item);

        // Position -1 appends, and a null title makes the tab show the tag; the callback is handed
        // in as the adapter's start callback, which runs before its duplicate-tag check.
        this.pagerAdapter.addContent(this.fragmentClass, args, -1, f, null, new ResultCallback<String>()
        {
            @Override
            public void callback(String tag)
            {
                items.add(item);
            }
        });
    }

    private void finishModifyData()
    {
        if (this.autoNotifyingDataSetChanged.get())
        {
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    public final void add(ITEM item)
    {
        // Locks on items so that the adapter call and the change to items happen together.
        synchronized (items)
        {
            addInner(item);
        }

        finishModifyData();
    }

    public final void addAll(List<ITEM> items)
    {
        synchronized (this.items)
        {
            // Each add also notifies, and the notify below runs once more; re-entering the monitor
            // in add is allowed.
            for (ITEM item : items)
            {
                add(item);
            }
        }

        finishModifyData();
    }

    @Deprecated
    public final FRAGMENT getActiveFragmentByPagerPosition(int pos)
    {
        return this.fragmentClass.cast(this.pagerAdapter.getActiveFragmentByPagerPosition(pos));
    }


    @Deprecated
    public final List<ITEM> getAll()
    {
        synchronized (this.items)
        {
            // Returns whatever KeyedList.getList gives, read under the monitor.
            return this.items.getList();
        }
    }

    public final int getCount()
    {
        // Counts adapter pages, not items.
        return this.pagerAdapter.getCount();
    }

    @NonNull
    protected final Class<FRAGMENT> getFragmentClass()
    {
        return this.fragmentClass;
    }

    public final void pauseAutoNotifyingDataSetChanged()
    {
        this.autoNotifyingDataSetChanged.set(false);
    }

    public final void relatePager(@NonNull final ViewPager pager)
    {
        pager.setAdapter(this.pagerAdapter);
    }

    public final void removeAll()
    {
        synchronized (this.items)
        {
            // The Runnable clears items under the adapter's lock, before any page is removed.
            this.pagerAdapter.removeAllContent(new Runnable()
            {
                @Override
                public void run()
                {
                    items.clear();
                }
            }, null);
        }

        finishModifyData();
    }

    public final void resumeAutoNotifyingDataSetChanged()
    {
        this.autoNotifyingDataSetChanged.set(true);
        // Catches the pager up with changes made while notifying was paused.
        this.pagerAdapter.notifyDataSetChanged();
    }

    public final void update(final ITEM item)
    {
        String tag = this.keyConverter.apply(item);

        Bundle args = new Bundle();
        // The arguments are prepared outside the monitor.
        prepareFragmentsArgs(args, item);


        synchronized (this.items)
        {
            final String t = tag;
            // The same tag keeps the page's position; updateContent invokes its start callback,
            // here the one that puts the item under its key, even when the tag was not registered.
            this.pagerAdapter.updateContent(fragmentClass, args, tag, null, new ResultCallback<String>()
            {
                @Override
                public void callback(String s)
                {
                    items.put(t, item);
                }
            });
        }

        finishModifyData();
    }
}
