/*
 * Provides two pages: a profile page built from the intent data at index 0 and a remove-users page
 * created with true at index 1. The setters do not use indices; each loops over the pages and
 * updates those of the matching type, so every page of that type receives the update.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.fragments.ProfileGroupFragment;
import jp.selrerex.businesschat.fragments.RemoveUsersFragment;
import jp.selrerex.businesschat.fragments.UsersFragment;
import jp.selrerex.businesschat.models.SearchResultItem;

public class ProfileGroupPagerAdapter extends FragmentPagerAdapter {

    final ProfileGroupActivity profileGroupActivity;
    List<Fragment> mFragmentList = new ArrayList<Fragment>();

    public ProfileGroupPagerAdapter(ProfileGroupActivity activity, Intent data) {
        super(activity.getSupportFragmentManager());
        this.profileGroupActivity = activity;
        this.mFragmentList.add(new ProfileGroupFragment(data));
        this.mFragmentList.add(RemoveUsersFragment.newInstance(true));
    }

    @Override
    public int getCount() {
        return this.mFragmentList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.mFragmentList.get(i);
    }

    /**
     * Each profile page gets the new data first and then setVisual, so the view is refreshed from
     * the data just stored.
     */
    public void setAdminData(Intent data) {
        for (Fragment fragment : mFragmentList) {
            if (!(fragment instanceof ProfileGroupFragment)) {
                continue;
            }

            ProfileGroupFragment profileGroupFragment = (ProfileGroupFragment) fragment;
            profileGroupFragment.setData(data);
            profileGroupFragment.setVisual();
        }
    }

    /**
     * RemoveUsersFragment is a UsersFragment, as the other adapter's List<UsersFragment> shows, so
     * the member-list page receives the total count.
     */
    public void setMemberTotalCount(int memberTotalCount) {
        for (Fragment fragment : mFragmentList) {
            if (!(fragment instanceof UsersFragment)) {
                continue;
            }

            UsersFragment usersFragment = (UsersFragment) fragment;
            usersFragment.setTotalCount(memberTotalCount);
        }
    }

    /**
     * Hands the member list and admin flag to every remove-users page.
     */
    public void setMembers(List<SearchResultItem> list, boolean AdminMode) {
        for (Fragment fragment : mFragmentList) {
            if (!(fragment instanceof RemoveUsersFragment)) {
                continue;
            }

            RemoveUsersFragment removeUsersFragment = (RemoveUsersFragment) fragment;
            removeUsersFragment.setData(list, AdminMode);
        }
    }
}
