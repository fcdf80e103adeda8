/*
 * Shows one chat's message search hits in a pull-to-refresh list that is fetched from the server
 * page by page. onCreate reads the search text, chat id and room name from the launching intent
 * and starts the first fetch. Each successful response is expanded into one list entry per matched
 * message, with the message text decrypted, and appended to listChat. The first page builds the
 * adapter and attaches the pull-up listener; later pages hand the grown list to that adapter.
 * Tapping an entry opens either the chat or the thread that the message belongs to.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.adapter.SearchResultAdapter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.SearchMessagesRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.views.pulltorefresh.OnRefreshListener;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshMode;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

public class RecentSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RequestExecutor spiceManager = new RequestExecutor();

    SearchResultAdapter adapter;
    /**
     * Holds one entry per loaded hit, in load order. The adapter is built over this list, and row
     * taps index into it.
     */
    List<Chat> listChat;
    PullToRefreshListView mainListView;
    private int resultCount;
    private String searchTxt, roomName;
    private boolean fromChatActivity;
    private String chatId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.recent_search_result_layout);

        searchTxt = getIntent().getStringExtra("search");
        chatId = getIntent().getStringExtra("ChatID");
        resultCount = getIntent().getIntExtra("ResultCount", 0);
        fromChatActivity = getIntent().getBooleanExtra("from_chat", false);

        listChat = new ArrayList<>();
        loadData(false);

        roomName = getIntent().getStringExtra("ChatName");

        mainListView = (PullToRefreshListView) findViewById(IdRes.mainListView);
        // Stops a single touch gesture from being split across two list rows at once.
        mainListView.getRefreshableView().setMotionEventSplittingEnabled(false);
        mainListView.setOnItemClickListener(this);

        ((TextView) findViewById(IdRes.title)).setText(roomName);
        ((TextView) findViewById(IdRes.searchText)).setText(searchTxt);

        ((ImageButton) findViewById(IdRes.backToSearchSummary)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 1111 goes back to the caller, both for the back key and for the on-screen
        // back button that calls this method.
        setResult(1111);
        finish();
    }

    final void loadData(final boolean isLoadMore) {
        SearchMessagesRequest searchMessagesRequest;

        // An empty list means this is the first page. Otherwise the request also carries the id of
        // the last loaded message, as a cursor for the next page.
        if (listChat.isEmpty()) {
            searchMessagesRequest = new SearchMessagesRequest(chatId, searchTxt);
        } else {
            // continue after the last loaded message
            String last_message_id = String.valueOf(listChat.get(listChat.size() - 1).last_message.id);
            searchMessagesRequest = new SearchMessagesRequest(chatId, searchTxt, last_message_id);
        }

        spiceManager.execute(searchMessagesRequest, new SpiceRequestListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                mainListView.onRefreshComplete();
            }

            @Override
            public void onRequestSuccess(Chat chat) {
                super.onRequestSuccess(chat);
                mainListView.onRefreshComplete();
                // Each matched message becomes its own Chat copy carrying the same chat data, so a
                // response with 3 messages adds 3 rows.
                for (Message m : chat.messages) {
                    Chat listChat2 = new Chat();
                    listChat2.copyChat(chat);
                    listChat2.chat = chat.chat;
                    listChat2.last_message = m;
                    // last_message is m itself, so this overwrites the text of the received
                    // message with its decrypted content.
                    listChat2.last_message.text = Message.decryptContent(RecentSearchResultActivity.this, m).text;
                    listChat.add(listChat2);
                }

                // Paging stops once the loaded count reaches the server total. For example, with a
                // total of 45, pages of 20, 20 and 5 reach 45 and pulling is disabled; below that,
                // a pull from the end fetches the next page.
                if (listChat.size() >= chat.total_count) {
                    mainListView.setMode(PullToRefreshMode.DISABLED);
                } else {
                    mainListView.setMode(PullToRefreshMode.PULL_FROM_END);
                }

                // A load-more can only come from the pull listener, which is attached after the
                // first page has created the adapter.
                if (isLoadMore) {
                    adapter.setData(listChat);
                } else {
                    initDetailSearchResult();
                }
            }
        });
    }

    final void initDetailSearchResult() {
        adapter = new SearchResultAdapter(spiceManager, this, listChat, false, true, searchTxt);
        adapter.setSpiceManager(spiceManager);
        mainListView.setAdapter(adapter);
        // The listener is attached only here, so a pull-up cannot trigger a load before the
        // adapter exists.
        mainListView.setOnRefreshListener(refreshListener2);
    }

    OnRefreshListener refreshListener2 = new OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            loadData(true);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one higher than listChat indexes, so row 1 maps to listChat index 0.
        Chat chat = listChat.get(position - 1);

        // Gives the entry the searched chat's numeric id before it is passed on.
        chat.id = Integer.valueOf(chatId);

        // A root_id of 0 opens the chat itself. Any other value opens the thread rooted at that
        // message.
        if (chat.last_message.root_id == 0) {
            ChatActivity.startWithChatId(roomName, this, chat, null, searchTxt);
        } else {
            ThreadsActivity.start(this, String.valueOf(chat.last_message.root_id), chat.last_message.getChat_id(), chat.last_message.getId(), null, null, roomName, null, searchTxt);
        }
        // When launched from the chat screen, this screen stays in the back stack; otherwise it
        // closes.
        if (!fromChatActivity) finish();
    }
}
