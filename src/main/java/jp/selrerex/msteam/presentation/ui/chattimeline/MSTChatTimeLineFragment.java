/*
 * Shows one chat channel's message timeline in a RecyclerView, loads its first page, polls every
 * five seconds for newer messages, pages in older ones on pull-to-refresh, and sends messages as
 * temporary rows that are replaced once the server answers. The presenter answers through the
 * ChatTimeLineView callbacks below. Each answer's message list is reversed, passed through the
 * host activity's replaceStrInListToHtmlFormat, and merged into listMessages, which the adapter
 * shares, and into messagesMap, keyed by message id. The flags isCallingGetData and isCallingRetry
 * make a polling tick skip while another fetch or a delayed retry is pending. isLoadedData and
 * isStopHandler decide whether becoming visible starts the first load or resumes polling.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.task.SpannedListCallback;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.dialogs.MessageOptionDialog;
import jp.selrerex.msteam.dialogs.MessageOptionListener;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.base.Resendable;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.MentionListCallback;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat2.ChatUtils;
import jp.selrerex.msteam.presentation.ui.chat2.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.chat2.MessageConverter;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.PageVisibilityListener;
import jp.selrerex.msteam.presentation.ui.chattimeline.adapter.ChatTimelineAdapter;
import jp.selrerex.msteam.presentation.ui.chattimeline.adapter.OnChatItemClickListener;
import jp.selrerex.msteam.presentation.ui.custom.ChatInputListener;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMentionUser;
import jp.selrerex.msteam.repository.MSTSendMessageResult;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.msteam.util.ClickGuard;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

public class MSTChatTimeLineFragment extends MSTNewBaseFragment<ChatTimeLineView, ChatTimeLinePresenterContract> implements SwipeRefreshLayout.OnRefreshListener, MentionListCallback, PageVisibilityListener, OnChatItemClickListener, ChatTimeLineView, ChatInputListener {

    public static final String TAG = MSTChatTimeLineFragment.class.getSimpleName();
    @BindView(R.id.rvChatTimeLine) RecyclerView rvChatTimeLine;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.mstInputView) MSTInputView mstInputView;

    /**
     * Injected request executor, handed to the image loader in onViewReady so that adapter images
     * load through it.
     */
    @Inject public RequestExecutor spiceManager;
    @Inject
    MSTChatTimeLinePresenter mstTeamsPresenter;
    /**
     * Cursor for incremental polling: the id of the first element of the latest timeline or poll
     * response, taken before that list is reversed. While it is empty, the polling runnable
     * requests the full first page instead.
     */
    String idMessagePolling;
    /**
     * Cursor for older pages: getFirstOfChild of the last element of the latest page, taken before
     * reversal. loadMore does nothing while it is empty.
     */
    private String idLoadMore;

    int chatId;
    /**
     * False after an empty first page. True after any non-empty page and after every load-more
     * response, including an empty one.
     */
    boolean canLoadMore;
    /**
     * Set when a timeline, poll or load-more request goes out and cleared by the matching success
     * or error callback; while it is true, polling ticks skip their request.
     */
    boolean isCallingGetData;
    /**
     * The same list instance is passed to the adapter, so every change made here must be followed
     * by an adapter notification. Sent messages are appended at the end, where the view scrolls.
     */
    List<ChatMessage> listMessages = new ArrayList<>();
    /**
     * Maps message id to its last converted version; polling uses it to tell edited messages from
     * new ones.
     */
    HashMap<String, ChatMessage> messagesMap = new HashMap<>();
    ChatTimelineAdapter chatGeneralAdapter;
    PreCachingLayoutManager layoutManager;
    /**
     * Milliseconds between polling ticks.
     */
    private static final int POLLING_TIME = 5000;
    /**
     * True after disableHandler. enableHandler reposts the runnable only while this is true, so
     * polling that is already running is not posted a second time.
     */
    private boolean isStopHandler;
    Handler handler = new Handler();
    /**
     * Set by the first timeline response, whether success or error. Before that, becoming visible
     * starts the first load; after it, visibility only resumes polling.
     */
    private boolean isLoadedData;
    private Channel mstChannel;
    private ImageLoader imageLoaderSpice;
    private List<MSTUser2> listUserMention = new ArrayList<>();
    /**
     * True while a delayed retry is pending, which keeps polling ticks from sending a competing
     * request.
     */
    boolean isCallingRetry;
    /**
     * Retries use their own handler so they can be cancelled separately from polling.
     */
    private Handler handlerRetry = new Handler();

    /**
     * Polling loop: each run reschedules itself at the end, so it continues until disableHandler
     * removes the callbacks. While nothing has been loaded or no cursor exists it asks for the
     * full first page (getChatDataTimeLine with true), otherwise for messages after
     * idMessagePolling.
     */
    Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {
            // When the app is suspended, polling stops and sets isStopHandler, so it resumes only
            // through enableHandler.
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }
            if (!isCallingGetData && !isCallingRetry) {
                isCallingGetData = true;
                if (listMessages.size() == 0 || TextUtils.isEmpty(idMessagePolling))
                    mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), true);
                else
                    mstTeamsPresenter.getChatDataPolling(String.valueOf(chatId), idMessagePolling);
            }
            // Rescheduled even when the tick was skipped, so a busy request delays polling by at
            // most one interval instead of ending it.
            handler.postDelayed(runnablePolling, POLLING_TIME);
        }
    };
    private MessageOptionDialog dialogOptionCopy;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The channel is stored under "MST_CHANNEL" and read back in onViewReady, so that key must
     * match in both places.
     */
    public static MSTChatTimeLineFragment newInstance(Channel mstChannel) {
        Bundle args = new Bundle();
        MSTChatTimeLineFragment fragment = new MSTChatTimeLineFragment();
        args.putSerializable("MST_CHANNEL", mstChannel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the adapter to listMessages and the list view. It casts the activity to
     * MSTChatActivity, so the fragment must be hosted there. Nothing is requested here; the first
     * load starts in setPageVisible.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mstChannel = (Channel) getArguments().getSerializable("MST_CHANNEL");
        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        imageLoaderSpice.setSpiceManager(spiceManager);
        chatGeneralAdapter = new ChatTimelineAdapter(listMessages);
        chatGeneralAdapter.setImageLoader(imageLoaderSpice);
        chatGeneralAdapter.setInterface(this);
        chatGeneralAdapter.setApplication(((MSTChatActivity) this.getActivity()).getSelrerexApplication());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter receives the screen width in pixels to size message bubbles and media.
        this.chatGeneralAdapter.setWidthScreen(displayMetrics.widthPixels);
        layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Lays items out from the bottom, so a short conversation sits against the input view and
        // the newest message shows first.
        layoutManager.setStackFromEnd(true);
        rvChatTimeLine.setLayoutManager(layoutManager);
        rvChatTimeLine.setAdapter(chatGeneralAdapter);
        swipeLayout.setOnRefreshListener(this);
        chatId = mstChannel.getChatId();
        // The spinner stays on until the first timeline response calls dismissSwipeRefreshLayout.
        swipeLayout.setRefreshing(true);
        mstInputView.setInterface(this);
    }

    @Override
    public void onRefresh() {
        // The pull-down gesture loads older messages rather than reloading the page.
        loadMore();
    }

    /**
     * Requests the page before idLoadMore. With an empty list, no cursor or canLoadMore false it
     * only stops the spinner and frees the fetch flag. The retry runnable in getLoadMoreDataError
     * calls it as well.
     */
    final void loadMore() {
        if (this.listMessages.size() == 0 || TextUtils.isEmpty(this.idLoadMore) || !this.canLoadMore ) {
            this.dismissSwipeRefreshLayout();
            this.isCallingGetData = false;
        } else {
            this.mstTeamsPresenter.getLoadMore(String.valueOf(this.chatId), this.idLoadMore);
            this.isCallingGetData = true;
        }
    }

    /**
     * Guards against the bound layout being null, because presenter callbacks call this after
     * requests finish.
     */
    final void dismissSwipeRefreshLayout() {
        if (swipeLayout == null) {
            return;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Linear search of the cached mention users. The id string is parsed with Integer.valueOf, so
     * a non-numeric id throws NumberFormatException. Returns null when no user matches or the
     * cache is empty.
     */
    private MSTUser2 findUserMention(String _id) {
        for (MSTUser2 user : listUserMention) {
            if (user.getId() == Integer.valueOf(_id))
                return user;
        }
        return null;
    }

    /**
     * Retries a failed load-more after the activity's timeRetry seconds; for example, a timeRetry
     * of 3 posts loadMore after 3000 ms. While it waits, isCallingRetry blocks polling. A value of
     * zero or less gives up at once and clears the spinner and both flags.
     */
    @Override
    public void getLoadMoreDataError() {
        int timeRetry = ((MSTChatActivity) getActivity()).timeRetry;
        if (timeRetry > 0) {
            isCallingRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            }, timeRetry * 1000);

        } else {
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            isCallingRetry = false;
        }
    }

    /**
     * Only frees the fetch flag; the next tick, already scheduled, tries again.
     */
    @Override
    public void onGetChatDataPollingError() {
        isCallingGetData = false;
    }

    /**
     * With messages already shown, the first page is merged as updates and new rows; otherwise it
     * becomes the initial content. In the merge path the fetch flag is cleared inside the
     * conversion callback.
     */
    @Override
    public void onGetChatDataPollingFirstSuccess(MSTChat mstChat) {
        if (listMessages != null && listMessages.size() > 0) {
            updateDataAfterPollingFirstPage(mstChat);
        } else {
            updateDataFirstAvailable(mstChat);
            isCallingGetData = false;
        }
    }

    @Override
    public void getChatDataPollingFirstError() {
        isCallingGetData = false;
    }

    /**
     * The older-page cursor is read before reversal because reversal moves that element. Example:
     * a response [m3, m2, m1] sets the cursor from m1 and then becomes [m1, m2, m3] before
     * conversion.
     */
    @Override
    public void onGetLoadMoreDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();
            Collections.reverse(mstChat.getMessages());
            final MSTChatActivity activity = (MSTChatActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    for (ChatMessage message : list) {
                        messagesMap.put(message.getId(), message);
                    }
                    // Converted messages go to the adapter's updateNewMessage in ChatUtils order,
                    // after they are registered in messagesMap.
                    chatGeneralAdapter.updateNewMessage(ChatUtils.sortData(list));
                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                }
            });
        } else {
            canLoadMore = true;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
        }
    }

    /**
     * Marks data as loaded even on failure so enableHandler can resume polling later. With
     * timeRetry above zero it re-requests the first page after that many seconds. Otherwise it
     * starts polling at once, and polling requests the full first page again because listMessages
     * is still empty.
     */
    @Override
    public void getChatDataError() {
        isLoadedData = true;
        int timeRetry = ((MSTChatActivity) getActivity()).timeRetry;
        if (timeRetry > 0) {
            isCallingRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), false);
                    isCallingGetData = true;
                }
            }, timeRetry * 1000);

        } else {
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            isCallingRetry = false;
            if (!isStopHandler)
                handler.post(runnablePolling);
        }
    }

    /**
     * Leaves the temporary row in place and has the adapter mark it as failed so it can be resent.
     */
    @Override
    public void sendMessageError(ChatMessage2 temp) {
        chatGeneralAdapter.updateMessTempFail(temp);
    }

    /**
     * The server's message model is converted and swapped in for the temporary row, and
     * messagesMap is re-keyed from the temporary id to the server id so later polls treat that
     * message as known.
     */
    @Override
    public void sendMessageSuccess(MSTSendMessageResult messageSuccess, final ChatMessage2 tempMessage) {
        MSTChatActivity activity = (MSTChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(getListMessage(messageSuccess.getMessage_model()), new SpannedListCallback() {
            @Override
            public void onSuccess(List<ChatMessage> list) {
                ChatMessage message = list.get(0);
                chatGeneralAdapter.updateMessTempSuccess(message, tempMessage);
                messagesMap.remove(tempMessage.getId());
                messagesMap.put(message.getId(), message);
            }
        });

    }

    @Override
    public void onGetChatDataSuccess(MSTChat mstChat) {
        isLoadedData = true;
        isCallingRetry = false;
        // The first load starts polling in both branches unless the page was stopped. isLoadedData,
        // set above, is what later lets enableHandler resume it.
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            // Both cursors come from the unreversed list: idLoadMore from its last element,
            // idMessagePolling from its first. For [m3, m2, m1], polling continues after m3 and
            // older pages start from m1's getFirstOfChild.
            idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();
            idMessagePolling = mstChat.getMessages().get(0).getId();
            Collections.reverse(mstChat.getMessages());
            final MSTChatActivity activity = (MSTChatActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    for (ChatMessage message : list) {
                        messagesMap.put(message.getId(), message);
                    }
                    // The whole page is appended and the adapter is refreshed in full, because
                    // this is the first content in the list.
                    listMessages.addAll(ChatUtils.sortData(list));
                    chatGeneralAdapter.notifyDataSetChanged();
                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                    // Polling starts only after the converted page is in the list, so the first
                    // tick uses the cursor just set.
                    if (!isStopHandler)
                        handler.post(runnablePolling);
                }
            });
        } else {
            canLoadMore = false;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            if (!isStopHandler)
                handler.post(runnablePolling);
        }
    }

    /**
     * An empty poll result triggers a full first-page request instead of clearing the fetch flag;
     * the flag stays set until onGetChatDataPollingFirstSuccess or its error callback clears it.
     */
    @Override
    public void onGetChatDataPollingSuccess(MSTChat mstChat) {
        if (mstChat != null && !mstChat.getMessages().isEmpty()) {
            idMessagePolling = mstChat.getMessages().get(0).getId();
            updateDataAfterHaveNewMessage(mstChat.getMessages());
        } else
            mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), true);
    }

    /**
     * Inserts the page at index 0 and sets only the polling cursor. idLoadMore is not touched
     * here, so loadMore keeps whatever cursor it had and skips while that cursor is empty.
     */
    private void updateDataFirstAvailable(MSTChat mstChat) {
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            idMessagePolling = mstChat.getMessages().get(0).getId();
            Collections.reverse(mstChat.getMessages());
            final MSTChatActivity activity = (MSTChatActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    for (ChatMessage message : list) {
                        messagesMap.put(message.getId(), message);
                    }
                    listMessages.addAll(0, ChatUtils.sortData(list));
                    chatGeneralAdapter.notifyDataSetChanged();
                    canLoadMore = true;
                }
            });
        } else
            canLoadMore = false;
    }

    /**
     * Merges a first page into messages already shown. A known id is updated only when its
     * toString differs from the stored one; unknown ids are collected, sorted, appended and
     * scrolled to. Example: with a and b stored, a response holding an edited b and a new c
     * updates b and appends c.
     */
    private void updateDataAfterPollingFirstPage(MSTChat mstChat) {
        if (mstChat != null && !mstChat.getMessages().isEmpty()) {
            idMessagePolling = mstChat.getMessages().get(0).getId();
            List<ChatMessage> list = mstChat.getMessages();
            Collections.reverse(list);
            final MSTChatActivity activity = (MSTChatActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.replaceStrInListToHtmlFormat(list, new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    List<ChatMessage> messageNews = new ArrayList<ChatMessage>();
                    for (ChatMessage message : list) {
                        String id = message.getId();
                        if (messagesMap.containsKey(id)) {
                            ChatMessage old = messagesMap.get(id);
                            if (!old.toString().equals(message.toString())) {
                                chatGeneralAdapter.updateItem(message);
                            }
                        } else {
                            messageNews.add(message);
                        }
                        messagesMap.put(message.getId(), message);
                    }

                    if (messageNews.size() > 0) {
                        chatGeneralAdapter.updateNewMessage(ChatUtils.sortData(messageNews));
                        // Scrolls to the last index after the adapter has inserted the new rows
                        // into the shared list.
                        layoutManager.scrollToPosition(listMessages.size() - 1);
                    }
                    isCallingGetData = false;
                }
            });

        } else
            isCallingGetData = false;
    }

    /**
     * Like updateDataAfterPollingFirstPage, but every message with a known id is passed to
     * updateItem without comparing it to the stored copy.
     */
    private void updateDataAfterHaveNewMessage(List<ChatMessage> data) {
        Collections.reverse(data);
        final MSTChatActivity activity = (MSTChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(data, new SpannedListCallback() {
            @Override
            public void onSuccess(List<ChatMessage> list) {
                List<ChatMessage> messageNews = new ArrayList<ChatMessage>();
                for (ChatMessage message : list) {
                    String id = message.getId();
                    if (messagesMap.containsKey(id)) {
                        chatGeneralAdapter.updateItem(message);
                    } else {
                        messageNews.add(message);
                    }
                    messagesMap.put(message.getId(), message);
                }

                if (messageNews.size() > 0) {
                    chatGeneralAdapter.updateNewMessage(ChatUtils.sortData(messageNews));
                    layoutManager.scrollToPosition(listMessages.size() - 1);
                }
                isCallingGetData = false;
            }
        });
    }

    @Override
    protected Presenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_mst_timeline_chat;
    }

    /**
     * Opens the mention picker seeded with the cached users of this chat; the result comes back
     * through selectedMention.
     */
    @Override
    public void addMention() {
        MSTSelectionMentionDialog mentionDialog = MSTSelectionMentionDialog.newInstance(chatId);
        mentionDialog.setInterface(this);
        mentionDialog.setData(listUserMention);
        mentionDialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    @Override
    public void selectedMention(List<MSTUser2> users) {
        if (users.size() > 0)
            mstInputView.addListMentionUser(users);
    }

    /**
     * Replaces the contents but keeps the same list instance, which addMention passes to the
     * dialog.
     */
    @Override
    public void setListUserMention(List<MSTUser2> users) {
        listUserMention.clear();
        listUserMention.addAll(users);
    }

    /**
     * Only mention ids containing "user" open a profile, and the "-user" suffix is removed, so
     * "42-user" becomes "42". A cached user is passed whole; otherwise the profile screen receives
     * the id and this chat's id.
     */
    @Override
    public void clickMention(String mentionId) {
        if (mentionId.contains("user")) {
            String userId = mentionId.replace("-user", "");
            Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            MSTUser2 user2 = findUserMention(userId);
            if (user2 != null) {
                bundle.putSerializable("MST_USER_KEY", user2);
            } else {
                bundle.putString("MST_USER_ID", userId);
                bundle.putInt("MST_CHAT_ID", this.chatId);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Turns the typed text and its mentions into a TempMessage, then sends it through the
     * temporary-row path.
     */
    @Override
    public void sendMessage(String message, List<MSTMentionUser> mentionUsers) {
        TempMessage captureMode = MessageConverter.convertStringMessage(message, mentionUsers);
        sendMessageDefault(captureMode);
    }

    @Override
    public void clickAttach() {
    }

    @Override
    public void clickCamera() {
    }

    @Override
    public void clickGallery() {
    }

    @Override
    public void clickFile(MSTAttachmentRes model) {
        MSTChatActivity activity = (MSTChatActivity) getActivity();
        activity.openSpecificFile(model);
    }

    /**
     * Audio playback is not offered here; it shows a generic error alert instead.
     */
    @Override
    public void playAudio(MSTAttachmentRes model) {
        MSTChatActivity activity = (MSTChatActivity) getActivity();
        activity.showAlert(ResourceUtils.getString(getActivity(), StringRes2.error),
                ResourceUtils.getString(getActivity(), StringRes2.an_error_occurred));
    }

    @Override
    public void clickSound() {
    }

    @Override
    public void clickLocation() {

    }

    @Override
    public void clickIcon() {
    }

    @Override
    public void clickMore() {
    }

    /**
     * First visibility clears isStopHandler and requests the first page, whose success callback
     * then starts polling. Later visibility resumes polling. Hiding the page stops both polling
     * and any pending retry.
     */
    @Override
    public void setPageVisible(boolean isVisible) {
        if (isVisible) {
            if (!isLoadedData) {
                isStopHandler = false;
                mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), false);
            } else {
                enableHandler();
            }
        } else {
            disableHandler();
            disableHandlerRetry();
        }
    }

    /**
     * Clearing isCallingRetry matters because a cancelled retry would otherwise keep blocking
     * polling ticks.
     */
    private void disableHandlerRetry() {
        isCallingRetry = false;
        if (handlerRetry != null) {
            handlerRetry.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets isStopHandler first, so a first-load callback still in flight will not post the
     * runnable. Passing null to removeCallbacksAndMessages clears every pending runnable on this
     * handler.
     */
    final void disableHandler() {
        if (handler != null) {
            isStopHandler = true;
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        disableHandler();
        disableHandlerRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        enableHandler();
    }

    /**
     * Before the first load it only clears the stop flag, so that load's success starts polling.
     * Afterwards it posts the runnable only when polling was stopped, and it clears
     * isCallingGetData first so the first tick is not skipped.
     */
    private void enableHandler() {
        if (!isLoadedData) {
            isStopHandler = false;
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (isStopHandler) {
            isCallingGetData = false;
            this.isStopHandler = false;
            handler.post(runnablePolling);
        }
    }

    /**
     * The array holds latitude at index 0 and longitude at index 1.
     */
    @Override
    public void openMap(double[] location) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("latitude", Double.valueOf(location[0]));
        intent.putExtra("longitude", Double.valueOf(location[1]));
        getActivity().startActivity(intent);
    }

    @Override
    public void openLink(ChatMessage2 message, String link) {
        fireActionClickItem(message, link);
    }

    /**
     * Shows the full option dialog, including reply, with no link; a second tap is ignored while a
     * dialog is open.
     */
    @Override
    public void clickMore(ChatMessage2 doc) {
        // Fire show option mess
        if (dialogOptionCopy != null && dialogOptionCopy.isShowing())
            return;
        dialogOptionCopy = new MessageOptionDialog(getActivity());
        dialogOptionCopy.setMessageOption(doc, setOnMessageOptionListener(doc, null), null);
    }

    /**
     * Creates a throwaway view when nothing has focus, so there is always a window token to pass
     * to hideSoftInputFromWindow.
     */
    public void hideKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Used for taps on links: reply is hidden, and the link is passed so the open and copy-link
     * options act on it.
     */
    private void fireActionClickItem(@NonNull ChatMessage2 message, @Nullable String link) {
        if (dialogOptionCopy != null && dialogOptionCopy.isShowing())
            return;
        dialogOptionCopy = new MessageOptionDialog(getActivity());
        dialogOptionCopy.hideReply();
        dialogOptionCopy.setMessageOption(message, setOnMessageOptionListener(message, link), link);
    }

    /**
     * Builds the option callbacks around one message and an optional link; onOpen and onCopyLink
     * pass that link to the host activity.
     */
    private MessageOptionListener setOnMessageOptionListener(final ChatMessage2 doc, final
                                                             @Nullable String link) {
        return new MessageOptionListener() {
            @Override
            public void onThread() {
                gotoConversationDetail(doc);
            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onOpen() {
                ((MSTChatActivity) getActivity()).actionClickAbleLink(link);
            }

            @Override
            public void onView() {

            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onCopy() {
                // Html.fromHtml drops the markup, so the clipboard receives plain text.
                ClipboardHelper.doCopy(getActivity(),
                        Html.fromHtml(doc.getText()).toString());
            }

            @Override
            public void onCopyLink() {
                ((MSTChatActivity) getActivity()).copyLink(link);
            }
        };
    }

    /**
     * ClickGuard lets only one tap through at a time, so rapid taps cannot open several thread
     * screens.
     */
    final void gotoConversationDetail(ChatMessage2 data) {
        if (ClickGuard.getInstance().isClickAble()) {

            ClickGuard.getInstance().setClickAble();

            MSTThreadReplyChatActivity.start(getActivity(), data, mstChannel.getName(), chatId);
        }
    }

    /**
     * Asks for confirmation first, then on the UI thread resets the temporary row in the adapter,
     * sets its type to 999 and sends it again with the stored mention data.
     */
    @Override
    public void reSendTemp(final ChatMessage tempMessage, final TempMessage mentionSend) {
        final MSTChatActivity activity = (MSTChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.showResendDialog(new Resendable() {
            @Override
            public void resendMessage() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatGeneralAdapter.reSendTemp(tempMessage);
                        tempMessage.setType(999);
                        sendMessage(1, String.valueOf(chatId), mentionSend.getMessSend(), null, null, null, null, mentionSend.getIds(), mentionSend.getTypes(), mentionSend.getDisplayName(), tempMessage);
                    }
                });
            }
        });
    }
    /**
     * Wraps a single message because replaceStrInListToHtmlFormat works on lists.
     */
    @NonNull
    public List<ChatMessage> getListMessage(@NonNull ChatMessage message) {
        List<ChatMessage> list = new ArrayList<>();
        list.add(message);
        return list;
    }

    /**
     * Converts the temporary message, registers it in messagesMap and listMessages, notifies a
     * one-row insert at the end and scrolls there before the request goes out. The messId
     * parameter receives the chat id from its callers.
     */
    final void sendMessage(int type, String messId, String msg, final String
            url, final String width, final String height, final String duration, final String ids,
                           final String typeTag, final String display_name, final ChatMessage
                                   tempMessage) {
        final MSTChatActivity activity = (MSTChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(getListMessage(tempMessage), new SpannedListCallback() {
            @Override
            public void onSuccess(List<ChatMessage> list) {
                messagesMap.put(list.get(0).getId(), list.get(0));
                listMessages.add(list.get(0));
                chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - 1, 1);
                rvChatTimeLine.scrollToPosition(listMessages.size() - 1);
                // Calls the overload below with isEncrypt true, so the encrypted argument sent to
                // the presenter is null.
                sendMessage(true, type, messId, msg, url, width, height, duration, ids, typeTag, display_name, tempMessage);
            }
        });
    }

    final void sendMessage(boolean isEncrypt, int type, String messId, String msg, final String
            url, final String width, final String height, final String duration, final String ids,
                           final String typeTag, final String display_name, final ChatMessage2
                                   tempMessage) {
        // Call service
        String encrypted = null;
        if (!isEncrypt)
            encrypted = "{\"encrypted\":\"0\"}";
        // The presenter takes tempMessage before ids, typeTag and display_name, so this call
        // reorders the arguments.
        mstTeamsPresenter.sendMessage(encrypted, type, messId, msg, url, width, height, duration, tempMessage
                , ids, typeTag, display_name);
    }

    /**
     * Creates the temporary row with type 1 and sends it to this chat.
     */
    private void sendMessageDefault(final TempMessage captureMode) {
        final ChatMessage tempMessage = chatGeneralAdapter.createTempMessage(captureMode, 1);
        sendMessage(1, String.valueOf(chatId)
                , captureMode.getMessSend(), null, null, null, null, captureMode.getIds(), captureMode.getTypes(), captureMode.getDisplayName(), tempMessage);
    }

}
