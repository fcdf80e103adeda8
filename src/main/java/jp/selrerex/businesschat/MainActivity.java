/*
 * Builds the home screen in code as one vertical layout. It has three panes (recent chats, people
 * with a department button, and an information fragment) that share one search field; a pane is
 * switched on by showing it and hiding the others. Each edit of the search field reloads whichever
 * list is visible. Recent chats come from ChatSync, which returns cached rows at once and later
 * pushes synced rows through callbacks. People come from two /search/list requests, users and then
 * groups, guarded by a generation counter so that late answers to an older search are dropped.
 * Popup results lead to ChatActivity or to a call.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.businesschat.chatupdate.ChatSync;
import jp.selrerex.businesschat.chatupdate.OnRecentDbChangedListener;
import jp.selrerex.businesschat.chatupdate.OnRecentNetworkResultListener;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.dialogs.DepartmentTreeDialog;
import jp.selrerex.businesschat.fragments.InformationFragment;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.models.GroupInfo;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.pagination.GlobalSearchRequestBuilder;
import jp.selrerex.businesschat.requests.SearchListRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.CallingPopupManager;
import jp.selrerex.resources.IdRes;

/**
 * Home screen of the business chat: the recent chats (lobby), cached rows first and then the
 * server page, with a search field (the chats whose name or messages hold the text, with the count
 * of messages found; a tap on such a chat lists those messages), the people (users and groups
 * found by the search field; a tap opens the user's popup: chat, voice or video call, or the
 * group's popup: its chat) and the information page. Views are built in code.
 * With the extra need_logout_to_answer_pending_call (PendingCallBanner) it logs out and answers
 * the pending call of another provider.
 */
public class MainActivity extends BaseActivity {

    static final String EXTRA_NEED_LOGOUT_TO_ANSWER_PENDING_CALL = "need_logout_to_answer_pending_call";
    /**
     * Request codes that let onActivityResult tell the two popups apart.
     */
    private static final int REQUEST_USER_POPUP = 1;
    private static final int REQUEST_GROUP_POPUP = 2;

    /**
     * Backs the chat adapter; showChats refills it in place so the adapter keeps the same list.
     */
    private final List<Chat> recentChats = new ArrayList<>();
    private ArrayAdapter<Chat> adapter;
    private ListView listView;
    /**
     * Backs peopleAdapter: users first, then the groups that loadGroups appends.
     */
    private final List<SearchResultItem> people = new ArrayList<>();
    private ArrayAdapter<SearchResultItem> peopleAdapter;
    /**
     * Raised by each loadPeople, and a response whose captured value differs is ignored. E.g.
     * typing "a" then "ab" gives generations 1 and 2, so a late answer for "a" is dropped.
     */
    private int peopleGeneration;
    /**
     * Group of the last opened group popup, read when its result arrives.
     */
    private GroupInfo popupGroup;
    private ListView peopleView;
    private Button departmentButton;
    /**
     * Null until a department is picked in the tree; while it is set, only users are loaded and no
     * groups.
     */
    private String departmentCode;
    private EditText searchField;
    private ProgressBar smallLoading;
    private FrameLayout informationContainer;
    /**
     * Read through isCreateRoomEnabled; set back to true when the chats pane is shown again.
     */
    private boolean createRoomEnabled = true;
    /**
     * Trimmed text of the search field; empty means no search.
     */
    private String searchText = "";

    /**
     * Uses the ids that onCreate gives to the root and the action bar layouts.
     */
    private final NameUtils.InternetErrorListener internetErrorListener =
            () -> setViewNoInternetConnection(IdRes.rootView, IdRes.actionBarLayout);

    public NameUtils.InternetErrorListener getInternetErrorListener() {
        return internetErrorListener;
    }

    /**
     * Turned off while the information page is shown.
     */
    public void disableCreateRoom() {
        createRoomEnabled = false;
    }

    public boolean isCreateRoomEnabled() {
        return createRoomEnabled;
    }

