/*
 * Shows the replies to one chat message, keeps them current by polling, and sends new replies into
 * the same thread. onViewReady reads the parent message, channel name and chat id from the intent
 * extras, builds the list and asks the presenter for the first page. Results come back through the
 * Success and Failure callbacks, which merge replies into listReplyMessages and messageReplyMap
 * and then start a polling loop that runs every five seconds. Failed loads can be retried once on
 * a separate handler, and both loops stop in onPause. A sent reply is shown first as a temporary
 * row, which is swapped for the server's copy when the send succeeds.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.task.SpannedListCallback;
import jp.selrerex.msteam.dialogs.MessageOptionDialog;
import jp.selrerex.msteam.dialogs.MessageOptionListener;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.base.Resendable;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.MentionListCallback;
import jp.selrerex.msteam.presentation.ui.chat2.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.chat2.MessageConverter;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.presentation.ui.custom.ChatInputListener;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.threadreplychat.adapter.ReplyChatAdapter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.adapter.ReplyChatListener;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMentionUser;
import jp.selrerex.msteam.repository.MSTSendMessageResult;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

/**
 * Acts as the view for its presenter and as the listener for the reply adapter, the input view and
 * the mention dialog.
 */
public class MSTThreadReplyChatActivity extends MSTBaseChatActivity<MSTThreadReplyChatView, MSTThreadReplyChatPresenterContract> implements MSTThreadReplyChatView, ReplyChatListener, ChatInputListener, MentionListCallback {

    /**
     * Extra key under which start stores the parent message; onViewReady reads it back.
     */
    public static final String KEY_MESSAGE_REPLY = "KEY_MESSAGE_REPLY";
    @BindView(R.id.rv_thread_message)
    RecyclerView rvThreadReply;
    @BindView(R.id.tv_team_channel)
    TextView tvTeamChannel;
    @BindView(R.id.input_view)
    MSTInputView mstInputView;
    @Inject
    MSTThreadReplyChatPresenter presenter;
    ReplyChatAdapter threadReplyChatAdapter;
    /**
     * List index i is drawn at adapter position i + 1, because position 0 holds the
     * previous-replies row; every notify call below adds that one.
     */
    List<ChatMessage> listReplyMessages = new ArrayList<>();
    /**
     * Cleared while a load-more request is running so that repeated taps send only one. It is set
     * back when load-more succeeds or fails without a retry.
     */
    boolean canLoadMore = true;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    PreCachingLayoutManager layoutManager;
    /**
     * Set when a poll request goes out and cleared when its result is handled, so a tick that
     * finds it set sends nothing instead of overlapping requests.
     */
    boolean isPollingGetData;
    /**
     * True while a delayed retry is pending on handlerRetry; the polling runnable sends nothing
     * during that time.
     */
    boolean isStartRetry;
    /**
     * Set by the scroll listener while the last reply is visible; newly polled replies scroll the
     * list only then.
     */
    boolean isLastItemState;
    private String strTeamChannel;
    /**
     * Chat id from the launching intent, used as the space id when sending and by the mention
     * dialog and profile lookup.
     */
    int chatId;
    /**
     * Parent message of the thread; its id goes with every full load and every sent reply.
     */
    ChatMessage2 mstMessage;
    /**
     * Displayed replies keyed by id, so updates and polls can replace or move a known reply
     * instead of adding a duplicate.
     */
    HashMap<String, ChatMessage> messageReplyMap = new HashMap<>();
    /**
     * Delay between polling ticks, in milliseconds.
     */
    private final int POLLING_TIME = 5000;
    Handler handler = new Handler();
    private ImageLoader imageLoaderSpice;
    /**
     * Set by disableHandler; enableHandler restarts polling only while it is set, and the load
     * callbacks don't start polling while it is set.
     */
    private boolean isStopHandler;
    /**
     * Users offered in the mention dialog and searched when a mention link is tapped; filled by
     * setListUserMention.
     */
    private List<MSTUser2> listUserMention = new ArrayList<>();

    @Override
    protected int getResourceLayout() {
        return LayoutIds.activity_mst_thread_reply_chat;
    }

    @Override
    protected MSTThreadReplyChatPresenterContract initPresenter() {
        return presenter;
    }

    /**
     * Reposts itself every POLLING_TIME ms until disableHandler removes it or the app is
     * suspended.
     */
    Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {

            // Stop polling while the app is suspended
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }

