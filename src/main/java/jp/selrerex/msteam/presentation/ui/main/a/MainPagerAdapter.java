/*
 * Supplies the main screen's pager with its two pages: getItem creates the teams fragment for
 * MSTMainActivity.PAGE_NUMBER_TEAMS and the people fragment for PAGE_NUMBER_PEOPLE, each new
 * through newInstance whenever the pager asks for that position.
 */
package jp.selrerex.msteam.presentation.ui.main.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * The two pages of the main screen: teams, then people.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case MSTMainActivity.PAGE_NUMBER_TEAMS:
                return MSTTeamsFragment.newInstance();
            case MSTMainActivity.PAGE_NUMBER_PEOPLE:
                return MSTPeopleFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The pager asks only for positions 0 and 1, so the two page-number constants must have
        // those values; any other position would get null from getItem.
        return 2;
    }
}
