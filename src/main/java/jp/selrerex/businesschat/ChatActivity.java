/*
 * Opens one chat from its intent and keeps its message list in allData, which the adapter also
 * reads. openChat goes to getMessages directly when it has a chat id; otherwise it sends
 * StartChatRequest and continues through StartChatListener. getMessages stores the page flags,
 * picks the message id to page from, and sends MessagePageRequest. On success it takes over the
 * chat's settings and stores the page through ChatLoadTask, then hands it to
 * ChatCompletedListener, either at once or after the local copy changes. manageGetMessages merges
 * a page into allData by id and keeps temporary messages at the end. Polling runs on mHandler with
 * mRunnable: it stops in onPause, onNewIntent and onDestroy, and restarts on resume only after a
 * first page has loaded.
 */
package jp.selrerex.businesschat;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkStringUtil;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.businesschat.adapter.MessagesAdapter;
import jp.selrerex.businesschat.chatupdate.ChatDbChangeListener;
import jp.selrerex.businesschat.chatupdate.ChatLoadTask;
import jp.selrerex.businesschat.chatupdate.StickersDBListener;
import jp.selrerex.businesschat.dialogs.CameraChooseListener;
import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.dialogs.MessageOptionListener;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.ApiMessage;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.models.StickersHolder;
import jp.selrerex.businesschat.network.FileTransferManager;
import jp.selrerex.businesschat.pagination.PageDataRequest;
import jp.selrerex.businesschat.requests.DeleteMessageRequest;
import jp.selrerex.businesschat.requests.LeaveChatRequest;
import jp.selrerex.businesschat.requests.MessagePageRequest;
import jp.selrerex.businesschat.requests.SearchMessagesRequest;
import jp.selrerex.businesschat.requests.SendMessageRequest;
import jp.selrerex.businesschat.requests.StartChatRequest;
import jp.selrerex.businesschat.requests.UpdateChatRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.task.HtmlFormatTask;
import jp.selrerex.businesschat.utils.MessageIdComparator;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.views.emoji.EmojiPageAdapter;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.CallingPopupManager;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.resources.IdRes;

/**
 * The messages of one chat (private chat with a user, group or room), with the text input, the
 * stickers and the per-message options. The chat is opened by id (startWithChatId, a push with
 * "chat_id") or started with a user or group (startWithUserId). While the screen is shown, new
 * messages are polled every second (ChatActivityRefreshRunnable). A search opened from the recent
 * search shows the chat from the found message ("search_text", "last_message_id"); then newer
 * messages are loaded as the list reaches its bottom.
 */
public class ChatActivity extends BaseChatActivity implements NameUtils.InternetErrorListener {

    /**
     * Keys of the intent extras; EXTRA_MESSAGE_ID is read only by getMessages through getIntent,
     * the others by openChat, checkForLeaveVoiceMessage and the start methods.
     */
    static final String EXTRA_CHAT_ID = "chat_id";
    static final String EXTRA_CHAT_NAME = "chat_name";
    static final String EXTRA_PASSWORD = "password";
    static final String EXTRA_MESSAGE_ID = "message_id";
    static final String EXTRA_SEARCH_TEXT = "search_text";
    static final String EXTRA_LAST_MESSAGE_ID = "last_message_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_IS_GROUP = "is_group";
    static final String EXTRA_FIRST_NAME = "firstname";
    static final String EXTRA_LAST_NAME = "lastname";
    static final String EXTRA_USER = "user";
    static final String EXTRA_LEAVE_MESSAGE = "leave_message";

    /**
     * Local broadcast action received by ChatUpdateReceiver, which is registered in onCreate and
     * unregistered in onDestroy.
     */
    static final String ACTION_UPDATE_CHAT = "jp.selrerex.businesschat.UPDATE_CHAT";

    /**
     * Request codes for startActivityForResult and permission requests; REQUEST_MANAGE_USERS and
     * the SETTING_ values are also the menu item ids, so all are distinct.
     */
    private static final int REQUEST_RECORD_AUDIO = 7001;
    private static final int REQUEST_CALL_PERMISSION = 7002;
    private static final int REQUEST_MANAGE_USERS = 7003;
    private static final int SETTING_RENAME = 7004;
    private static final int SETTING_ACTIVE = 7005;
    private static final int SETTING_DELETE = 7006;
    private static final int SETTING_LEAVE = 7007;
    private static final int SETTING_PROFILE = 7008;
    private static final int REQUEST_PHOTO_CAMERA = 7009;
    private static final int REQUEST_PHOTO = 7010;
    private static final int REQUEST_VIDEO = 7011;
    private static final int REQUEST_FILE = 7012;
    private static final int REQUEST_LOCATION_PERMISSION = 7013;

    // chat
    String chatId;
    String chatName;
    String chatImage;
    String chatImageThumb;
    String chatPassword;
    String categoryId;
    String categoryName;
    int chatType;
    /**
     * isActive starts at 1 so that input and sending work until the server reports the chat; 0
     * blocks sending and attaching and makes the input unfocusable.
     */
    int isActive = 1;
    int isPrivate;
    boolean isAdmin;
    /**
     * The signed-in user's id, compared with a message's user_id to set isMe and with the chat's
     * admin_id to set isAdmin.
     */
    String mUserId;
    /**
     * Set only from EXTRA_USER and kept when a later intent has none; used for calls on one's own
     * messages and for openRecordActivity.
     */
    ActiveUser currentUser;

    // messages
    final List<Message> allData = new ArrayList<Message>();
    /**
     * Created in buildViews over allData, so every change to allData must be followed by
     * notifyDataSetChanged.
     */
    MessagesAdapter adapter;
    ListView chatListView;
    EditText etMessage;
    /**
     * The first list row: it is hidden until a page holds at least 20 messages.
     */
    View mPrevContainer;

    // search
    String searchRecentText;
    /**
     * Id of the message a search result starts from; getMessages uses it for the first page and
     * removeReseachSession clears it.
     */
    String recentLastMessageId;
    boolean mIsScrollingUp;
    int mLastFirstVisibleItem;

    // flags of the page being loaded
    boolean mIsClear;
    boolean mIsPagging;
    boolean mIsNewMsg;
    boolean mIsSend;
    boolean mIsRefresh;

    // polling
    Runnable mRunnable;
    long reservationTime;

