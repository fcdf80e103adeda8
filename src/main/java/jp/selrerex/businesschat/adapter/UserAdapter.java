/*
 * Shows search results as checkable rows and records the checks in eight collections, which
 * callers read through getters that return the live lists. A check-box change goes through select,
 * which updates the id lists by item type and then notifies the SelectionChangeListener.
 * addFromGroup, removeFromGroup and their room counterparts record picks of only some members.
 * getView clears the check-box listener before restoring the checked state, so a recycled row
 * never reports its old item. The signed-in user is filtered out as rows are added, not from rows
 * already held.
 */
package jp.selrerex.businesschat.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.SelectionChangeListener;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.GroupInfo;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.R;
import jp.selrerex.resources.StringRes2;

/**
 * Lists users (type 1), groups (type 2) and rooms (type 3) with a check box each, and keeps what is
 * checked: ids of the checked users, groups and rooms, the groups and rooms taken with all their
 * members, the users picked inside a group or room, and the checked items in checking order (for
 * the "selected" label). A row that is not a global model is the "show more" row.
 */
public class UserAdapter extends BaseAdapter {

    private RequestExecutor spiceManager;
    private Activity activity;
    private List<SearchResultItem> data;
    private SelectionChangeListener<SearchResultItem> selectionChangeListener;
    private CustomFragment fragment;

    /**
     * Ids are kept as strings of item.getId(), and setSelected keeps each list free of duplicates.
     */
    private List<String> usersSelected = new ArrayList<String>();
    private List<String> groupsSelected = new ArrayList<String>();
    private List<String> roomsSelected = new ArrayList<String>();
    /**
     * Groups and rooms taken with every member. An id can be in groupsSelected without being here
     * when only some of its members were picked through addFromGroup.
     */
    private List<String> groupsAllSelected = new ArrayList<String>();
    private List<String> roomsAllSelected = new ArrayList<String>();
    /**
     * Keyed by the numeric group or room id; each value holds the ids of the members picked in it.
     */
    private SparseArray<List<String>> usersFromGroups = new SparseArray<List<String>>();
    private SparseArray<List<String>> usersFromRooms = new SparseArray<List<String>>();
    /**
     * Changed only through addUsersForString and removeFromUsersForString, apart from
     * resetSelected, which clears it; select and the group and room methods leave it alone.
     */
    private List<SearchResultItem> usersForString = new ArrayList<SearchResultItem>();

    private boolean isNameClickDisabled = false;
    private boolean isWithoutMe = false;
    private boolean isGroupMemberScreen = false;
    private boolean isCheckBoxShown = true;

