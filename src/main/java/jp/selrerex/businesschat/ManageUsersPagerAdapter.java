/*
 * Provides a fixed two-page pager: page 0 invites users and is built with the activity's chatName,
 * and page 1 removes users and is created with false. getInviteUserFragment and
 * getRemoveUserFragment rely on this order from the constructor.
 */
package jp.selrerex.businesschat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.fragments.InviteUsersFragment;
import jp.selrerex.businesschat.fragments.RemoveUsersFragment;
import jp.selrerex.businesschat.fragments.UsersFragment;

class ManageUsersPagerAdapter extends FragmentStatePagerAdapter {

    final ManageUsersActivity manageUsersActivity;
    private List<UsersFragment> mFragmentList = new ArrayList<>();

    public ManageUsersPagerAdapter(ManageUsersActivity activity) {
        super(activity.getSupportFragmentManager());
        this.manageUsersActivity = activity;
        // Insertion order sets the page indices, and both accessors below depend on it.
        this.mFragmentList.add(InviteUsersFragment.newInstance(activity.chatName));
        this.mFragmentList.add(RemoveUsersFragment.newInstance(false));
    }

    @Override
    public int getCount() {
        return this.mFragmentList.size();
    }

    public UsersFragment getInviteUserFragment() {
        return this.mFragmentList.get(0);
    }

    @Override
    public Fragment getItem(int i) {
        return this.mFragmentList.get(i);
    }

    public UsersFragment getRemoveUserFragment() {
        return this.mFragmentList.get(1);
    }
}