    /**
     * Kept so that onDestroy can unregister the same receiver.
     */
    private ChatUpdateReceiver chatUpdateReceiver;
    private ViewPager emojiPager;
    /**
     * Becomes true once a page has loaded; onResume and webSocketOpenedCallback only act after it,
     * and onNewIntent resets it.
     */
    private boolean firstLoadDone;

    /**
     * Opens a chat by its id. password: the chat's password when it is private, else null;
     * searchText: set when opened from a search result, the chat is then shown from that message.
     */
    public static void startWithChatId(String chatName, Activity activity, Chat chat, String password, String searchText) {
        Intent intent = new Intent(activity, ChatActivity.class);
        // The id goes as a String; the last message id is added only if the chat has one, and only
        // the first page reads it.
        intent.putExtra(EXTRA_CHAT_ID, String.valueOf(chat.getId()));
        intent.putExtra(EXTRA_CHAT_NAME, chatName);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
        if (chat.last_message != null) {
            intent.putExtra(EXTRA_LAST_MESSAGE_ID, chat.last_message.getId());
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the private chat with a user, or the chat of a group (isGroup), starting it on the
     * server first. user: the user shown until the server tells the chat's user.
     */
    public static void startWithUserId(Context context, String userId, boolean isGroup, String firstName, String lastName, ActiveUser user) {
        // No chat id is passed, so openChat takes the StartChatRequest path.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_GROUP, isGroup);
        intent.putExtra(EXTRA_FIRST_NAME, firstName);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    /**
     * Opens the private chat with a user who did not answer a call, and the voice recorder on it, so
     * that a voice message can be left.
     */
    public static void startWithUserIdWithLeaveMessage(Activity activity, ActiveUser user) {
        // EXTRA_LEAVE_MESSAGE makes checkForLeaveVoiceMessage open the recorder; that method
        // removes the extra after using it.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, String.valueOf(user.getId()));
        intent.putExtra(EXTRA_IS_GROUP, false);
        intent.putExtra(EXTRA_FIRST_NAME, user.getFirstName());
        intent.putExtra(EXTRA_LAST_NAME, user.getLastName());
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_LEAVE_MESSAGE, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = UserSession.getUserId();
        // mRunnable must exist before any stopPolling or kickCheckDataHandlerIfNeeded call.
        mRunnable = new ChatActivityRefreshRunnable(this);
        // buildViews must run before openChat, which uses adapter and, through chatParams,
        // etMessage.
        buildViews();

        chatUpdateReceiver = new ChatUpdateReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(chatUpdateReceiver, new IntentFilter(ACTION_UPDATE_CHAT));

        // The receiver is registered before the chat is opened, so updates sent during the first
        // load are received.
        openChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getMessages reads EXTRA_MESSAGE_ID through getIntent.
        setIntent(intent);
        // Polling of the old chat stops and its messages are dropped before the new chat opens;
        // firstLoadDone is reset so that onResume starts no polling before the first page of the
        // new chat.
        stopPolling();
        allData.clear();
        adapter.notifyDataSetChanged();
        firstLoadDone = false;
        openChat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatId != null) {
            // The chat id is passed to setActiveChatId again on every return to the screen, not
            // only when the chat opens.
            setActiveChatId(chatId);
        }
        // Polling restarts only after a first page; onPause stopped it.
        if (firstLoadDone) {
            kickCheckDataHandlerIfNeeded();
        }
    }

    @Override
    protected void onPause() {
        // Polling and any message audio stop while the screen is hidden.
        stopPolling();
        adapter.stopPlaying();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatUpdateReceiver);
        stopPolling();
        super.onDestroy();
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(this);
        // rootView is the id onInternetError passes to setViewNoInternetConnection.
        root.setId(IdRes.rootView);
        root.setOrientation(LinearLayout.VERTICAL);

        chatListView = new ListView(this);
        // Stacking from the bottom puts the newest messages at the bottom; TRANSCRIPT_MODE_NORMAL
        // follows new rows only while the last row is visible.
        chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        chatListView.setStackFromBottom(true);
        // Height 0 with weight 1 lets the list take all height left by the sticker pager and the
        // input row.
        root.addView(chatListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // the first row of the list: tapping it loads the older messages
        TextView prev = new TextView(this);
        prev.setText("\u2191");
        prev.setGravity(android.view.Gravity.CENTER);
        // 8 dp in pixels: with density 2.0 the padding is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        prev.setPadding(padding, padding, padding, padding);
        mPrevContainer = prev;
        // The header is added before setAdapter, which older platforms require; it takes list
        // position 0, so every message position is shifted by one.
        chatListView.addHeaderView(mPrevContainer, null, true);
        mPrevContainer.setVisibility(View.GONE);

        adapter = new MessagesAdapter(this, allData, new MessageClickHandler(this));
        adapter.setSpiceManager(spiceManager);
        chatListView.setAdapter(adapter);
        chatListView.setOnItemClickListener(new MessageItemClickListener(this));
        chatListView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        chatListView.setOnScrollListener(new ChatScrollListener(this));

        emojiPager = new ViewPager(this);
        // The pager shows fragments through EmojiPageAdapter, and a fragment pager needs its
        // ViewPager to have an id.
        emojiPager.setId(View.generateViewId());
        emojiPager.setVisibility(View.GONE);
        // The sticker pager is 220 dp high and starts hidden; toggleEmoji shows it.
        root.addView(emojiPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (220 * getResources().getDisplayMetrics().density)));

        LinearLayout inputRow = new LinearLayout(this);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        Button attachButton = new Button(this);
        attachButton.setText("+");
        // Each button calls a private method of the activity: the attach menu, the sticker pager
        // or sending.
        attachButton.setOnClickListener(v -> showAttachMenu());
        inputRow.addView(attachButton);
        Button emojiButton = new Button(this);
        emojiButton.setText("\u263A");
        emojiButton.setOnClickListener(v -> toggleEmoji());
        etMessage = new EditText(this);
        Button sendButton = new Button(this);
        sendButton.setText(">");
        sendButton.setOnClickListener(v -> onSendClick());
        inputRow.addView(emojiButton);
        inputRow.addView(etMessage, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(sendButton);
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * Reads the chat to open from the intent: by chat id, or by starting the chat with a user or
     * group.
     */
    private void openChat(final Intent intent) {
        // The search extras are read again for each intent, so a non-search intent clears an
        // earlier search.
        searchRecentText = intent.getStringExtra(EXTRA_SEARCH_TEXT);
        recentLastMessageId = intent.getStringExtra(EXTRA_LAST_MESSAGE_ID);
        if (!TextUtils.isEmpty(searchRecentText)) {
            // In a search the list starts at the found message, so the adapter is told the newest
            // messages are not shown yet.
            adapter.setIsReachNewestMessage(false);
        }
        // currentUser changes only when the intent carries a user; otherwise the earlier one is
        // kept.
        if (intent.getSerializableExtra(EXTRA_USER) != null) {
            currentUser = (ActiveUser) intent.getSerializableExtra(EXTRA_USER);
        }

        String intentChatId = intent.getStringExtra(EXTRA_CHAT_ID);
        if (!TextUtils.isEmpty(intentChatId)) {
            chatId = intentChatId;
            setActiveChatId(chatId);
            chatName = intent.getStringExtra(EXTRA_CHAT_NAME);
            setTitleNameIfNeeded();
            // An empty password extra keeps chatPassword as it was.
            if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_PASSWORD))) {
                chatPassword = intent.getStringExtra(EXTRA_PASSWORD);
            }
            loadFirstPage();
            return;
        }

        String userId = intent.getStringExtra(EXTRA_USER_ID);
        // With neither a chat id nor a user id there is nothing to open, so the screen closes.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // The chat id is not known yet; StartChatListener gets the intent and continues once the
        // server has started the chat.
        showNetDialog();
        StartChatRequest request = new StartChatRequest(intent.getBooleanExtra(EXTRA_IS_GROUP, false), userId,
                intent.getStringExtra(EXTRA_FIRST_NAME), intent.getStringExtra(EXTRA_LAST_NAME));
        spiceManager.execute(request, new StartChatListener(this, intent));
    }

