/*
 * Lists chat members so that some can be removed, reusing the parent list screen. The adapter's
 * selected users, groups and rooms become comma-separated id strings inside a RemoveMembersRequest
 * for the given room. Paging and refresh calls go to the hosting context only when onAttach found
 * it implements MemberUpdateListener; otherwise they are dropped. The boolean argument from
 * newInstance, read in onViewCreated, can hide the checkboxes and the users label.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.listeners.MemberUpdateListener;
import jp.selrerex.businesschat.requests.RemoveMembersRequest;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.StringRes2;

public class RemoveUsersFragment extends UsersFragment implements AdapterView.OnItemClickListener {
    /**
     * Set only in onAttach; stays null when the context lacks the interface, which turns
     * updateMember into a no-op.
     */
    private MemberUpdateListener onMemberUpdateListener;
    /**
     * Joins the selected user ids with commas and then cuts the trailing comma, e.g. {"3","7"}
     * builds "3,7," and returns "3,7"; an empty selection returns "".
     */
    private String getSelectedIds() {
        String selectedIds = "";
        int countUserSelected = adapter.getUsersSelected().size();
        // Without this guard, substring(0, -1) on the empty builder would throw.
        if (countUserSelected != 0) {
            StringBuilder users = new StringBuilder();
            for (String item : adapter.getUsersSelected()) {
                users.append(item + ",");
            }
            selectedIds = users.substring(0, users.length() - 1);
        }
        return selectedIds;
    }

    /**
     * Same joining rule as getSelectedIds, applied to selected group ids.
     */
    private String getSelectedGroupIds(){
        String selectedIds = "";
        int countUserSelected = adapter.getGroupsSelected().size();
        if (countUserSelected != 0) {
            StringBuilder users = new StringBuilder();
            for (String item : adapter.getGroupsSelected()) {
                users.append(item + ",");
            }
            selectedIds = users.substring(0, users.length() - 1);
        }
        return selectedIds;
    }

    /**
     * Same joining rule again, applied to selected room ids.
     */
    private String getSelectedRoomIds(){
        String selectedIds = "";
        int countUserSelected = adapter.getRoomsSelected().size();
        if (countUserSelected != 0) {
            StringBuilder users = new StringBuilder();
            for (String item : adapter.getRoomsSelected()) {
                users.append(item + ",");
            }
            selectedIds = users.substring(0, users.length() - 1);
        }
        return selectedIds;
    }

    /**
     * Bundle key under which newInstance stores the flag that onViewCreated reads back.
     */
    private static final String PROFILE_GROUP = "Profile";

    /**
     * Passing true makes the screen hide its checkboxes and users label.
     */
    public static RemoveUsersFragment newInstance(boolean fragmentName) {
        RemoveUsersFragment fragmentFirst = new RemoveUsersFragment();
        Bundle args = new Bundle();
        args.putBoolean(PROFILE_GROUP, fragmentName);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Single exit point for every refresh and paging request in this fragment.
     */
    private void updateMember(int pageIndex, String text, boolean pullToRefresh, boolean loadMore) {
        if (onMemberUpdateListener != null) {
            onMemberUpdateListener.getMembers(pageIndex, text, pullToRefresh, loadMore);
        }
    }

    @Override
    public void pullToRefreshUser() {
        updateMember(mCurrentIndex, null, false, false);
    }

    @Override
    protected int getCurrentCount(int serverCount) {
        // Worked example: an adapter holding 12 rows with a server count of 5 gives 12 - 2 + 5 =
        // 15.
        return mainListView.getRefreshableView().getAdapter().getCount() - 2 + serverCount;
    }

    @Override
    public String getMessageForConfirmDialog() {
        return getString(StringRes2.kick_member_confirm_msg);
    }

    @Override
    public BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String roomId) {
        // The three id strings are read from the adapter when this is called, so the selection
        // must already be made; empty categories are sent as "".
        return new RemoveMembersRequest(roomId, getSelectedIds(), getSelectedGroupIds(), getSelectedRoomIds());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These adapter flags must be set after super.onViewCreated, which is where the adapter is
        // used.
        adapter.disableNameClick(true);
        adapter.setWitoutMe(true);
        adapter.setIsGroupMemberScreen(true);
        // Requires arguments, as set by newInstance; a fragment built without them has no Bundle
        // to read.
        boolean fragmentName = getArguments().getBoolean(PROFILE_GROUP);
        if (fragmentName) {
            adapter.setCheckBox(false);
            txtUsers.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateUserInfor() {
        // Requests the current page with both the pull-to-refresh and load-more flags set.
        updateMember(mCurrentIndex, null, true, true);
    }

    @Override
    protected void updateUserInfor(int pageIndex, String text, boolean pullToRefresh, boolean loadMore) {
        updateMember(pageIndex, text, pullToRefresh, loadMore);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Leaves the listener null instead of throwing when the host does not implement it.
        if (!(ctx instanceof MemberUpdateListener)) {
            Log.d("UsersFragment", "Listener is not Implementation.");
            return;
        }
        onMemberUpdateListener = (MemberUpdateListener)ctx;
    }

    // Opens a one-to-one chat with the clicked user, unless it is the signed-in user
    @Override
    public void moveToActivityWhenItemClicked(int position) {
        super.moveToActivityWhenItemClicked(position);
        SearchResultItem item = adapter.getItem(position);
        ActiveUser activeUser = null;
        // Only type 1 items (users) open a chat; other rows and the signed-in user do nothing.
        if (item.type == 1) {
            activeUser = (ActiveUser)item.getModel();
        }
        // Ids are compared as strings, so the numeric id is converted before matching the
        // session's user id.
        if (activeUser == null || String.valueOf(activeUser.getId()).equals(UserSession.getUserId())) {
            return;
        }
        ChatActivity.startWithUserId(getActivity(), String.valueOf(((ActiveUser) item.getModel()).getId()) ,
                false, ((ActiveUser)item.getModel()).getFirstName(),
                ((ActiveUser)item.getModel()).getLastName(), activeUser);
    }
}
