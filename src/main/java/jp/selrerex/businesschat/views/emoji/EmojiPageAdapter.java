/*
 * Fragment pager with a fixed page count set at construction. getItem creates a new EmojiFragment
 * for each position, wired to the selection listener and one shared page-click listener.
 * instantiateItem records the tag the FragmentManager gave each page's fragment, and getFragment
 * uses it to find that fragment again. clearSession removes every EmojiFragment held by the
 * manager and forgets all recorded tags.
 */
package jp.selrerex.businesschat.views.emoji;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.models.StickersHolder;

public class EmojiPageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private OnEmojiSelectListener listener;
    private int numberOfFragment;
    /**
     * Maps page position to fragment tag. Entries are added only when a page is instantiated and
     * are emptied by clearSession.
     */
    private SparseArray<String> fragmentTags;
    private StickersHolder holder;

    /**
     * Filled by the constructor with one EmojiFragment per page, but only when isGallaho is false.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * One instance built with this adapter and handed to every fragment, so clicks from any page
     * go to the same handler.
     */
    private OnStickerClickedListener stickerOnClickedListener = new PageStickerClickListener(this);

    public EmojiPageAdapter(FragmentManager fm, int numberFragment, @NonNull StickersHolder holder, OnEmojiSelectListener listener, boolean isGallaho) {
        super(fm);
        this.fragmentManager = fm;

        this.fragmentTags = new SparseArray<>();

        this.listener = listener;
        this.numberOfFragment = numberFragment;
        this.holder = holder;

        if (!isGallaho) {
            for (int i = 0; i < this.numberOfFragment; i++) {
                EmojiFragment fragment = EmojiFragment.newInstance(this.holder, i);
                fragment.setListener(this.listener);
                fragment.setStickerClickedListener(stickerOnClickedListener);
                fragmentList.add(fragment);

            }
        }

    }

    /**
     * Removes all EmojiFragments in one transaction, leaving other fragment types in place. It
     * returns quietly when there is no manager or no fragment list.
     */
    private void clearAllFragment() {
        if (null == fragmentManager) {
            return;
        }

        List<Fragment> fragmentList = fragmentManager.getFragments();

        if (null == fragmentList) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (Fragment fragment :
                fragmentList) {
            if (fragment instanceof EmojiFragment) {

                fragmentTransaction.remove(fragment);

            }
        }

        // Allows the removal to commit even after the host's state has been saved.
        fragmentTransaction.commitAllowingStateLoss();


    }

    private void clearAllTag() {

        if (null == this.fragmentTags) {
            return;
        }

        this.fragmentTags.clear();

    }

    public void clearSession() {
        this.clearAllFragment();
        this.clearAllTag();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            Fragment fragment = (Fragment) object;
            FragmentManager fm = fragment.getFragmentManager();
            if (fm == null) return;
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(fragment);
            trans.commit();
        } catch (Exception e) {
            PerfTimer.debug("%sEmojiPageAdapter: null error detected");
        }
    }

    @Override
    public int getCount() {
        return this.numberOfFragment;
    }

    /**
     * Returns null for a position that was never instantiated or was cleared by clearSession.
     */
    public Fragment getFragment(int position) {

        String tag = this.fragmentTags.get(position);
        if (null == tag) {
            return null;
        }

        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public Fragment getItem(int position) {

        EmojiFragment fragment = EmojiFragment.newInstance(this.holder, position);
        fragment.setListener(this.listener);
        fragment.setStickerClickedListener(stickerOnClickedListener);

        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reattaches an existing fragment or calls getItem. Either way, the
        // tag is captured here so getFragment can look it up later.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            this.fragmentTags.put(position, tag);

        }
        return obj;
    }


}