    private void loadFirstPage() {
        // Trace: isClear and isFirstTime are true and the progress dialog shows;
        // isNotLoadmoreBottom is false only during a search, so a search result loads downward
        // from recentLastMessageId.
        getMessages(true, false, false, false, false, true, false, TextUtils.isEmpty(searchRecentText), true, null);
    }

    /**
     * Shows the messages of a chat just started: those that came with the start, then the first
     * page.
     */
    void startChat(Chat chat) {
        // Messages sent with the start are merged with isClear true, replacing the list, before
        // the first page is requested.
        if (chat.messages != null && !chat.messages.isEmpty()) {
            manageGetMessages(chat, false, false, false, true, false, true, null);
        }
        loadFirstPage();
    }

    /**
     * Takes over the settings of the chat: type, admin, active, password, category and image.
     * A room (3) of which the user is admin is shown as 4 (active) or 5 (inactive).
     */
    void chatParams(Chat chat) {
        if (chat == null) {
            return;
        }
        chatType = chat.type;
        isActive = chat.is_active;
        isPrivate = chat.is_private;
        // An empty password from the server keeps the one already known.
        if (!TextUtils.isEmpty(chat.password)) {
            chatPassword = chat.password;
        }
        chatImage = chat.image;
        chatImageThumb = chat.image_thumb;
        // isAdmin needs a non-empty admin_id equal to the signed-in user's id.
        isAdmin = !TextUtils.isEmpty(chat.admin_id) && chat.admin_id.equals(mUserId);
        if (chat.category != null) {
            categoryId = String.valueOf(chat.category.id);
            categoryName = chat.category.name;
        }
        // chat_name wins over name; if both are empty the shown name stays.
        if (!TextUtils.isEmpty(chat.chat_name)) {
            chatName = chat.chat_name;
        } else if (!TextUtils.isEmpty(chat.name)) {
            chatName = chat.name;
        }
        // Example: a room (3) whose admin is this user, with is_active 0, becomes 5; with
        // is_active 1 it becomes 4.
        if (chatType == 3 && isAdmin) {
            chatType = isActive == 1 ? 4 : 5;
        }
        // An inactive chat makes the input unfocusable, so nothing can be typed.
        etMessage.setFocusable(isActive != 0);
        etMessage.setFocusableInTouchMode(isActive != 0);
        setSettingsItems(chatType);
    }

    /**
     * Takes over the chat's settings when the server's differ from those shown.
     */
    void updateChatParamsIfNeeded(Chat chat) {
        if (chat == null) {
            return;
        }
        // Only name, image, active state and privacy are compared; for example, a server is_active
        // of 0 while isActive is 1 reloads all settings and the title.
        String name = !TextUtils.isEmpty(chat.chat_name) ? chat.chat_name : chat.name;
        boolean changed = !TextUtils.equals(name, chatName)
                || !TextUtils.equals(chat.image, chatImage)
                || chat.is_active != isActive
                || chat.is_private != isPrivate;
        if (changed) {
            chatParams(chat);
            setTitleNameIfNeeded();
        }
    }

    void setTitleNameIfNeeded() {
        if (!TextUtils.isEmpty(chatName)) {
            setTitle(chatName);
        }
    }