            // Skips the request but keeps the loop alive while a previous poll or a retry is still
            // outstanding.
            if (!isPollingGetData && !isStartRetry) {
                isPollingGetData = true;

                // With no real reply to anchor on (an empty list, or only temporary rows) it
                // reloads the whole thread; otherwise it asks for what follows the newest real
                // reply.
                if (listReplyMessages.size() == 0 || getMessPolling() == null) {
                    presenter.getDetailConversationData(mstMessage.getId(), true);
                } else {
                    presenter.getDetailConversationDetailPolling(mstMessage.getChatId(), getMessPolling().getId(), "1");
                }
            }

            handler.postDelayed(this, POLLING_TIME);
        }
    };

    /**
     * Removes every pending callback on the polling handler, not only runnablePolling.
     */
    final void disableHandler() {
        isStopHandler = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    /**
     * Posts the runnable only after a disableHandler call, so the first resume doesn't start a
     * second loop beside the one the load callbacks start.
     */
    private void enableHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        if (isStopHandler) {
            handler.post(runnablePolling);
            isStopHandler = false;
        }
    }

    @Override
    protected void onPause() {
        // Stops both loops so no request or retry fires while the screen is paused;
        // stopHandlerRetry also clears isStartRetry, so polling isn't blocked after resume.
        disableHandler();
        stopHandlerRetry();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableHandler();
    }

    // Latest message that is not a temporary one (types 9999 and 999)
    final ChatMessage getMessPolling() {
        // Scans from the end; returns null when the list is empty or holds only temporary rows.
        for (int i = listReplyMessages.size() - 1; i >= 0; i--) {
            ChatMessage message = listReplyMessages.get(i);
            int type = message.getType();
            if (type != 9999
                    && type != 999) {
                return listReplyMessages.get(i);
            }
        }
        return null;
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    public void playAudio(MSTAttachmentRes attachmentRes) {
        // No audio playback here; tapping an audio attachment shows a generic error alert.
        showAlert(ResourceUtils.getString(this , StringRes2.error),
                ResourceUtils.getString(this , StringRes2.an_error_occurred));
    }

    @Override
    public void clickFile(MSTAttachmentRes attachmentRes) {
        openSpecificFile(attachmentRes);
    }

    @Override
    public void onGetThreadReplyMessagesSuccess(MSTChat mstChat) {
        isStartRetry = false;
        // An empty result hides the previous-replies row (position 0) and ends the spinner.
        // Polling starts either way unless the screen was paused; onResume starts it then.
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            threadReplyChatAdapter.setCanShowPreviousReply(false);
            threadReplyChatAdapter.notifyItemChanged(0);
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
            if (!isStopHandler) {
                handler.post(runnablePolling);
            }

        } else {
            // Results are reversed and then put in front, e.g. a returned [c, b, a] is shown as a,
            // b, c ahead of any existing replies.
            Collections.reverse(mstChat.getMessages());
            replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    for (ChatMessage message : list) {
                        // Registers each converted reply by id so later polls and updates
                        // recognise it.
                        messageReplyMap.put(message.getId(), message);
                    }
                    listReplyMessages.addAll(0, list);
                    threadReplyChatAdapter.setCanShowPreviousReply(true);
                    threadReplyChatAdapter.notifyDataSetChanged();
                    if (swipeLayout != null && swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(false);
                    }
                    if (!isStopHandler) {
                        handler.post(runnablePolling);
                    }
                }
            });
        }
    }

    @Override
    public void onGetThreadReplyMessagesFailure() {
        // timeRetry comes from the base class; a positive value schedules one retry after that
        // many seconds, e.g. 3 gives 3000 ms, and the retry zeroes it so a second failure falls to
        // the else branch.
        if (timeRetry > 0) {
            // Blocks polling ticks until the retry's own callback clears it.
            isStartRetry = true;
            handlerRetry.postDelayed(new Runnable() {

                @Override
                public void run() {
                    timeRetry = 0;
                    presenter.getDetailConversationData(mstMessage.getId(), false);
                }
            }, timeRetry * 1000);
        } else {
            isStartRetry = false;
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
            // A paused screen starts polling again in onResume.
            if (!isStopHandler) {
                handler.post(runnablePolling);
            }
        }
    }

    @Override
    public void onClickShowPrevious() {
        // There is nothing to page back from while no reply is shown, or when the oldest reply has
        // empty child-list text.
        if (listReplyMessages.size() == 0) {
            return;
        }
        ChatMessage chatMessage = listReplyMessages.get(0);
        if(chatMessage.getChildListText().isEmpty()){
            return;
        }
        if (canLoadMore) {
            canLoadMore = false;
            swipeLayout.setRefreshing(true);
            // Pages back from the value that the oldest shown reply returns from getFirstOfChild.
            presenter.getDetailConversationLoadMore(listReplyMessages.get(0).getFirstOfChild());
        }
    }

    @Override
    public void onGetThreadReplyMessagesLoadMoreSuccess(MSTChat mstChat) {
        isStartRetry = false;
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            threadReplyChatAdapter.setCanShowPreviousReply(false);
            threadReplyChatAdapter.notifyItemChanged(0);
            canLoadMore = true;
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
        } else {
            List<ChatMessage> messages = mstChat.getMessages();
            // Reversed as in the first load; here the map is filled before the HTML conversion
            // rather than after it.
            Collections.reverse(messages);
            for (ChatMessage message : messages) {
                messageReplyMap.put(message.getId(), message);
            }
            replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    listReplyMessages.addAll(0, list);
                    threadReplyChatAdapter.setCanShowPreviousReply(true);
                    threadReplyChatAdapter.notifyDataSetChanged();
                    // Paging is re-enabled only once the older replies are in the list, so the
                    // next request starts from the new oldest reply.
                    canLoadMore = true;
                    if (swipeLayout != null && swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void onGetThreadReplyMessagesLoadMoreFailure() {
        if (timeRetry > 0) {
            isStartRetry = true;
            handlerRetry.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Unlike the first-load retry, this one clears isStartRetry before resending,
                    // so polling resumes at once.
                    isStartRetry = false;
                    timeRetry = 0;
                    presenter.getDetailConversationLoadMore(listReplyMessages.get(0).getFirstOfChild());
                }
            }, timeRetry * 1000);
        } else {
            // Also frees the next polling tick.
            isPollingGetData = false;
            canLoadMore = true;
            if (swipeLayout == null) {
                return;
            }
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onGetNewMessagesReplyPollingSuccess(MSTChat mstChat) {
        // An empty polling result falls back to a full reload of the thread with the flag true.
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            presenter.getDetailConversationData(mstMessage.getId(), true);
        } else {
            updateDataAfterHaveNewMessagesReply(mstChat.getMessages());
        }
    }

    @Override
    public void onGetNewMessagesReplyPollingFailure() {
        // With timeRetry zeroed, a polling failure schedules no retry; the next tick simply tries
        // again.
        timeRetry = 0;
        isPollingGetData = false;
    }

    /**
     * Merges a full thread result into what is shown. An empty list takes the result as it is.
     * Otherwise each reply is skipped if unchanged, replaced in place if its id is known but its
     * content differs, or appended if it is new.
     */
    @Override
    public void onUpdateThreadReplyMessagesSuccess(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isPollingGetData = false;
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        } else {
            replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
                @Override
                public void onSuccess(List<ChatMessage> list) {
                    if (listReplyMessages.isEmpty()) {
                        listReplyMessages.addAll(list);
                        threadReplyChatAdapter.notifyDataSetChanged();
                        for (ChatMessage message : list) {
                            messageReplyMap.put(message.getId(), message);
                        }
                    } else {
                        List<ChatMessage> messages = new ArrayList<>();
                        for (ChatMessage message : list) {
                            String id = message.getId();
                            if (messageReplyMap.containsKey(id)) {
                                // Two messages whose toString output is equal count as unchanged.
                                if (messageReplyMap.get(id).toString().equals(message.toString())) {
                                    continue;
                                }
                                int indexOf = listReplyMessages.indexOf(messageReplyMap.get(id));
                                listReplyMessages.set(indexOf, message);
                                // Plus one for the previous-replies row at adapter position 0.
                                threadReplyChatAdapter.notifyItemChanged(indexOf + 1);
                            } else {
                                messages.add(message);
                            }
                            messageReplyMap.put(message.getId(), message);
                        }
                        if (messages.size() > 0) {
                            listReplyMessages.addAll(messages);
                            // New rows sit at the end: with 5 shown and 2 new, size is 7 and the
                            // range starts at 7 + 1 - 2 = 6, so adapter positions 6 and 7 hold
                            // list indexes 5 and 6.
                            threadReplyChatAdapter.notifyItemRangeInserted(listReplyMessages.size() + 1 - messages.size(), messages.size());
                        }
                    }
                    isPollingGetData = false;
                    if (swipeLayout != null && swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onUpdateThreadReplyMessagesFailure() {
        // A failed update is not retried; the spinner stops and polling carries on.
        timeRetry = 0;
        if (swipeLayout == null) {
            return;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }
        isPollingGetData = false;
    }

    @Override
    public void openLink(ChatMessage2 chatMessage, String urlModel) {
        fireActionClickItem(chatMessage, urlModel);
    }

    /**
     * mapGeo must hold the latitude at index 0 and the longitude at index 1.
     */
    @Override
    public void openMap(double[] mapGeo) {
        Intent intent = new Intent(MSTThreadReplyChatActivity.this, LocationActivity.class);
        intent.putExtra("latitude", mapGeo[0]);
        intent.putExtra("longitude", mapGeo[1]);
        startActivity(intent);
    }

    /**
     * Launches the screen; the extra keys here must match the ones onViewReady reads.
     */
    public static void start(Context context, ChatMessage2 mstMessage, String strTeamChannel, int mstChatId) {
        Intent intent = new Intent(context, MSTThreadReplyChatActivity.class);
        intent.putExtra(KEY_MESSAGE_REPLY, mstMessage);
        intent.putExtra("MST_TEAM_CHANNEL_NAME", strTeamChannel);
        intent.putExtra("MST_TEAM_CHAT_ID", mstChatId);
        context.startActivity(intent);
    }

    /**
     * Cancels any pending retry and resets the retry state, so nothing fires after the pause and
     * polling isn't held back on resume.
     */
    private void stopHandlerRetry() {
        timeRetry = 0;
        isStartRetry = false;
        if (handlerRetry != null) {
            handlerRetry.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs the delayed retries of failed loads; it is separate from the polling handler, so
     * disableHandler leaves it alone and stopHandlerRetry clears it.
     */
    private Handler handlerRetry = new Handler();

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mstMessage = (ChatMessage2) bundle.getSerializable(KEY_MESSAGE_REPLY);
            strTeamChannel = bundle.getString("MST_TEAM_CHANNEL_NAME");
            chatId = bundle.getInt("MST_TEAM_CHAT_ID");
        }
        imageLoaderSpice = ImageLoader.getInstance(this);
        imageLoaderSpice.setSpiceManager(spiceManager);

        threadReplyChatAdapter = new ReplyChatAdapter(listReplyMessages, mstMessage);
        threadReplyChatAdapter.setImageLoader(imageLoaderSpice);
        threadReplyChatAdapter.setInterface(this);
        threadReplyChatAdapter.setApplication(getSelrerexApplication());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        threadReplyChatAdapter.setWidthScreen(displayMetrics.widthPixels);
        layoutManager = new PreCachingLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lays the items out from the bottom, as in a chat list.
        layoutManager.setStackFromEnd(true);
        rvThreadReply.setLayoutManager(layoutManager);
        rvThreadReply.setAdapter(threadReplyChatAdapter);
        tvTeamChannel.setText(strTeamChannel);
        // First load. The spinner shows until a load callback stops it, and those callbacks also
        // turn pull-to-refresh off.
        presenter.getDetailConversationData(mstMessage.getId(), false);
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(true);
        rvThreadReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Because of the header row, the last reply sits at adapter position size, so this
                // equality means it is visible.
                isLastItemState = layoutManager.findLastVisibleItemPosition() == listReplyMessages.size();

            }
        });
        mstInputView.setInterface(this);
    }

    /**
     * Only copy, copy-link and open do anything; the other options are left empty in this thread
     * view.
     */
    private MessageOptionListener setOnMessageOptionListener(final ChatMessage2 message, @Nullable final String link) {
        return new MessageOptionListener() {
            @Override
            public void onSeenBy() {
                //Do nothing
            }

            @Override
            public void onView() {
                //Do nothing
            }

            @Override
            public void onThread() {
                //Do nothing
            }

            @Override
            public void onCopy() {
                // Html.fromHtml removes the markup, so the clipboard receives plain text.
                ClipboardHelper.doCopy(MSTThreadReplyChatActivity.this, Html.fromHtml(message.getText()).toString());
            }

            @Override
            public void onDelete() {
                //Do nothing
            }

            @Override
            public void onCopyLink() {
                copyLink(link);
            }

            @Override
            public void onOpen() {
                actionClickAbleLink(link);
            }
        };
    }

    private void fireActionClickItem(@NonNull final ChatMessage2 chatMessage, @Nullable final String link) {
        MessageOptionDialog messageOptionDialog = new MessageOptionDialog(this);
        // Reply is hidden because this screen is already a thread.
        messageOptionDialog.hideReply();
        messageOptionDialog.setMessageOption(chatMessage, setOnMessageOptionListener(chatMessage, link), link);
    }

    @Override
    public void sendMessage(final String message, final List<MSTMentionUser> listMentionUser) {
        // Turns the typed text and mentions into a TempMessage, then takes the default send path.
        final TempMessage tempMessage = MessageConverter.convertStringMessage(message, listMentionUser);
        sendMessageDefault(tempMessage);
    }

    @Override
    public void sendMessageSuccess(MSTSendMessageResult result, final ChatMessage tempMessage) {
        // The server's copy replaces the temporary row, and the map swaps the temporary id for the
        // real one; list.get(0) relies on the single-item list from getListMessage.
        replaceStrInListToHtmlFormat(getListMessage(result.getMessage_model()), new SpannedListCallback() {
            @Override
            public void onSuccess(List<ChatMessage> list) {
                ChatMessage message = list.get(0);
                threadReplyChatAdapter.updateMessTempSuccess(message, tempMessage);
                messageReplyMap.remove(tempMessage.getId());
                messageReplyMap.put(message.getId(), message);
            }
        });
    }

    @Override
    public void sendMessageError(ChatMessage chatMessage) {
        // A failed send is not retried automatically; the row is marked failed and can be sent
        // again through reSendTemp.
        timeRetry = 0;
        threadReplyChatAdapter.updateMessTempFail(chatMessage);
    }

    @Override
    public void reSendTemp(final ChatMessage mstMessage, final TempMessage mstMentionSend) {
        showResendDialog(new Resendable() {
            @Override
            public void resendMessage() {
                threadReplyChatAdapter.reSendTemp(mstMessage);
                // Type 999 marks the row temporary again, so getMessPolling won't use it as the
                // polling anchor while it is resent.
                mstMessage.setType(999);
                // The parameter mstMessage hides the field here and is the failed reply, while the
                // 12-argument sendMessage still reads the field for the parent id.
                sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null, null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(), mstMentionSend.getDisplayName(), mstMessage);
            }

        });
    }

    /**
     * Shows the temporary reply before sending it. The reply is converted, appended at adapter
     * position size (its list index plus one) and scrolled to, and only then is the request sent.
     */
    final void sendMessage(final int type, final String chatId, final String text, final String fileId, final String thumbId, final String longitude, final String latitude, final String mentionIds, final String mentionTypes, final String mentionDisplayName, final ChatMessage tempMessage) {
        replaceStrInListToHtmlFormat(getListMessage(tempMessage), new SpannedListCallback() {
            @Override
            public void onSuccess(List<ChatMessage> list) {
                listReplyMessages.add(list.get(0));
                threadReplyChatAdapter.notifyItemRangeInserted(listReplyMessages.size(), 1);
                rvThreadReply.scrollToPosition(listReplyMessages.size());
                sendMessage(true, type, chatId, text, fileId, thumbId, longitude, latitude, mentionIds, mentionTypes, mentionDisplayName, tempMessage);
            }
        });
    }

    final void sendMessage(boolean showLoading, final int messageType, final String spaceId, final String messSend, final String fileId, final String thumId, final String longitude, final String latitude, final String listMentionIds, final String listMentionTypes, final String listMentionsDisplayNames, final ChatMessage tempMessage) {
        String header = null;
        // Only a call with showLoading false adds the encrypted-0 header; the overload above
        // passes true, so the header stays null on that path.
        if (!showLoading) {
            header = "{\"encrypted\":\"0\"}";
        }
        // mstMessage here is the field, so the send carries the parent message id and the reply
        // joins this thread.
        presenter.sendMessage(header, messageType, spaceId, messSend, fileId, thumId, longitude, latitude, tempMessage, listMentionIds, listMentionTypes, listMentionsDisplayNames, mstMessage.getId());
    }

    private void sendMessageDefault(final TempMessage tempMessage) {
        // The adapter builds the temporary row with type 1, and it is registered by id so that
        // sendMessageSuccess can remove it.
        ChatMessage chatMessage = threadReplyChatAdapter.createTempMessage(tempMessage, 1);
        messageReplyMap.put(chatMessage.getId(), chatMessage);
        sendMessage(1, String.valueOf(chatId), tempMessage.getMessSend(), null, null, null, null, tempMessage.getIds(), tempMessage.getTypes(), tempMessage.getDisplayName(), chatMessage);
    }

    @Override
    public void clickIcon() {

    }

    @Override
    public void selectedMention(List<MSTUser2> list) {
        // An empty selection leaves the input untouched.
        if (list.size() > 0) {
            mstInputView.addListMentionUser(list);
        }
    }

    @Override
    public void clickAttach() {

    }

    @Override
    public void setListUserMention(List<MSTUser2> listUsers) {
        // Replaces the cached users rather than adding to them.
        listUserMention.clear();
        listUserMention.addAll(listUsers);
    }

    @Override
    public void clickCamera() {

    }

    @Override
    public void clickGallery() {

    }

    @Override
    public void clickLocation() {

    }

    @Override
    public void clickSound() {

    }

    @Override
    public void addMention() {
        // Opens the picker for this chat with the cached users; the choice comes back through
        // selectedMention.
        MSTSelectionMentionDialog selectionMentionDialog = MSTSelectionMentionDialog.newInstance(chatId);
        selectionMentionDialog.setInterface(this);
        selectionMentionDialog.setData(listUserMention);
        selectionMentionDialog.show(getSupportFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    @Override
    public void clickMention(String url) {
        // Only links containing "user" open a profile. Removing "-user" leaves the id, e.g.
        // "42-user" gives "42". A cached user is passed as a whole; otherwise only the id and the
        // chat id are passed.
        if (url.contains("user")) {
            String userId = url.replace("-user", "");
            Intent intent = new Intent(MSTThreadReplyChatActivity.this, MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            MSTUser2 user = findUserMention(userId);
            if (user != null) {
                bundle.putSerializable("MST_USER_KEY", user);
            } else {
                bundle.putString("MST_USER_ID", userId);
                bundle.putInt("MST_CHAT_ID", chatId);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void clickMore() {

    }

    @Override
    public void clickMore(ChatMessage2 message) {
        MessageOptionDialog messageOptionDialog = new MessageOptionDialog(this);
        messageOptionDialog.hideReply();
        messageOptionDialog.setMessageOption(message, setOnMessageOptionListener(message, null), null);
    }

    private MSTUser2 findUserMention(String userId) {
        for (MSTUser2 user : listUserMention) {
            // Integer.valueOf throws NumberFormatException when the stripped id is not a number.
            if (user.getId() == Integer.valueOf(userId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Wraps one message in a list so that it can go through replaceStrInListToHtmlFormat.
     */
    @NonNull
    public List<ChatMessage> getListMessage(@NonNull ChatMessage mstMessage) {
        List<ChatMessage> listMessages = new ArrayList<>();
        listMessages.add(mstMessage);
        return listMessages;
    }

    /**
     * Applies polled replies: a reply whose id is already shown is removed and added again at the
     * end as the new copy. For example, [a, b, c] with b' polled becomes [a, c, b'], with a
     * removal at adapter position 2 and an insertion at 3 + 1 - 1 = 3.
     */
    private void updateDataAfterHaveNewMessagesReply(List<ChatMessage> listMessagesPolling) {
        Collections.reverse(listMessagesPolling);
        for (ChatMessage message : listMessagesPolling) {
            String id = message.getId();
            if (messageReplyMap.containsKey(id)) {
                int indexOf = listReplyMessages.indexOf(messageReplyMap.get(id));
                listReplyMessages.remove(messageReplyMap.get(id));
                threadReplyChatAdapter.notifyItemRemoved(indexOf + 1);
            }
            messageReplyMap.put(id, message);
        }
        replaceStrInListToHtmlFormat(listMessagesPolling, new SpannedListCallback() {
            @Override
            public void onSuccess(List<ChatMessage> list) {
                int count = list.size();
                listReplyMessages.addAll(list);
                threadReplyChatAdapter.notifyItemRangeInserted(listReplyMessages.size() + 1 - count, count);
                // Follows the new replies only when the user was already at the bottom.
                if (isLastItemState) {
                    layoutManager.scrollToPosition(listReplyMessages.size());
                }
                // Frees the next polling tick only after the new rows are in place.
                isPollingGetData = false;
            }
        });
    }
}
