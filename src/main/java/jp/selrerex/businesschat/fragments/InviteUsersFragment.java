/*
 * Lets the user pick people, groups and rooms to add to an existing chat, using the list handling
 * inherited from UsersFragment. Loading is delegated to the host activity through
 * UserUpdateListener. Rows for users who are already members, as reported by ManageUsersActivity,
 * are removed before the list is shown. Results from request codes 12 and 13 update the adapter's
 * group and room selections, and the update request turns all selections into five comma-separated
 * id strings.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.ManageUsersActivity;
import jp.selrerex.businesschat.ProfileOtherActivity;
import jp.selrerex.businesschat.requests.AddChatMemberToGroupsRequest;
import jp.selrerex.businesschat.listeners.SelectionChangeListener;
import jp.selrerex.businesschat.listeners.UserUpdateListener;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.StringRes2;

public class InviteUsersFragment extends UsersFragment implements AdapterView.OnItemClickListener, SelectionChangeListener<SearchResultItem> {
  private String groupName;

  private UserUpdateListener onUserUpdateListener;

  /**
   * Joins every fully selected group id with commas and no trailing separator, e.g. [4, 9] gives
   * "4,9"; an empty selection gives an empty string.
   */
  private String getAddAllGroupText() {
    List<String> groupIds = new ArrayList<String>();
    groupIds.addAll(adapter.getGroupsAllSelected());
    StringBuilder ids = new StringBuilder();
    for (int i = 0; i < groupIds.size(); i++) {
      ids.append(groupIds.get(i));
      if (i != groupIds.size() - 1) {
        ids.append(",");
      }
    }
    return ids.toString();
  }

  private String getAddAllRoomText() {
    List<String> roomIds = new ArrayList<String>();
    roomIds.addAll(adapter.getRoomsAllSelected());
    StringBuilder ids = new StringBuilder();
    for (int i = 0; i < roomIds.size(); i++) {
      ids.append(roomIds.get(i));
      if (i != roomIds.size() - 1) {
        ids.append(",");
      }
    }
    return ids.toString();
  }

  /**
   * Lists selected groups that are not also fully selected, so a group goes into only one of the
   * two strings. The comma goes before every id but the first, which stays correct when ids are
   * skipped: selected [3, 5, 7] with all-selected [5] gives "3,7".
   */
  private String getAddGroupText() {
    List<String> groupIds = new ArrayList<String>();
    groupIds.addAll(adapter.getGroupsSelected());
    List<String> allGroupIds = new ArrayList<String>();
    allGroupIds.addAll(adapter.getGroupsAllSelected());
    StringBuilder ids = new StringBuilder();
    for (int i = 0; i < groupIds.size(); i++) {
      if (allGroupIds.contains(groupIds.get(i))) {
        continue;
      }
      if (ids.length() > 0) {
        ids.append(",");
      }
      ids.append(groupIds.get(i));
    }
    return ids.toString();
  }

  private String getAddRoomText() {
    List<String> roomIds = new ArrayList<String>();
    roomIds.addAll(adapter.getRoomsSelected());
    List<String> allRoomIds = new ArrayList<String>();
    allRoomIds.addAll(adapter.getRoomsAllSelected());
    StringBuilder ids = new StringBuilder();
    for (int i = 0; i < roomIds.size(); i++) {
      if (allRoomIds.contains(roomIds.get(i))) {
        continue;
      }
      if (ids.length() > 0) {
        ids.append(",");
      }
      ids.append(roomIds.get(i));
    }
    return ids.toString();
  }

  /**
   * Merges directly selected users with users picked from groups, then from rooms, keeping
   * first-seen order and dropping repeats by a linear contains check. Selected [a, b], a group
   * with [b, c] and a room with [c, d] give "a,b,c,d".
   */
  private String getAddUserText() {
    List<String> users = new ArrayList<String>();
    users.addAll(adapter.getUsersSelected());
    SparseArray<List<String>> useFromGroups = adapter.getUsersFromGroups();
    SparseArray<List<String>> useFromRooms = adapter.getUsersFromRooms();

    String user;
    for (int i = 0; i < useFromGroups.size(); i++) {
      for (int j = 0; j < useFromGroups.valueAt(i).size(); j++) {
        user = useFromGroups.valueAt(i).get(j);
        if (!users.contains(user)) {
          users.add(user);
        }
      }
    }
    for (int i = 0; i < useFromRooms.size(); i++) {
      for (int j = 0; j < useFromRooms.valueAt(i).size(); j++) {
        user = useFromRooms.valueAt(i).get(j);
        if (!users.contains(user)) {
          users.add(user);
        }
      }
    }
    StringBuilder ids = new StringBuilder();
    for (int i = 0; i < users.size(); i++) {
      ids.append(users.get(i));
      if (i != users.size() - 1) {
        ids.append(",");
      }
    }
    return ids.toString();
  }

  public static InviteUsersFragment newInstance(String groupName) {
    InviteUsersFragment fragment = new InviteUsersFragment();
    Bundle arg = new Bundle();
    arg.putString("chat_name", groupName);
    fragment.setArguments(arg);
    return fragment;
  }

  // Drops users that are already members of the chat
  private List<SearchResultItem> removeCurrentUsers(List<SearchResultItem> items) {
    if (getActivity() instanceof ManageUsersActivity) {
      List<SearchResultItem> members = ((ManageUsersActivity) getActivity()).getMembers();
      if (members != null && members.size() > 0) {
        // After a removal the next item shifts into index i, so i is decremented to test that slot
        // again, and the break stops scanning members. Only type 1 rows are compared, and only
        // against members that carry a user.
        for (int i = 0; i < items.size(); i++) {
          if (items.get(i).type == 1) {
            for (SearchResultItem member : members) {
              if (member.user != null && member.getId() == items.get(i).getId()) {
                items.remove(i);
                i--;
                break;
              }
            }
          }
        }
      }
    }
    return items;
  }

  /**
   * Does nothing when the host activity is not a UserUpdateListener, because onUserUpdateListener
   * then stays null.
   */
  private void updateUser(int index, String keyWord, boolean isPullUp, boolean isPullDown) {
    if (onUserUpdateListener != null) {
      onUserUpdateListener.getUsers(index, keyWord, isPullUp, isPullDown);
    }
  }

  @Override
  protected int getCurrentCount(int selectionCount) {
    // Takes a fixed 2 off the adapter's row count before adding the selection count, e.g. 12 rows
    // and 3 selected give 13.
    return mainListView.getRefreshableView().getAdapter().getCount() - 2 + selectionCount;
  }

  @Override
  public String getMessageForConfirmDialog() {
    return getString(StringRes2.add_member_confirm_msg);
  }

  @Override
  public BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String chatId) {
    // Each helper reads the adapter's selections at call time, so the request reflects whatever is
    // selected when it is built.
    return new AddChatMemberToGroupsRequest(getAddUserText(), getAddGroupText(), getAddRoomText(), getAddAllGroupText(),
      getAddAllRoomText(), chatId, groupName);
  }

  @Override
  public void moveToActivityWhenItemClicked(int position) {
    SearchResultItem item = adapter.getItem(position);
    ActiveUser currentUser = null;
    // Only type 1 items (users) open a profile; a group or room row does nothing.
    if (item.type == 1) {
      currentUser = (ActiveUser) item.getModel();
    }
    if (currentUser == null) {
      return;
    }
    ProfileOtherActivity.openOtherProfile(getActivity(), item.getId(), ((ActiveUser) item.getModel()).getImage(),
      NameUtils.concatDisplayName(((ActiveUser) item.getModel()).getFirstName(), " ", ((ActiveUser) item.getModel()).getLastName()),
      currentUser, null, null, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A non-empty user_ids array replaces the picked users for that group or room, while a null or
    // empty array clears them. In both cases the id then leaves the fully selected set.
    // Integer.parseInt throws NumberFormatException if the id extra is absent or not numeric.
    if (requestCode == 12) {
      if (data != null) {
        String[] userIds = data.getStringArrayExtra("user_ids");
        String groupId = data.getStringExtra("group_id");
        if (userIds != null && userIds.length >= 1) {
          adapter.addFromGroup(Integer.parseInt(groupId), userIds, true);
        } else {
          adapter.removeFromGroup(Integer.parseInt(groupId), false);
        }
        adapter.removeAllGroup(Integer.parseInt(groupId));
      }
    } else if (requestCode == 13 && data != null) {
      String[] userIds = data.getStringArrayExtra("user_ids");
      String roomId = data.getStringExtra("room_id");
      if (userIds != null && userIds.length >= 1) {
        adapter.addFromRoom(Integer.parseInt(roomId), userIds, true);
      } else {
        adapter.removeFromRoom(Integer.parseInt(roomId), false);
      }
      adapter.removeAllRoom(Integer.parseInt(roomId));
    }
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    // A host that is not a UserUpdateListener is only logged; the fragment still attaches, but
    // every load through updateUser does nothing.
    if (!(activity instanceof UserUpdateListener)) {
      Log.d("UsersFragment", "Listener is not Implementation.");
      return;
    }
    onUserUpdateListener = (UserUpdateListener) activity;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // newInstance stores the chat name under "chat_name"; the empty-string default applies when
    // that key is absent.
    groupName = getArguments().getString("chat_name", "");
  }

  @Override
  public void pullToRefreshUser() {
    // Reloads at the current index with the current search text and both pull flags false.
    updateUser(mCurrentIndex, mSearchData, false, false);
  }

  @Override
  public void setData(List<SearchResultItem> data, boolean isPullUp) {
    // Existing members are filtered out before the parent class receives the data.
    super.setData(removeCurrentUsers(data), isPullUp);
  }

  @Override
  public void setTotalCount(int totalCount) {
    mTotalCount = totalCount;
  }

  @Override
  protected void updateUserInfor() {
    updateUser(0, null, true, true);
  }

  @Override
  protected void updateUserInfor(int index, String keyWord, boolean isPullUp, boolean isPullDown) {
    updateUser(index, keyWord, isPullUp, isPullDown);
  }
}