    /**
     * The options of the chat menu follow the chat type (1 private, 2 group, 3 room, 4 and 5 a room
     * the user administers); the menu is rebuilt on its next showing.
     */
    void setSettingsItems(int chatType) {
        this.chatType = chatType;
        // invalidateOptionsMenu makes the platform call onCreateOptionsMenu again with the new
        // chatType.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // a room's members are managed in ManageUsersActivity (invite, remove)
        if (chatType >= 3 && chatType <= 5) {
            // Item ids are the request constants, which onOptionsItemSelected checks; chat types 3
            // to 5 get Members.
            menu.add(android.view.Menu.NONE, REQUEST_MANAGE_USERS, android.view.Menu.NONE, "Members");
        }
        // the admin of a room renames, (de)activates or deletes it (/chat/update); a member leaves it (/chat/leave)
        if (chatType == 4 || chatType == 5) {
            menu.add(android.view.Menu.NONE, SETTING_RENAME, android.view.Menu.NONE, "Rename");
            // The title follows the state: an active admin room (4) offers Deactivate, an inactive
            // one (5) Activate.
            menu.add(android.view.Menu.NONE, SETTING_ACTIVE, android.view.Menu.NONE, chatType == 4 ? "Deactivate" : "Activate");
            menu.add(android.view.Menu.NONE, SETTING_DELETE, android.view.Menu.NONE, "Delete");
        } else if (chatType == 3) {
            menu.add(android.view.Menu.NONE, SETTING_LEAVE, android.view.Menu.NONE, "Leave");
        } else if (chatType == 2) {
            // a group chat's profile: the group and its members (ProfileGroupActivity)
            menu.add(android.view.Menu.NONE, SETTING_PROFILE, android.view.Menu.NONE, "Profile");
        }
        // Private chats (1) and unknown types get no chat items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == REQUEST_MANAGE_USERS) {
            Intent intent = new Intent(this, ManageUsersActivity.class);
            // The members screen is started for a result with the chat's id and name.
            intent.putExtra("chat_id", chatId);
            intent.putExtra("chat_name", chatName);
            startActivityForResult(intent, REQUEST_MANAGE_USERS);
            return true;
        } else if (item.getItemId() == SETTING_PROFILE) {
            Intent intent = new Intent(this, ProfileGroupActivity.class);
            intent.putExtra("chat_id", chatId);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("image", chatImage);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == SETTING_RENAME) {
            askChatName();
            return true;
        } else if (item.getItemId() == SETTING_ACTIVE) {
            showNetDialog();
            // The second argument is 2 from an active admin room (4) and 4 from an inactive one,
            // matching the Deactivate/Activate title.
            spiceManager.execute(new UpdateChatRequest(chatId, chatType == 4 ? 2 : 4, null, null, null), new ChatActionResultListener(this));
            return true;
        } else if (item.getItemId() == SETTING_DELETE) {
            // Deleting goes through a yes/no dialog; UpdateChatYesNoListener acts on the answer.
            showYesNoDialog(getString(jp.selrerex.resources.R.string.delete), new UpdateChatYesNoListener(this));
            return true;
        } else if (item.getItemId() == SETTING_LEAVE) {
            showNetDialog();
            // Leaving has no confirmation; the request is sent at once.
            spiceManager.execute(new LeaveChatRequest(chatId), new ChatDeleteListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Asks for the room's new name and sends it (/chat/update, name only). */
    private void askChatName() {
        final EditText input = new EditText(this);
        input.setText(chatName);
        final android.app.Dialog dialog = new android.app.Dialog(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(input);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        content.addView(ok);
        dialog.setContentView(content);
        ok.setOnClickListener(v -> {
            // The name is trimmed; an empty one is ignored and the dialog stays open.
            String name = input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            dialog.dismiss();
            showNetDialog();
            // Only the name argument is set; ChatUpdateResultListener handles the answer.
            spiceManager.execute(new UpdateChatRequest(chatId, 5, null, null, name), new ChatUpdateResultListener(this));
        });
        dialog.show();
    }

    /**
     * Loads a page of messages. isClear: the list is replaced; isPagging: older messages;
     * isNewMsg: messages newer than the newest shown; isSend: after sending; isRefresh: polling;
     * isFirstTime: the first page (from the pushed message, if any); isWaitDbUpdate: the chat is
     * shown from the local copy once the page is stored; isNotLoadmoreBottom: false while a search
     * loads downwards; showProgress: the progress dialog is shown. listener: told once the newest
     * messages are shown.
     */
    void getMessages(boolean isClear, boolean isPagging, boolean isNewMsg, boolean isSend, boolean isRefresh,
                     boolean isFirstTime, boolean isWaitDbUpdate, final boolean isNotLoadmoreBottom, final boolean showProgress,
                     final TopMessageListener listener) {
        // Before the chat is started there is no chat id, so no page can be requested.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        // The flags of the latest request are kept in fields; a later call overwrites them.
        mIsClear = isClear;
        mIsPagging = isPagging;
        mIsNewMsg = isNewMsg;
        mIsSend = isSend;
        mIsRefresh = isRefresh;

        String msgId;
        // The message to page from: for the first page the search's last message, else the pushed
        // message id, else "" (no start point).
        if (isFirstTime) {
            msgId = !TextUtils.isEmpty(recentLastMessageId) ? recentLastMessageId : getIntent().getStringExtra(EXTRA_MESSAGE_ID);
            if (msgId == null) {
                msgId = "";
            }
        } else if (allData.isEmpty()) {
            msgId = "";
        } else if (isNewMsg || !isNotLoadmoreBottom) {
            msgId = allData.get(allData.size() - 1).getId();
        } else {
            // For paging older messages the first, oldest one is the start; with ids 100 to 119
            // shown this sends "100".
            msgId = allData.get(0).getId();
        }
        final boolean firstTime = isFirstTime;

        if (showProgress) {
            showNetDialog();
        }
        MessagePageRequest request = new MessagePageRequest(isClear, isPagging, isNewMsg, isSend, isRefresh, isFirstTime,
                isWaitDbUpdate, isNotLoadmoreBottom, chatId, msgId, adapter.getCount());
        final boolean waitDb = isWaitDbUpdate;
        // Built before the request, so the callback keeps this call's isNotLoadmoreBottom,
        // listener and first-page flag.
        final ChatCompletedListener completedListener = new ChatCompletedListener(this, isNotLoadmoreBottom, listener, firstTime);
        spiceManager.execute(request, new SpiceRequestListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                dismissNetDialog();
                NameUtils.onFailedUniversal(null, ChatActivity.this, 0, false, spiceException, ChatActivity.this);
            }

            @Override
            public void onRequestSuccess(final Chat chat) {
                dismissNetDialog();
                // 2000 is the only success code; every other code goes to onGetMessagesFailed.
                if (chat.getCode() != 2000) {
                    onGetMessagesFailed(chat);
                    return;
                }
                if (chat.chat != null) {
                    // The first page takes over every setting of the chat; later pages change them
                    // only if the server's differ.
                    if (firstTime) {
                        chatParams(chat.chat);
                        setTitleNameIfNeeded();
                    } else {
                        updateChatParamsIfNeeded(chat.chat);
                    }
                    // a room with a password opens once the password stored for it is the room's
                    if (!TextUtils.isEmpty(chat.chat.password)
                            && !chat.chat.password.equals(UserSession.getChatPassword(ChatActivity.this, chatId))) {
                        askChatPassword();
                        return;
                    }
                }
                firstLoadDone = true;
                ChatDbChangeListener dbListener = null;
                // When waiting for the database, the page is shown from the stored copy, with
                // seen_by taken from this network answer; a null stored chat shows nothing.
                if (waitDb) {
                    dbListener = (dbChat, toClear, isPagging1, isNewMsg1, isSend1, isRefresh1) -> {
                        if (dbChat == null) {
                            return;
                        }
                        dbChat.seen_by = chat.seen_by;
                        completedListener.didCompleted(dbChat, toClear, isPagging1, isNewMsg1, isSend1, isRefresh1);
                    };
                }
                ChatLoadTask task = new ChatLoadTask(ChatActivity.this, chat, isClear, isPagging, isNewMsg, isSend, isRefresh, waitDb, dbListener);
                // A failure of storing is only printed; without waiting for the database the page
                // is still shown below.
                try {
                    task.loadDataFromNetwork();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!waitDb) {
                    completedListener.didCompleted(chat, isClear, isPagging, isNewMsg, isSend, isRefresh);
                }
            }
        });
    }

    /**
     * A private chat with a password asks for it; an inactive or deleted chat closes the screen.
     */
    private void onGetMessagesFailed(Chat chat) {
        // A private chat, or code 1007, asks for the password instead of showing the error.
        if (isPrivate == 1 || chat.getCode() == 1007) {
            askChatPassword();
            return;
        }
        ErrorDialog errorDialog = new ErrorDialog(this, true);
        errorDialog.setFailed(chat.getCode());
    }

    private void askChatPassword() {
        final EditText input = new EditText(this);
        // The password input is masked.
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final android.app.Dialog dialog = new android.app.Dialog(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(input);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        content.addView(ok);
        dialog.setContentView(content);
        // Cancelling the dialog goes to DialogCancelListener.
        dialog.setOnCancelListener(new DialogCancelListener(this));
        final ChatPasswordClickListener clickListener = new ChatPasswordClickListener(this);
        ok.setOnClickListener(v -> {
            // chatPassword takes the typed text before onPositiveButtonClick runs.
            chatPassword = input.getText().toString();
            clickListener.onPositiveButtonClick(v, dialog);
        });
        dialog.show();
    }

    /**
     * Merges a loaded page into the list: duplicates are dropped, the list is kept in id order and
     * the texts are formatted before the list is shown (MessageLoadCallback). New or sent messages
     * scroll to the bottom; older ones keep the position.
     */
    void manageGetMessages(Chat chat, boolean isNewMsg, boolean isSend, boolean isRefresh, boolean isClear,
                           boolean isPagging, boolean isNotLoadmoreBottom, TopMessageListener listener) {
        if (chat == null) {
            return;
        }
        // With isClear the page replaces everything, temporary messages included.
        if (isClear) {
            allData.clear();
        }
        // Ids already shown; it also grows with the page, so an id repeated inside one page is
        // added once.
        Set<String> shown = new HashSet<String>();
        for (Message message : allData) {
            if (message.getId() != null) {
                shown.add(message.getId());
            }
        }
        List<Message> added = new ArrayList<Message>();
        if (chat.messages != null) {
            for (Message message : chat.messages) {
                // Messages that are null, have no id or are already shown are skipped.
                if (message == null || message.getId() == null || shown.contains(message.getId())) {
                    continue;
                }
                // isMe, decryption and the view-open flag are set on each added message; only file
                // messages (type 6) that isViewableFile accepts are view-open.
                message.isMe = TextUtils.equals(message.user_id, mUserId);
                Message.decryptContent(this, message);
                message.setViewOpen(message.type == 6 && isViewableFile(message));
                added.add(message);
                shown.add(message.getId());
            }
        }
        // The first visible position is read before the list changes, so the position can be kept
        // after older rows come in above.
        int firstVisible = chatListView.getFirstVisiblePosition();
        int olderCount = 0;
        if (!added.isEmpty()) {
            for (Message message : added) {
                // Counts added messages older than the first message shown, unless that one is
                // temporary; e.g. with 100 first and a page of 80 to 99, olderCount is 20.
                if (!allData.isEmpty() && !adapter.isTempMessage(allData.get(0))
                        && new MessageIdComparator().compare(message, allData.get(0)) < 0) {
                    olderCount++;
                }
            }
            // Temporary messages are taken out, the rest is sorted by id, and the temporaries go
            // back at the end, so unsent messages stay at the bottom.
            List<Message> temps = new ArrayList<Message>();
            for (Message message : allData) {
                if (adapter.isTempMessage(message)) {
                    temps.add(message);
                }
            }
            allData.removeAll(temps);
            allData.addAll(added);
            Collections.sort(allData, new MessageIdComparator());
            allData.addAll(temps);
        }
        // a short page of older messages means there are no more of them
        if (isPagging || isClear) {
            int size = chat.messages == null ? 0 : chat.messages.size();
            mPrevContainer.setVisibility(size < 20 && !isClear ? View.GONE : View.VISIBLE);
            if (isClear && size < 20) {
                mPrevContainer.setVisibility(View.GONE);
            }
        }
        if (chat.seen_by != null) {
            adapter.setSeenBy(chat.seen_by);
        }
        // Only the added messages are formatted; MessageLoadCallback runs once they are ready.
        new HtmlFormatTask(this, new MessageLoadCallback(this), added).execute();
        adapter.notifyDataSetChanged();
        if (isNewMsg || isSend || isClear) {
            // Posted so the scroll runs after the list has laid out its new rows.
            chatListView.post(new ScrollToBottomRunnable(this));
        } else if (olderCount > 0) {
            // Example: first visible 0 and 20 older rows added gives setSelection(20), so the row
            // that was on top stays there.
            chatListView.setSelection(firstVisible + olderCount);
        }
        // The listener runs after the merge, so it sees the new allData.
        if (listener != null) {
            listener.onReachTopMessageSuccess();
        }
    }

    /**
     * Starts polling new messages unless it runs already or a search is shown.
     */
    void kickCheckDataHandlerIfNeeded() {
        // No polling during a search, before a chat id is known, or while the screen closes.
        if (!TextUtils.isEmpty(searchRecentText) || TextUtils.isEmpty(chatId) || isFinishing()) {
            return;
        }
        // Removing before posting leaves at most one pending run; the next one is 1 second away.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 1000);
    }

    private void stopPolling() {
        // Null checks allow this to be called before mHandler or mRunnable exist.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Leaves the search: the chat is reloaded from its newest messages, then the listener is told.
     */
    void removeReseachSession(TopMessageListener listener) {
        // Clearing both search fields makes later requests and polling act as outside a search.
        searchRecentText = "";
        recentLastMessageId = null;
        // isClear true replaces the list, shown with the progress dialog; the listener is called
        // at the end of manageGetMessages.
        getMessages(true, false, false, false, false, false, false, true, true, listener);
    }

    private void onSendClick() {
        final String text = etMessage.getText().toString();
        // Whitespace-only input is not sent; other text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // An inactive chat refuses with error 1006.
        if (isActive == 0) {
            new ErrorDialog(this, false).setFailed(1006);
            return;
        }
        // Outside a search the text goes at once; in a search the chat is reloaded first and
        // ReachTopSendListener gets the text.
        if (TextUtils.isEmpty(searchRecentText)) {
            new SendTextRunnable(this, text).run();
        } else {
            removeReseachSession(new ReachTopSendListener(this, text));
        }
    }

    /**
     * The attach menu: a photo or video (camera or gallery), a file or the current location, each
     * unless the chat config disables it.
     */
    private void showAttachMenu() {
        if (isActive == 0) {
            new ErrorDialog(this, false).setFailed(1006);
            return;
        }
        BusinessChatConfig config = jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.getBusinessChatConfig();
        // A null config enables every option.
        final boolean photoCamera = config == null || !config.isImageShootAndSendDisable();
        final boolean photoGallery = config == null || !config.isImageSendFromLocalDisable();
        final boolean videoCamera = config == null || !config.isVideoShootAndSendDisable();
        final boolean videoGallery = config == null || !config.isVideoSendFromLocalDisable();
        final List<String> items = new ArrayList<String>();
        // Photo or Video appears if either camera or gallery is allowed for it; the chooser then
        // offers only the allowed sources.
        if (photoCamera || photoGallery) {
            items.add("Photo");
        }
        if (videoCamera || videoGallery) {
            items.add("Video");
        }
        if (config == null || !config.isSelectFilesDisable()) {
            items.add("File");
        }
        if (config == null || !config.isSendCurrentLocationDisable()) {
            items.add("Location");
        }
        new android.support.v7.app.AlertDialog.Builder(this).setItems(items.toArray(new String[0]), (dialog, which) -> {
            // Items are matched by label, because the index changes with what is enabled; e.g.
            // with only Photo and Location, index 1 is Location.
            String item = items.get(which);
            if ("Photo".equals(item)) {
                new ErrorDialog(this, false).setChoose(item, false, photoCamera, photoGallery, new CameraChooseListener() {
                    @Override
                    public void onCamera() {
                        // The camera writes to the path from createImgPath; onActivityResult reads
                        // it back through SpikaEnterpriseApp.
                        CameraActivityForSamsung.startForResult(NameUtils.createImgPath(ChatActivity.this), REQUEST_PHOTO_CAMERA, ChatActivity.this);
                    }

                    @Override
                    public void onGallery() {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PHOTO);
                    }
                });
            } else if ("Video".equals(item)) {
                new ErrorDialog(this, false).setChoose(item, true, videoCamera, videoGallery, new CameraChooseListener() {
                    @Override
                    public void onCamera() {
                        startActivityForResult(new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                    }

                    @Override
                    public void onGallery() {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_VIDEO);
                    }
                });
            } else if ("File".equals(item)) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE);
            } else {
                // Location is the only item left for the last branch.
                sendLocation();
            }
        }).show();
    }