    /**
     * data is kept, not copied, so setData and clearData also empty the caller's list.
     */
    public UserAdapter(RequestExecutor spiceManager, Activity activity, List<SearchResultItem> data,
                       SelectionChangeListener<SearchResultItem> selectionChangeListener, CustomFragment fragment) {
        this.spiceManager = spiceManager;
        this.activity = activity;
        this.data = data != null ? data : new ArrayList<SearchResultItem>();
        this.selectionChangeListener = selectionChangeListener;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchResultItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live row list.
     */
    public List<SearchResultItem> getData() {
        return data;
    }

    /**
     * Replaces the rows; with setWitoutMe(true) the signed-in user is left out.
     */
    public void setData(List<SearchResultItem> list) {
        // The list is cleared in place and refilled through addData, so the without-me filter
        // applies to the new rows.
        data.clear();
        addData(list);
    }

    /**
     * Appends in order and skips the signed-in user while setWitoutMe(true) is on; a null list
     * adds nothing but still notifies the list.
     */
    public void addData(List<SearchResultItem> list) {
        if (list != null) {
            for (SearchResultItem item : list) {
                if (isWithoutMe && isMe(item)) {
                    continue;
                }
                data.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Unchecks everything.
     */
    public void resetSelected() {
        usersSelected.clear();
        groupsSelected.clear();
        roomsSelected.clear();
        groupsAllSelected.clear();
        roomsAllSelected.clear();
        usersFromGroups.clear();
        usersFromRooms.clear();
        usersForString.clear();
        // Notifying makes the visible check boxes redraw unchecked, because isSelected reads these
        // lists.
        notifyDataSetChanged();
    }

    /**
     * The getters hand out the live lists, so a caller's change alters which rows show as checked
     * at the next redraw.
     */
    public List<String> getUsersSelected() {
        return usersSelected;
    }

    public List<String> getGroupsSelected() {
        return groupsSelected;
    }

    public List<String> getRoomsSelected() {
        return roomsSelected;
    }

    public List<String> getGroupsAllSelected() {
        return groupsAllSelected;
    }

    public List<String> getRoomsAllSelected() {
        return roomsAllSelected;
    }

    public SparseArray<List<String>> getUsersFromGroups() {
        return usersFromGroups;
    }

    public SparseArray<List<String>> getUsersFromRooms() {
        return usersFromRooms;
    }

    public List<SearchResultItem> getUsersForString() {
        return usersForString;
    }

    public void addUsersForString(SearchResultItem item) {
        usersForString.add(item);
    }

    /**
     * index is a position in usersForString, not an id; out of range it throws
     * IndexOutOfBoundsException.
     */
    public void removeFromUsersForString(int index) {
        usersForString.remove(index);
    }

    /**
     * Only some members of the group are taken: userIds; isSelected keeps the group checked.
     */
    public void addFromGroup(int groupId, String[] userIds, boolean isSelected) {
        // userIds must not be null and is copied into a new ArrayList, so the stored list can be
        // changed. The group stays out of groupsAllSelected: addFromGroup(7, {"3","4"}, true)
        // gives groupsSelected [7] and usersFromGroups 7 → [3, 4].
        usersFromGroups.put(groupId, new ArrayList<String>(Arrays.asList(userIds)));
        setSelected(groupsSelected, String.valueOf(groupId), isSelected);
        notifyDataSetChanged();
    }

    /**
     * No member of the group is taken any more; isSelected false unchecks the group.
     */
    public void removeFromGroup(int groupId, boolean isSelected) {
        // groupsAllSelected is left as it is; removeAllGroup clears that part.
        usersFromGroups.remove(groupId);
        setSelected(groupsSelected, String.valueOf(groupId), isSelected);
        notifyDataSetChanged();
    }

    /**
     * The group is no longer taken with all its members.
     */
    public void removeAllGroup(int groupId) {
        // String.valueOf makes this remove(Object) by id, not remove(int) by position.
        // groupsSelected keeps the group, so its check box stays on.
        groupsAllSelected.remove(String.valueOf(groupId));
        notifyDataSetChanged();
    }

    /**
     * Room counterpart of addFromGroup with the same rules, writing roomsSelected and
     * usersFromRooms.
     */
    public void addFromRoom(int roomId, String[] userIds, boolean isSelected) {
        usersFromRooms.put(roomId, new ArrayList<String>(Arrays.asList(userIds)));
        setSelected(roomsSelected, String.valueOf(roomId), isSelected);
        notifyDataSetChanged();
    }

    public void removeFromRoom(int roomId, boolean isSelected) {
        // Like removeFromGroup, this leaves roomsAllSelected untouched.
        usersFromRooms.remove(roomId);
        setSelected(roomsSelected, String.valueOf(roomId), isSelected);
        notifyDataSetChanged();
    }

    public void removeAllRoom(int roomId) {
        // As in removeAllGroup, the String id selects remove(Object).
        roomsAllSelected.remove(String.valueOf(roomId));
        notifyDataSetChanged();
    }

    /**
     * true: touching the name or image does not open the item.
     */
    public void disableNameClick(boolean disable) {
        // Takes effect on the rows getView draws next, since this does not notify the list.
        this.isNameClickDisabled = disable;
    }

    /**
     * true: the signed-in user is not listed.
     */
    public void setWitoutMe(boolean withoutMe) {
        // Filters only rows added afterwards through setData or addData; rows already held stay.
        this.isWithoutMe = withoutMe;
    }

    /**
     * true: the list shows the members of a chat.
     */
    public void setIsGroupMemberScreen(boolean isGroupMemberScreen) {
        this.isGroupMemberScreen = isGroupMemberScreen;
    }

    public void setCheckBox(boolean show) {
        // Notifies at once, so visible rows show or hide their check boxes right away.
        this.isCheckBoxShown = show;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(LayoutIds.item_invite_person, parent, false);
        }
        final SearchResultItem item = getItem(position);
        ImageView image = (ImageView) convertView.findViewById(IdRes.item_image);
        TextView name = (TextView) convertView.findViewById(IdRes.item_name);
        TextView department = (TextView) convertView.findViewById(IdRes.item_department_name);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chk_name);

        // Cleared first because a recycled row still carries the listener of its previous item,
        // which the setChecked call below would otherwise fire for that item.
        checkBox.setOnCheckedChangeListener(null);
        if (!item.isGlobalModel) {
            // the "show more" row
            image.setVisibility(View.GONE);
            department.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            name.setText(StringRes2.show_more);
            // The early return leaves the name unclickable; when a global row is bound to this
            // view later, everything hidden here is reset.
            name.setOnClickListener(null);
            name.setClickable(false);
            return convertView;
        }

        image.setVisibility(View.VISIBLE);
        name.setText(getName(item));
        // Only users (type 1) have a department. The model is cast by type, so a type 1 item has
        // to hold an ActiveUser.
        String departmentName = item.type == 1 ? ((ActiveUser) item.getModel()).department_name : null;
        if (departmentName != null && departmentName.length() > 0) {
            department.setVisibility(View.VISIBLE);
            department.setText(departmentName);
        } else {
            department.setVisibility(View.GONE);
        }
        // The loader gets the adapter's executor before each display call.
        ImageLoader imageLoader = ImageLoader.getInstance(activity);
        imageLoader.setSpiceManager(spiceManager);
        // Users fall back to the default user image, groups and rooms to the default group image.
        imageLoader.displayImage(image, item.getImageThumb(),
                item.type == 1 ? ImageLoader.DEFAULT_USER_IMAGE : ImageLoader.DEFAULT_GROUP_IMAGE);

        // Without a fragment, names cannot open items either.
        if (isNameClickDisabled || fragment == null) {
            name.setOnClickListener(null);
            name.setClickable(false);
        } else {
            // position is captured at bind time, and each bind sets a new listener, so a recycled
            // row opens its current item.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onItemClickedByGallaho(position, v);
                }
            });
        }

