/*
 * Shows one thread of a chat and sends replies to it. onCreate reads the ids from the intent built
 * by start, builds the list and input row in code, and finishes at once when no root id was given.
 * Otherwise loadThread shows the stored messages and asks MessageHelper for updates, and every
 * list it gets goes through showMessages. After a reply succeeds, loadThread runs again so the new
 * message appears.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.businesschat.adapter.MessagesAdapter;
import jp.selrerex.businesschat.chatupdate.MessageHelper;
import jp.selrerex.businesschat.chatupdate.ThreadDBListener;
import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.requests.SendMessageRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.task.HtmlFormatTask;
import jp.selrerex.businesschat.utils.MessageIdComparator;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;

/**
 * A thread: the root message and its replies, from the local copy first and then from the server
 * (MessageHelper). A reply is sent with the root's id as root_id and the message it answers
 * (the message the thread was opened from) as parent_id.
 */
public class ThreadsActivity extends BaseChatActivity {

    static final String EXTRA_ROOT_ID = "root_id";
    static final String EXTRA_CHAT_ID = "chat_id";
    static final String EXTRA_MESSAGE_ID = "message_id";
    static final String EXTRA_CHAT_IMAGE_THUMB = "chat_image_thumb";
    static final String EXTRA_CHAT_IMAGE = "chat_image";
    static final String EXTRA_CHAT_NAME = "chat_name";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_SEARCH_TEXT = "search_text";

    /**
     * The thread root is required; an empty value finishes the screen in onCreate.
     */
    private String rootId;
    private String chatId;
    /**
     * The message the thread was opened from; when it is empty, replies use the root as parent.
     */
    private String messageId;
    private String searchText;

    private final List<Message> messages = new ArrayList<Message>();
    private MessagesAdapter adapter;
    private ListView listView;
    private EditText etMessage;

    /**
     * Swaps the screen for the no-connection view; it is handed to the shared failure handler when
     * a reply fails.
     */
    private final NameUtils.InternetErrorListener internetErrorListener =
            () -> setViewNoInternetConnection(IdRes.rootView, IdRes.actionBarLayout);

    public static void start(Activity activity, String rootId, String chatId, String messageId, String chatImageThumb,
                             String chatImage, String chatName, String userId, String searchText) {
        Intent intent = new Intent(activity, ThreadsActivity.class);
        intent.putExtra(EXTRA_ROOT_ID, rootId);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_CHAT_IMAGE_THUMB, chatImageThumb);
        intent.putExtra(EXTRA_CHAT_IMAGE, chatImage);
        intent.putExtra(EXTRA_CHAT_NAME, chatName);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
        activity.startActivity(intent);
    }

    public NameUtils.InternetErrorListener getInternetErrorListener() {
        return internetErrorListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootId = getIntent().getStringExtra(EXTRA_ROOT_ID);
        chatId = getIntent().getStringExtra(EXTRA_CHAT_ID);
        messageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        searchText = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
        // The title is set only when a chat name was passed; otherwise it is left unchanged.
        String chatName = getIntent().getStringExtra(EXTRA_CHAT_NAME);
        if (!TextUtils.isEmpty(chatName)) {
            setTitle(chatName);
        }

        LinearLayout root = new LinearLayout(this);
        root.setId(IdRes.rootView);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        adapter = new MessagesAdapter(this, messages, null);
        adapter.setSpiceManager(spiceManager);
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the space left above the input row.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(this);
        etMessage = new EditText(this);
        Button send = new Button(this);
        send.setText(">");
        send.setOnClickListener(v -> sendReply());
        inputRow.addView(etMessage, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);

        // Without a root id there is no thread to load, so the screen closes.
        if (TextUtils.isEmpty(rootId)) {
            finish();
            return;
        }
        loadThread();
    }

    private void loadThread() {
        // getData may return null, in which case only the listener fills the screen. Both the
        // returned list and any list passed to the listener end in showMessages.
        List<Message> cached = MessageHelper.getData(this, spiceManager, rootId, new ThreadDBListener() {
            @Override
            public void onThreadDBChanged(List<Message> list) {
                showMessages(list);
            }
        }, null, searchText);
        if (cached != null) {
            showMessages(cached);
        }
    }

    private void showMessages(List<Message> list) {
        messages.clear();
        String myId = UserSession.getUserId();
        for (Message message : list) {
            // Null entries and messages without an id never reach the adapter.
            if (message == null || message.getId() == null) {
                continue;
            }
            // isMe is set on every pass by comparing user_id with the logged-in user's id.
            message.isMe = TextUtils.equals(message.user_id, myId);
            messages.add(message);
        }
        Collections.sort(messages, new MessageIdComparator());
        // HTML formatting runs on a copy of the sorted list, so a later clear of messages does not
        // change what it works on. The adapter is refreshed now and again when formatting ends.
        new HtmlFormatTask(this, list1 -> adapter.notifyDataSetChanged(), new ArrayList<Message>(messages)).execute();
        adapter.notifyDataSetChanged();
        // Jumps to the end of the list.
        listView.setSelection(adapter.getCount());
    }

    private void sendReply() {
        final String text = etMessage.getText().toString();
        // Whitespace-only text, or a missing chat id, sends nothing.
        if (TextUtils.isEmpty(text.trim()) || TextUtils.isEmpty(chatId)) {
            return;
        }
        // Example: opened from message 42 in a thread rooted at 10, the reply goes out with
        // root_id 10 and parent_id 42. Opened without a message id, both are 10.
        String parentId = !TextUtils.isEmpty(messageId) ? messageId : rootId;
        showNetDialog();
        spiceManager.execute(new SendMessageRequest(1, chatId, text, null, null, null, null, rootId, parentId),
                new SpiceRequestListener<MessageResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        dismissNetDialog();
                        NameUtils.onFailedUniversal(null, ThreadsActivity.this, 0, false, spiceException, internetErrorListener);
                    }

                    @Override
                    public void onRequestSuccess(MessageResponse response) {
                        dismissNetDialog();
                        // On 2000 the input is cleared and the thread is reloaded; any other code
                        // keeps the text and shows ErrorDialog.
                        if (response.getCode() == 2000) {
                            etMessage.setText("");
                            loadThread();
                        } else {
                            new ErrorDialog(ThreadsActivity.this, false).setFailed(response.getCode());
                        }
                    }
                });
    }
}