    /**
     * Sends the device's last known location as a location message (type 4).
     */
    private void sendLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // asked once; Location is chosen again when it is granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Among all enabled providers the fix with the latest time is used.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        // No known fix shows an error instead of sending.
        if (location == null) {
            new ErrorDialog(this, false).setFailed(null);
            return;
        }
        // Longitude comes before latitude, as sendMessage expects.
        sendMessage(4, chatId, null, null, null, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
    }

    /**
     * Copies a picked or recorded file into the chat's files folder and sends it as a message of the
     * given type.
     */
    private void sendPickedFile(int type, Uri uri) {
        // The copy is named after the picked file in the files folder, so a file with the same
        // name is replaced.
        File file = new File(NameUtils.getFilesFolder(this), FileUploadHelper.getFileName(this, uri));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which ends the loop; each pass writes only the n bytes
            // read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            new ErrorDialog(this, false).setFailed(null);
            return;
        }
        // The copy is sent encrypted (toCrypt true).
        sendFile(true, type, file.getPath(), file.getName());
    }

    private void toggleEmoji() {
        // A shown pager is hidden and setDrawerEmojiOpening gets false.
        if (emojiPager.getVisibility() == View.VISIBLE) {
            emojiPager.setVisibility(View.GONE);
            setDrawerEmojiOpening(false);
            return;
        }
        emojiPager.setVisibility(View.VISIBLE);
        setDrawerEmojiOpening(true);
        // The stickers adapter is built once; later showings reuse it.
        if (emojiPager.getAdapter() != null) {
            return;
        }
        spiceManager.execute(new PageDataRequest(this, spiceManager, new StickersDBListener() {
            @Override
            public void onStickersDBChanged(StickersHolder stickersHolder) {
                // A null result, or one that arrives while the screen closes, leaves the pager
                // empty.
                if (stickersHolder == null || stickersHolder.stickers == null || isFinishing()) {
                    return;
                }
                // items_per_page of 0 or less falls back to 20; e.g. 45 stickers at 20 per page
                // give (45 + 19) / 20 = 3 pages, and 0 stickers still give 1.
                int perPage = stickersHolder.items_per_page > 0 ? stickersHolder.items_per_page : 20;
                int pages = Math.max(1, (stickersHolder.stickers.size() + perPage - 1) / perPage);
                emojiPager.setAdapter(new EmojiPageAdapter(getSupportFragmentManager(), pages, stickersHolder,
                        new EmojiSelectHandler(ChatActivity.this), false));
            }

            @Override
            public void onStickersLoadFailed() {
            }
        }, null, 1), null);
    }

    void sendMessage(int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude) {
        // This form always encrypts (toCrypt true).
        sendMessage(true, type, chatId, text, fileId, thumbId, longitude, latitude);
    }

    /**
     * A text (type 1) is shown at once as a temporary message; other types are shown when the
     * server has them. toCrypt: false marks the content as not encrypted.
     */
    void sendMessage(boolean toCrypt, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude) {
        // A text is shown first as a temporary message with its creation time in seconds;
        // SendMessageListCallback gets everything needed to send it once it is formatted.
        if (type == 1) {
            Message temp = new Message();
            temp.chat_id = chatId;
            temp.user_id = mUserId;
            temp.type = type;
            temp.text = text;
            temp.created = System.currentTimeMillis() / 1000L;
            temp.isMe = true;
            if (UserSession.getUser() != null) {
                temp.firstname = UserSession.getUser().getFirstName();
                temp.lastname = UserSession.getUser().getLastName();
            }
            List<Message> list = new ArrayList<Message>();
            list.add(temp);
            // The input is cleared at once, before the server answers.
            etMessage.setText("");
            new HtmlFormatTask(this, new SendMessageListCallback(this, toCrypt, type, chatId, text, fileId, thumbId, longitude, latitude), list).execute();
        } else {
            // Other types are sent with no temporary message.
            sendMessage(toCrypt, type, chatId, text, fileId, thumbId, longitude, latitude, null);
        }
    }

    void sendMessage(boolean toCrypt, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, Message tempMessage) {
        // The attribute is sent only when not encrypting; with toCrypt it stays null.
        String attributes = toCrypt ? null : "{\"encrypted\":\"0\"}";
        SendMessageRequest request = new SendMessageRequest(attributes, type, chatId, text, fileId, thumbId, longitude, latitude, null, null);
        // The list scrolls to the bottom when the request is made, before any answer.
        chatListView.post(new ScrollToBottomRunnable(this));
        spiceManager.execute(request, new SendMessageRequestListener(this, type, tempMessage));
    }

    /**
     * Uploads a file (photo, video, voice message...) and sends it as a message of the given type.
     */
    void sendFile(boolean toCrypt, int type, String filePath, String fileName) {
        // The upload runs first; SendFileApiCallback gets the type and name to send the message
        // afterwards.
        new FileTransferManager().uploadFile(toCrypt, filePath, this, new SendFileApiCallback(this, toCrypt, type, fileName));
    }

    void replaceTempMessWithRealMess(Message realMessage, Message tempMessage) {
        // The server's copy takes the temporary one's place in the adapter and is decrypted for
        // display.
        realMessage.isMe = true;
        Message.decryptContent(this, realMessage);
        adapter.replaceTempMessage(realMessage, tempMessage);
        chatListView.post(new ScrollToBottomRunnable(this));
    }

    void addRealMess(Message message) {
        if (message == null) {
            return;
        }
        // A message already in the list, for example one added by polling, is not added twice.
        for (Message shown : allData) {
            if (TextUtils.equals(shown.getId(), message.getId())) {
                return;
            }
        }
        message.isMe = true;
        Message.decryptContent(this, message);
        // The message is appended at the end, not sorted into place.
        allData.add(message);
        List<Message> list = new ArrayList<Message>();
        list.add(message);
        new HtmlFormatTask(this, new MessageLoadCallback(this), list).execute();
        adapter.notifyDataSetChanged();
        chatListView.post(new ScrollToBottomRunnable(this));
    }

    /**
     * A failed text is sent again, after it is confirmed.
     */
    void resendMessage(Message message) {
        // The failed copy is removed and the message is sent as new with the same content.
        allData.remove(message);
        adapter.notifyDataSetChanged();
        sendMessage(message.type, chatId, message.getText(), message.getFile_id(), message.thumb_id, message.longitude, message.latitude);
    }

    void deleteMessage(final Message message) {
        showNetDialog();
        spiceManager.execute(new DeleteMessageRequest(message.getId()), new SpiceRequestListener<ActionResult>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                dismissNetDialog();
                NameUtils.onFailedUniversal(null, ChatActivity.this, 0, false, spiceException, ChatActivity.this);
            }

            @Override
            public void onRequestSuccess(ActionResult result) {
                dismissNetDialog();
                // The message leaves the list only on code 2000; any other code shows that code's
                // error.
                if (result.getCode() == 2000) {
                    allData.remove(message);
                    adapter.notifyDataSetChanged();
                } else {
                    new ErrorDialog(ChatActivity.this, false).setFailed(result.getCode());
                }
            }
        });
    }

    MessageOptionListener setOnMessageOptionListener(Message message, String link) {
        return new MessageOptionHandler(this, message, link);
    }

    /**
     * A tap on a message: a failed message of one's own offers to resend it; a message with a link
     * shows the options of the message and its link; a file, photo or location is opened.
     */
    void fireActionClickItem(Message message, String link) {
        // A failed message of one's own only offers resending.
        if (message.isFailed() && message.isMe) {
            showYesNoDialog(getString(jp.selrerex.resources.StringRes2.resend_message), new ResendMessageListener(this, message));
            return;
        }
        // Without a given link, the first URL span of the formatted text is taken.
        if (link == null && message.isContainsLinkClickAble() && message.getTextSpanned() != null) {
            android.text.style.URLSpan[] spans = message.getTextSpanned().getSpans(0, message.getTextSpanned().length(), android.text.style.URLSpan.class);
            if (spans.length > 0) {
                link = spans[0].getURL();
            }
        }
        if (link != null) {
            new jp.selrerex.businesschat.dialogs.MessageOptionDialog(this).setMessageOption(message, setOnMessageOptionListener(message, link), false);
            return;
        }
        // With no link, the message opens directly through onView.
        setOnMessageOptionListener(message, null).onView();
    }

    /**
     * A link of a message: telephone and mail links go to the dialer and the mail app, other links
     * to the browser, each if the groupware settings allow it.
     */
    void actionClickAbleLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        SelrerexApplication application = getSelrerexApplication();
        Intent intent;
        // Each kind of link opens only if its flag in the application allows it; anything else is
        // ignored.
        if (url.startsWith("tel:") && application.isTelLinkActionFlag()) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (url.startsWith("mailto:") && application.isMailLinkActionFlag()) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        } else if (LinkActionHelper.isUrlLinkActionFlag(url, application)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            return;
        }
        // If no app handles the intent, the error is printed and nothing opens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * tel: is handled by LinkStringUtil; mailto: and unc: have their prefix removed; any other link
     * is returned unchanged.
     */
    String replacePrefix(String link) {
        if (link.startsWith("tel:")) {
            // Example: "mailto:x" gives "x"; tel: links go to excludeSchem instead.
            return LinkStringUtil.excludeSchem(link, "tel:");
        } else if (link.startsWith("mailto:")) {
            return link.substring("mailto:".length());
        } else if (link.startsWith("unc:")) {
            return link.substring("unc:".length());
        }
        return link;
    }

    void doCopy(String text) {
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has no label, only the plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * A photo message (type 2) opens in the photo screen.
     */
    void openPhotoFile(Message message) {
        Intent intent = new Intent(this, PhotoActivity.class);
        // The photo screen gets the file id, type and encryption flag, not the file.
        intent.putExtra("image", message.getFile_id());
        intent.putExtra("type", message.getType());
        intent.putExtra("isEncrypted", message.isEncrypted());
        startActivity(intent);
    }

    /**
     * True when the file can be shown: directly, converted by the groupware server, or as an archive.
     */
    boolean isValidFileFormat(String fileName) {
        SelrerexApplication application = getSelrerexApplication();
        String extension = FileBrowseUtil.extractExtension(fileName);
        // True if any one check accepts the extension, or if NameUtils accepts the name as a
        // photo.
        return FileBrowseUtil.isDirectBrowseAvailable(extension, application)
                || !FileBrowseUtil.getAvailableFileConvertMethods(extension, application).isEmpty()
                || FileBrowseUtil.isValidArchiveExtension(extension, application)
                || NameUtils.isMessageFilePhoto(fileName);
    }

    /**
     * True when the file of a message opens from its "View file" option (MessageOptionHandler.onView):
     * a GIF, or a file format that can be shown.
     */
    boolean isViewableFile(Message message) {
        String name = message.getText();
        // The GIF test uses the message text (its file name); the format test uses the file id.
        return name != null && (name.endsWith("gif") || name.endsWith("GIF")) || isValidFileFormat(message.getFile_id());
    }

    /**
     * Downloads the file of a message (decrypted when encrypted) and opens it in a viewer app.
     */
    void startSelrerexPreviewActivity(final Context context, final Message message) {
        // The file is named after the message text, or the file id if the text is empty;
        // Uri.encode makes the name usable as a file name.
        final String fileName = !TextUtils.isEmpty(message.getText()) ? message.getText() : message.getFile_id();
        final File destination = new File(NameUtils.getFilesFolder(context), Uri.encode(fileName));
        showNetDialog();
        new FileTransferManager().downloadFileToFile(message.isEncrypted(), destination, message.getFile_id(), context,
                (Result<String> result) -> runOnUiThread(() -> {
                    dismissNetDialog();
                    if (!result.isSuccess()) {
                        new ErrorDialog(ChatActivity.this, false).setFailed(null);
                        return;
                    }
                    File file = new File(result.getResultData());
                    // The authority is the package name plus ".fileProvider", which must match a
                    // provider the app declares.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileBrowseUtil.extractExtension(fileName));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, mime != null ? mime : "*/*");
                    // The viewer app gets read access to the shared file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        new ErrorDialog(ChatActivity.this, false).setFailed(null);
                    }
                }), null);
    }

    /**
     * Calls the user of a message, or the other user of this private chat for one's own message.
     */
    void showCallOrVideoCallPopup(Message message, boolean isVideo) {
        ActiveUser user;
        // For another user's message the callee is built from the message; a user id that is not a
        // number cancels the call.
        if (message != null && !message.isMe && !TextUtils.equals(message.getUser_id(), mUserId)) {
            user = new ActiveUser();
            try {
                user.user_id = Integer.parseInt(message.getUser_id());
            } catch (NumberFormatException e) {
                return;
            }
            user.id = user.user_id;
            user.firstname = message.firstname;
            user.lastname = message.lastname;
            user.image = message.image;
            user.image_thumb = message.image_thumb;
        } else {
            // For one's own message the callee is the chat's user from the intent; if there is
            // none, no call is made.
            user = currentUser;
        }
        if (user == null) {
            return;
        }
        // The video choice is set before the call popup is shown.
        CallManager.INSTANCE.setVideoAccept(isVideo);
        CallingPopupManager.INSTANCE.showCalling(this, user);
    }

    /**
     * In a private chat, asks for the microphone once so that calls can be made.
     */
    void requestPermissionForCallIfNeeded() {
        // Only private chats (1) with calls enabled ask for the microphone.
        if (chatType != 1 || !CallManager.INSTANCE.isEnableWebRTC(this)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CALL_PERMISSION);
        }
    }

    /**
     * Opened after an unanswered call: the voice recorder opens; the recording is sent as a voice
     * message (type 5).
     */
    void checkForLeaveVoiceMessage(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_LEAVE_MESSAGE, false)) {
            return;
        }
        // The extra is removed so that the same intent does not open the recorder again.
        intent.removeExtra(EXTRA_LEAVE_MESSAGE);
        startActivityForResult(new Intent(this, RecordAudioActivity.class), REQUEST_RECORD_AUDIO);
    }

    @Override
    public void openRecordActivity(ActiveUser user) {
        // A request to record for this chat's user is handled here and sent in this chat; any
        // other user goes to the base class.
        if (currentUser != null && user != null && currentUser.getId() == user.getId()) {
            startActivityForResult(new Intent(this, RecordAudioActivity.class), REQUEST_RECORD_AUDIO);
            return;
        }
        super.openRecordActivity(user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recording is sent as a voice message, type 5.
        if (requestCode == REQUEST_RECORD_AUDIO && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(RecordAudioActivity.EXTRA_FILE_PATH);
            if (!TextUtils.isEmpty(path)) {
                sendFile(true, 5, path, new File(path).getName());
            }
        } else if (requestCode == REQUEST_PHOTO_CAMERA) {
            String path = SpikaEnterpriseApp.samsungImagePath();
            // The camera path is cleared whatever the result, so it is never read a second time.
            SpikaEnterpriseApp.setSamsungImagePath(null);
            if (resultCode == RESULT_OK && path != null && new File(path).exists()) {
                sendFile(true, 2, path, new File(path).getName());
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == REQUEST_PHOTO) {
                sendPickedFile(2, data.getData());
            } else if (requestCode == REQUEST_VIDEO) {
                sendPickedFile(3, data.getData());
            } else if (requestCode == REQUEST_FILE) {
                sendPickedFile(6, data.getData());
            }
        }
    }

    @Override
    public void onInternetError() {
        // The no-connection view is shown in the root and action bar layouts.
        setViewNoInternetConnection(IdRes.rootView, IdRes.actionBarLayout);
    }

    @Override
    public void webSocketOpenedCallback() {
        super.webSocketOpenedCallback();
        // After a reconnect, newer messages are loaded as a refresh with no progress dialog, and
        // only once a first page has loaded.
        if (firstLoadDone) {
            getMessages(false, false, true, false, true, false, false, true, false, null);
        }
    }
}
