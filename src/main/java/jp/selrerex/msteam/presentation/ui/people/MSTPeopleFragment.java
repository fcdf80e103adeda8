/*
 * Shows the People page as a pager of two nested mode pages, all users at index 0 and users by
 * team at index 1. The outer screen reports this page's visibility through setPageVisible, which
 * stores it in pageVisible and passes it on to the current mode page. Each page selection runs
 * notifyModePages, which tells every created mode page whether it is the one showing. Mode pages
 * are looked up in the child fragment manager by the tag FragmentPagerAdapter gives them, so pages
 * not created yet are skipped.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.a.PageVisibleListener;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.visibility.PeoplePageVisibilityListener;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * The People page of the main screen. It holds the two people modes, all users and users by team,
 * as pages that are switched only through showPeopleWithMode.
 */
public class MSTPeopleFragment extends MSTNewBaseFragment<PeopleView, PeoplePresenter>
        implements PageVisibleListener, PeopleView {

    public static final String PEOPLE_MODE_ALL = "PEOPLE_MODE_ALL";
    public static final String PEOPLE_MODE_TEAMS = "PEOPLE_MODE_TEAMS";
    /**
     * Pager positions of the modes; they must match the cases of PeopleModePagerAdapter.getItem
     * and stay below its count of 2.
     */
    private static final int PAGE_MODE_ALL = 0;
    private static final int PAGE_MODE_TEAMS = 1;

    @Inject
    MSTPeoplePresenter presenter;
    @BindView(IdRes.people_view_pager)
    DisabledSwipeViewPager peopleViewPager;
    /**
     * Last visibility reported by setPageVisible, false until then; kept so later page selections
     * can combine it with the selected index.
     */
    private boolean pageVisible;

    public static MSTPeopleFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleFragment fragment = new MSTPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_mst_people;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The adapter gets the child fragment manager, the same one findModePage searches, so the
        // tags it gives the mode pages can be found there.
        peopleViewPager.setAdapter(new PeopleModePagerAdapter(getChildFragmentManager()));
        peopleViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyModePages(position);
            }
        });
    }

    /**
     * Shows the mode page named by displayMode ("PEOPLE_MODE_ALL" or "PEOPLE_MODE_TEAMS"); any
     * other value is ignored.
     */
    public void showPeopleWithMode(String displayMode) {
        // The bound pager is null until the view is bound, so a call that comes earlier does
        // nothing.
        if (peopleViewPager == null) {
            return;
        }
        int page;
        if (PEOPLE_MODE_ALL.equals(displayMode)) {
            page = PAGE_MODE_ALL;
        } else if (PEOPLE_MODE_TEAMS.equals(displayMode)) {
            page = PAGE_MODE_TEAMS;
        } else {
            // An unknown or null mode leaves the pager where it is; calling equals on the constant
            // keeps null from throwing.
            return;
        }
        // Selecting the page already shown fires no onPageSelected, so the pages are notified
        // directly; otherwise setCurrentItem triggers the listener, which notifies them.
        if (peopleViewPager.getCurrentItem() == page) {
            notifyModePages(page);
        } else {
            peopleViewPager.setCurrentItem(page);
        }
    }

    @Override
    public void setPageVisible(boolean pageVisible) {
        // Stored before the null check, so a value reported before the view exists still applies
        // to later notifyModePages calls.
        this.pageVisible = pageVisible;
        if (peopleViewPager == null) {
            return;
        }
        // Only the page currently shown is told, with both flags set to pageVisible; the other
        // mode page keeps whatever it last received.
        Fragment current = findModePage(peopleViewPager.getCurrentItem());
        if (current instanceof PeoplePageVisibilityListener) {
            ((PeoplePageVisibilityListener) current).setPeoplePageVisible(pageVisible);
            ((PeoplePageVisibilityListener) current).setModePageInPeoplePageVisible(pageVisible);
        }
    }

    /**
     * Tells each created mode page whether it is the one shown; pages are visible only while the
     * People page itself is.
     */
    final void notifyModePages(int selected) {
        // Loops over both adapter positions. For example, pageVisible true and selected 1 gives
        // page 0 false and page 1 true, and pageVisible false gives false to both. Pages not
        // created yet come back null and fail the instanceof check.
        for (int i = 0; i < peopleViewPager.getAdapter().getCount(); i++) {
            Fragment page = findModePage(i);
            if (page instanceof PeoplePageVisibilityListener) {
                ((PeoplePageVisibilityListener) page).setModePageInPeoplePageVisible(pageVisible && i == selected);
            }
        }
    }

    /**
     * Finds a mode page by the tag FragmentPagerAdapter gives it; null if it is not created yet.
     */
    private Fragment findModePage(int position) {
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + peopleViewPager.getId() + ":" + position);
    }

    /**
     * Static, so it keeps no reference to the enclosing fragment; FragmentPagerAdapter calls
     * getItem only when the child manager has no page under that position's tag.
     */
    static class PeopleModePagerAdapter extends FragmentPagerAdapter {

        PeopleModePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_MODE_ALL:
                    return MSTPeopleModeAllFragment.newInstance();
                case PAGE_MODE_TEAMS:
                    return MSTPeopleModeTeamsFragment.newInstance();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
