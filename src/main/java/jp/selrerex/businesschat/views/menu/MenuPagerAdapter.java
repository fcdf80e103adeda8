/*
 * Feeds the menu ViewPager a fixed number of pages. Each page is a new MenuItemFragment built from
 * the shared path list, its position and the source mode, with the selection listener attached.
 */
package jp.selrerex.businesschat.views.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends FragmentStatePagerAdapter
{
    private List<String> imagesList = new ArrayList<>();
    private int count;
    private ImageSelectListener listener;
    private ImageSourceMode mode;

    public MenuPagerAdapter(FragmentManager fm, int count, List<String> filesList, ImageSelectListener listener, ImageSourceMode mode) {
        super(fm);

        // Replaces the initial empty list; filesList is null in camera-only mode.
        this.imagesList = filesList;
        this.count = count;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position)
    {
        // FragmentStatePagerAdapter may call this again for a position whose fragment it
        // destroyed, so each call builds a fresh one.
        MenuItemFragment fragment = MenuItemFragment.newInstance(imagesList, position, mode);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount()
    {
        return count;
    }
}