        // the signed-in user cannot be checked
        boolean checkable = isCheckBoxShown && !isMe(item);
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The state comes from the id lists, so a group with only some members picked still shows
        // checked while it is in groupsSelected.
        checkBox.setChecked(isSelected(item));
        // Set after setChecked, so restoring the state is not taken for a user's check.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                select(item, isChecked);
            }
        });
        return convertView;
    }

    /**
     * Checks or unchecks an item: a group or room is taken with all its members.
     */
    final void select(SearchResultItem item, boolean isChecked) {
        // Checking group 7 adds "7" to groupsSelected and groupsAllSelected. Unchecking removes it
        // from both and drops usersFromGroups 7, so partial member picks are lost as well. Types
        // other than 1 to 3 change no list but still reach the listener.
        String id = String.valueOf(item.getId());
        if (item.type == 1) {
            setSelected(usersSelected, id, isChecked);
        } else if (item.type == 2) {
            setSelected(groupsSelected, id, isChecked);
            setSelected(groupsAllSelected, id, isChecked);
            if (!isChecked) {
                usersFromGroups.remove(item.getId());
            }
        } else if (item.type == 3) {
            setSelected(roomsSelected, id, isChecked);
            setSelected(roomsAllSelected, id, isChecked);
            if (!isChecked) {
                usersFromRooms.remove(item.getId());
            }
        }
        // The listener is told only after the lists are updated, so it reads the new state.
        if (selectionChangeListener != null) {
            selectionChangeListener.onChange(item, isChecked);
        }
    }

    /**
     * Items of an unknown type are never shown as checked.
     */
    private boolean isSelected(SearchResultItem item) {
        String id = String.valueOf(item.getId());
        if (item.type == 1) {
            return usersSelected.contains(id);
        } else if (item.type == 2) {
            return groupsSelected.contains(id);
        } else if (item.type == 3) {
            return roomsSelected.contains(id);
        }
        return false;
    }

    /**
     * Adding keeps a single copy of each id, so the one remove(Object) on unchecking clears it
     * completely.
     */
    private static void setSelected(List<String> ids, String id, boolean isSelected) {
        if (isSelected) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        } else {
            ids.remove(id);
        }
    }

    /**
     * Compares the user's id as a string with UserSession.getUserId(); an item without a user
     * object never counts as the signed-in user.
     */
    private static boolean isMe(SearchResultItem item) {
        return item.type == 1 && item.user != null
                && String.valueOf(item.user.getId()).equals(UserSession.getUserId());
    }

    /**
     * Casts the model according to the type; types outside 1 to 3 get an empty name.
     */
    private static String getName(SearchResultItem item) {
        if (item.type == 1) {
            ActiveUser user = (ActiveUser) item.getModel();
            return NameUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName());
        } else if (item.type == 2) {
            return ((GroupInfo) item.getModel()).getGroupName();
        } else if (item.type == 3) {
            return ((Chat) item.getModel()).chat_name;
        }
        return "";
    }
}