    /**
     * visibility: View.VISIBLE, INVISIBLE or GONE for the small loading indicator.
     */
    public void showSmallLoading(int visibility) {
        // Null until onCreate creates the indicator; a call before that does nothing.
        if (smallLoading != null) {
            smallLoading.setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        // The id lets the no-connection view handling find this root by IdRes.rootView.
        root.setId(IdRes.rootView);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout actionBar = new LinearLayout(this);
        actionBar.setId(IdRes.actionBarLayout);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        Button recentButton = new Button(this);
        recentButton.setText("Chats");
        recentButton.setOnClickListener(v -> showRecent());
        Button peopleButton = new Button(this);
        peopleButton.setText("People");
        peopleButton.setOnClickListener(v -> showPeople());
        Button informationButton = new Button(this);
        informationButton.setText("Info");
        informationButton.setOnClickListener(v -> showInformation());
        smallLoading = new ProgressBar(this);
        smallLoading.setVisibility(View.GONE);
        actionBar.addView(recentButton);
        actionBar.addView(peopleButton);
        actionBar.addView(informationButton);
        actionBar.addView(smallLoading);
        root.addView(actionBar);

        searchField = new EditText(this);
        searchField.setId(IdRes.edit_search);
        searchField.setSingleLine(true);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces counts as no search.
                searchText = s.toString().trim();
                // The people list reloads only while it is shown; otherwise the recent chats
                // reload with the new text.
                if (peopleView.getVisibility() == View.VISIBLE) {
                    loadPeople();
                } else {
                    loadRecent();
                }
            }
        });
        root.addView(searchField);

        listView = new ListView(this);
        // Two-line rows: the chat name on top, and below it either the search hit count or the
        // unread count.
        adapter = new ArrayAdapter<Chat>(this, android.R.layout.simple_list_item_2, android.R.id.text1, recentChats) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Chat chat = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(chatName(chat));
                String unread = chat.unread;
                ((TextView) view.findViewById(android.R.id.text2)).setText(!TextUtils.isEmpty(searchText) && chat.total_count > 0
                        ? "Messages found: " + chat.total_count : TextUtils.isEmpty(unread) || "0".equals(unread) ? "" : unread);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Chat chat = recentChats.get(position);
                // During a search, a chat with hits opens the list of found messages instead of
                // the chat itself.
                if (!TextUtils.isEmpty(searchText) && chat.total_count > 0) {
                    openSearchResult(chat);
                    return;
                }
                // The search text is passed on to the chat; it is null when there is no search.
                ChatActivity.startWithChatId(chatName(chat), MainActivity.this, chat, chat.password, TextUtils.isEmpty(searchText) ? null : searchText);
            }
        });
        // Height 0 with weight 1 makes the list fill the space below the action bar and search
        // field. The other panes use the same params, and only one of them is visible at a time.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        peopleView = new ListView(this);
        peopleAdapter = new ArrayAdapter<SearchResultItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, people) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                SearchResultItem item = getItem(position);
                // Group rows show the name and description, user rows the full name and
                // department; a null text is shown blank.
                if (item.group != null) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText(item.group.getGroupName());
                    ((TextView) view.findViewById(android.R.id.text2)).setText(item.group.description != null ? item.group.description : "");
                    return view;
                }
                ActiveUser user = item.user;
                ((TextView) view.findViewById(android.R.id.text1)).setText(NameUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(user.department_name != null ? user.department_name : "");
                return view;
            }
        };
        peopleView.setAdapter(peopleAdapter);
        peopleView.setOnItemClickListener((parent, view, position, id) -> {
            if (people.get(position).group != null) {
                openGroupPopup(people.get(position).group);
            } else {
                openUserPopup(people.get(position).user);
            }
        });
        // The people pane and the department button start hidden, and showPeople reveals them.
        peopleView.setVisibility(View.GONE);
        departmentButton = new Button(this);
        departmentButton.setText("Department");
        departmentButton.setOnClickListener(v -> showDepartmentTree());
        departmentButton.setVisibility(View.GONE);
        root.addView(departmentButton);
        root.addView(peopleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        informationContainer = new FrameLayout(this);
        // A generated id, so that the information fragment can be added to this container and
        // found in it again.
        informationContainer.setId(View.generateViewId());
        informationContainer.setVisibility(View.GONE);
        root.addView(informationContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);

        // With a pending call the lobby is not loaded, because the screen logs out and finishes.
        if (handlePendingCallIntent(getIntent())) {
            return;
        }
        loadRecent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras.
        setIntent(intent);
        handlePendingCallIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this screen the current activity for CallManager.
        CallManager.INSTANCE.setCurrentActivity(this);
    }

    /**
     * The extra is removed first, so the login that answers the call does not bring it back here.
     * Returns true when a logout was started.
     */
    private boolean handlePendingCallIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_NEED_LOGOUT_TO_ANSWER_PENDING_CALL, false)) {
            return false;
        }
        intent.removeExtra(EXTRA_NEED_LOGOUT_TO_ANSWER_PENDING_CALL);

        BusinessChatManager.INSTANCE.logoutBusinessChatIfNeeded(this, new LogoutSessionListener() {
            @Override
            public void onLogoutSessionEnd(boolean result) {
                // After the logout, the pending call is answered from this screen, which then
                // closes.
                CallManager.INSTANCE.setCurrentActivity(MainActivity.this);
                CallManager.INSTANCE.gotoBusinessChatHasPendingCall();
                finish();
            }
        });
        return true;
    }

    private static String chatName(Chat chat) {
        // chat_name is preferred; an empty one falls back to name, and a null name to an empty
        // string.
        return !TextUtils.isEmpty(chat.chat_name) ? chat.chat_name : (chat.name != null ? chat.name : "");
    }

    private void showRecent() {
        informationContainer.setVisibility(View.GONE);
        peopleView.setVisibility(View.GONE);
        departmentButton.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        searchField.setVisibility(View.VISIBLE);
        // The information fragment is removed so it is built again on the next visit;
        // commitAllowingStateLoss lets this run even after the state has been saved.
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(informationContainer.getId());
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // Undoes disableCreateRoom.
        createRoomEnabled = true;
        loadRecent();
    }

    private void showInformation() {
        listView.setVisibility(View.GONE);
        peopleView.setVisibility(View.GONE);
        departmentButton.setVisibility(View.GONE);
        searchField.setVisibility(View.GONE);
        informationContainer.setVisibility(View.VISIBLE);
        // The fragment is added only once, so a second tap on Info keeps the one already shown.
        if (getSupportFragmentManager().findFragmentById(informationContainer.getId()) == null) {
            getSupportFragmentManager().beginTransaction().replace(informationContainer.getId(), new InformationFragment()).commitAllowingStateLoss();
        }
    }

    private void showPeople() {
        informationContainer.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        searchField.setVisibility(View.VISIBLE);
        peopleView.setVisibility(View.VISIBLE);
        departmentButton.setVisibility(View.VISIBLE);
        loadPeople();
    }

    /**
     * The department tree (Spika.do getDepartmentTree); the department picked narrows the people
     * to its users (/search/list departmentCode).
     */
    private void showDepartmentTree() {
        final DepartmentTreeDialog dialog = new DepartmentTreeDialog();
        dialog.setOnDepartmentClickedListener(department -> {
            dialog.dismissAllowingStateLoss();
            // Once set, it narrows every later people load together with the search text.
            departmentCode = department.getKey();
            departmentButton.setText(department.getName());
            loadPeople();
        });
        dialog.show(getSupportFragmentManager(), "DepartmentTreeDialog");
    }

    /**
     * First page of the users (/search/list, type 1) whose name holds the search text, in the
     * department picked if any; without a department, the groups (type 2) whose name holds it follow.
     */
    private void loadPeople() {
        showSmallLoading(View.VISIBLE);
        // Captured for this request; see peopleGeneration.
        final int generation = ++peopleGeneration;
        SearchListRequest request = new SearchListRequest(new GlobalSearchRequestBuilder().setActivity(this)
                .setSpiceManager(spiceManager).setPage(1).setType(1).setSearchText(searchText).setDepartmentCode(departmentCode).toClear(true).build());
        spiceManager.execute(request, new SpiceRequestListener<SearchResponse>() {
            @Override
            public void onRequestFailure(com.octo.android.robospice.persistence.exception.SpiceException spiceException) {
                showSmallLoading(View.GONE);
                NameUtils.onFailedUniversal(null, MainActivity.this, 0, false);
            }

            @Override
            public void onRequestSuccess(SearchResponse response) {
                // The answer to an older search cannot overwrite a newer one; the newer request
                // hides the indicator itself.
                if (generation != peopleGeneration) {
                    return;
                }
                showSmallLoading(View.GONE);
                // A null response is reported with code 0; otherwise its own code is passed on.
                if (response == null || response.getCode() != 2000) {
                    NameUtils.onFailedUniversal(null, MainActivity.this, response != null ? response.getCode() : 0, false);
                    return;
                }
                // The list is cleared only on success, so after a failed search the previous
                // people stay shown.
                people.clear();
                addPeople(response, false);
                // Groups are skipped when a department narrows the list.
                if (departmentCode == null) {
                    loadGroups();
                }
            }
        });
    }

    private void loadGroups() {
        // Takes the generation of the users request that started it rather than a new one, so a
        // newer loadPeople drops these groups too.
        final int generation = peopleGeneration;
        SearchListRequest request = new SearchListRequest(new GlobalSearchRequestBuilder().setActivity(this)
                .setSpiceManager(spiceManager).setPage(1).setType(2).setSearchText(searchText).toClear(true).build());
        spiceManager.execute(request, new SpiceRequestListener<SearchResponse>() {
            @Override
            public void onRequestSuccess(SearchResponse response) {
                // Failed and stale answers are ignored, and the users already shown stay.
                if (response != null && response.getCode() == 2000 && generation == peopleGeneration) {
                    addPeople(response, true);
                }
            }
        });
    }

    /** The users, or the groups, of a search page at the end of the people list. */
    private void addPeople(SearchResponse response, boolean groups) {
        if (response.getModelsList() != null) {
            for (SearchResultItem item : response.getModelsList()) {
                // Users and groups come in the same item type, and only the kind asked for is
                // added, so a users page never adds a group row.
                if (groups ? item.group != null : item.user != null) {
                    people.add(item);
                }
            }
        }
        // Also called when the page has no items, so the list redraws after the clear in
        // loadPeople.
        peopleAdapter.notifyDataSetChanged();
    }

    /**
     * The messages of a chat that the search found (RecentSearchResultActivity): a tap opens the chat at one of them.
     */
    private void openSearchResult(Chat chat) {
        Intent intent = new Intent(this, RecentSearchResultActivity.class);
        intent.putExtra("search", searchText);
        // The chat id is sent as a string and the hit count as an int.
        intent.putExtra("ChatID", String.valueOf(chat.getId()));
        intent.putExtra("ChatName", chatName(chat));
        intent.putExtra("ResultCount", chat.total_count);
        intent.putExtra("from_chat", false);
        startActivity(intent);
    }

    /**
     * The group's popup (ShowGroupPopUpActivity); its result 1 opens the group's chat.
     */
    private void openGroupPopup(GroupInfo group) {
        // Kept because onActivityResult reads the group from here, not from the result Intent.
        popupGroup = group;
        Intent intent = new Intent(this, ShowGroupPopUpActivity.class);
        intent.putExtra("image", group.image);
        intent.putExtra("chat_name", group.getGroupName());
        intent.putExtra("groupname", group.getGroupName());
        startActivityForResult(intent, REQUEST_GROUP_POPUP);
    }

    /**
     * The user's popup (ShowPopUpActivity); its result 1 opens the private chat with the user, 2 and
     * 3 call the user (voice, video).
     */
    private void openUserPopup(ActiveUser user) {
        Intent intent = new Intent(this, ShowPopUpActivity.class);
        intent.putExtra("image", user.getImage());
        intent.putExtra("chat_name", NameUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName()));
        intent.putExtra("user_id", String.valueOf(user.getId()));
        intent.putExtra("firstname", user.getFirstName());
        intent.putExtra("lastname", user.getLastName());
        // onActivityResult reads "user", "user_id", "firstname" and "lastname" back from the
        // result data.
        intent.putExtra("user", user);
        startActivityForResult(intent, REQUEST_USER_POPUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Group result 1 opens the group chat by the group id, with no user object.
        if (requestCode == REQUEST_GROUP_POPUP && resultCode == 1 && popupGroup != null) {
            ChatActivity.startWithUserId(this, String.valueOf(popupGroup.getId()), true, popupGroup.getGroupName(), "", null);
            return;
        }
        // Any other request, or a user result without data, is ignored.
        if (requestCode != REQUEST_USER_POPUP || data == null) {
            return;
        }
        ActiveUser user = (ActiveUser) data.getSerializableExtra("user");
        if (resultCode == 1) {
            ChatActivity.startWithUserId(this, data.getStringExtra("user_id"), false, data.getStringExtra("firstname"),
                    data.getStringExtra("lastname"), user);
        } else if ((resultCode == 2 || resultCode == 3) && user != null) {
            CallManager.INSTANCE.setVideoAccept(resultCode == 3);
            CallingPopupManager.INSTANCE.showCalling(this, user);
        }
    }

    /**
     * First lobby page: the cached rows at once, then the rows synced from the server.
     */
    private void loadRecent() {
        showSmallLoading(View.VISIBLE);
        // Asks for page 1 with the current search text. The cached rows returned here are shown at
        // once only when there is no search; with a search, the list waits for the callback.
        List<Chat> cached = ChatSync.getData(this, spiceManager, 1, searchText, true, new OnRecentDbChangedListener() {
            @Override
            public void onRecentDBChanged(final List<Chat> chats, boolean toClear) {
                // The callback may arrive off the main thread, so the list is updated through
                // runOnUiThread.
                runOnUiThread(() -> showChats(chats));
            }
        }, new OnRecentNetworkResultListener() {
            @Override
            public void onRecentNetworkResult(int count) {
                runOnUiThread(() -> {
                    showSmallLoading(View.GONE);
                    // A negative count leaves the no-connection view as it is; zero or more
                    // removes it.
                    if (count >= 0) {
                        removeViewNoInternetConnection();
                    }
                });
            }
        });
        if (cached != null && TextUtils.isEmpty(searchText)) {
            showChats(cached);
        }
    }

    private void showChats(List<Chat> chats) {
        // Null rows are skipped, and a null list leaves the chats empty.
        recentChats.clear();
        if (chats != null) {
            for (Chat chat : chats) {
                if (chat != null) {
                    recentChats.add(chat);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
