/*
 * Shows one channel's chat as a list of messages, keeps it current by polling the presenter every
 * five seconds, loads older messages on pull-to-refresh and sends new messages with a temporary
 * placeholder. Presenter results return through the ChatGeneralView callbacks. Each batch passes
 * through the activity's HTML conversion before it enters listMessages, which backs the adapter,
 * and messagesMap indexes the shown messages by id so that later results can replace or move them.
 * The flags isCallingGetData and isCallingRetry keep polling from overlapping a pending request or
 * retry. The first load starts in onViewReady, polling starts once it succeeds, and onPause or a
 * hidden page stops both the polling and retry handlers.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.task.SpannedListCallback;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.imageloader.ImageLoader;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.dialogs.MessageOptionDialog;
import jp.selrerex.msteam.dialogs.MessageOptionListener;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.base.Resendable;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.MentionListCallback;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat2.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.chat2.MessageConverter;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.presentation.ui.chatgeneral.adapter.ChatAdapter;
import jp.selrerex.msteam.presentation.ui.chatgeneral.adapter.ChatClickListener;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.PageVisibilityListener;
import jp.selrerex.msteam.presentation.ui.custom.ChatInputListener;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMentionUser;
import jp.selrerex.msteam.repository.MSTSendMessageResult;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.msteam.util.ClickGuard;

public class MSTChatGeneralFragment extends MSTNewBaseFragment<ChatGeneralView,
    ChatGeneralPresenterContract>
    implements SwipeRefreshLayout.OnRefreshListener, MentionListCallback, ChatClickListener,
    ChatGeneralView, PageVisibilityListener, ChatInputListener{
  public static final String TAG = "MSTChatGeneralFragment";
  /**
   * Delay in milliseconds between polling runs, so runnablePolling re-posts itself every 5
   * seconds.
   */
  private static final int POLLING_TIME = 5000;
  @BindView(R2.id.img_addMessage) ImageView imgAddMessage;
  @BindView(R2.id.rv_list_chat) RecyclerView rvListChat;
  @BindView(R2.id.swipeLayout) SwipeRefreshLayout swipeLayout;

  /**
   * Ordered oldest first: newer messages are appended at the end and older pages are inserted at
   * index 0. The adapter is built from this list in onViewReady, and every change here is followed
   * by a notify call.
   */
  List<ChatMessage> listMessages = new ArrayList<>();
  /**
   * Maps message id to the object shown, including temporary messages under their temporary id, so
   * polling results can be matched to rows already in the list.
   */
  HashMap<String, ChatMessage> messagesMap = new HashMap<>();
  int chatId;
  Handler handler = new Handler();
  PreCachingLayoutManager layoutManager;
  ChatAdapter chatGeneralAdapter;
  @Inject MSTChatGeneralPresenter mstTeamsPresenter;
  @Inject public RequestExecutor spiceManager;
  private ImageLoader imageLoaderSpice;
  /**
   * Set by disableHandler. While it is true, enableHandler will restart polling, and the data
   * callbacks will not post runnablePolling.
   */
  private boolean isStopHandler;
  /**
   * Kept up to date by the scroll listener; new polled messages scroll the list to the end only
   * while the last row is visible.
   */
  boolean isLastItemState;
  private Handler handlerRetry = new Handler();
  /**
   * True while a delayed retry is pending; polling skips its request for as long as it is set.
   */
  boolean isCallingRetry;
  private List<MSTUser2> listUserMention = new ArrayList<>();
  private Channel mstChannel;
  @BindView(R2.id.mstInputView) MSTInputView mstInputView;
  /**
   * Cleared when the first load returns nothing, which makes loadMore stop at once; set again
   * after any page arrives.
   */
  boolean canLoadMore;
  /**
   * True while a load or polling request is in flight, so the polling loop does not start another
   * one.
   */
  boolean isCallingGetData;

  /**
   * Tells whether the latest reply differs between the two messages. Right null gives true only if
   * left is non-null, left null with right non-null gives true, and two replies compare by id.
   * Both null gives false; replies with ids "7" and "5" give true. Callers pass the new message as
   * left and the old one as right.
   */
  final boolean compareReplyMessage(ChatMessage2 chatMessageReplyLeft,
      ChatMessage2 chatMessageReplyRight){
    if (chatMessageReplyRight == null){
      return chatMessageReplyLeft != null;
    }
    if (chatMessageReplyLeft == null){
      return true;
    }
    return !chatMessageReplyLeft.getId().equals(chatMessageReplyRight.getId());
  }

  /**
   * Marks the loop as stopped before clearing the queue, so callbacks that are still running do
   * not post runnablePolling again.
   */
  final void disableHandler() {
    if (handler != null) {
      isStopHandler = true;
      handler.removeCallbacksAndMessages(null);
      handler.removeCallbacks(runnablePolling);
    }
  }

  /**
   * Drops any retry scheduled by getChatDataError or getLoadMoreDataError, and clears the flag so
   * that polling is no longer blocked.
   */
  private void disableHandlerRetry() {
    isCallingRetry = false;
    if (handlerRetry != null) {
      handlerRetry.removeCallbacksAndMessages(null);
    }
  }

  final void dismissSwipeRefreshLayout() {
    // Returns early while the view is not bound.
    if (swipeLayout == null) return;
    if (swipeLayout.isRefreshing()) {
      swipeLayout.setRefreshing(false);
    }
  }

  /**
   * Restarts polling only if it was stopped, so repeated calls never start a second loop. It
   * clears isCallingGetData so that the first run sends a request instead of skipping.
   */
  private void enableHandler() {
    if (handler == null) {
      handler = new Handler();
    }
    if (isStopHandler) {
      isCallingGetData = false;
      isStopHandler = false;
      handler.post(runnablePolling);
    }
  }

  /**
   * Linear scan of the mention users for a matching numeric id; returns null when none matches. A
   * non-numeric id throws NumberFormatException from Integer.valueOf.
   */
  private MSTUser2 findUserMention(String id) {
    for (MSTUser2 user : listUserMention) {
      if (user.getId() == Integer.valueOf(id))
        return user;
    }
    return null;
  }

  /**
   * Opens the message option dialog for a tapped link with the reply option hidden; the listener
   * receives the link for its open and copy actions.
   */
  private void fireActionClickItem(@NonNull final ChatMessage2 message, @Nullable final String link){
    final MessageOptionListener listener = setOnMessageOptionListener(message, link);
    final MessageOptionDialog messageOptionDialog = new MessageOptionDialog((Activity) getActivity());
    messageOptionDialog.hideReply();
    messageOptionDialog.setMessageOption(message, listener, link);
  }

  /**
   * Walks back from the newest message and returns the first one whose type is neither 9999 nor
   * 999, or null if there is none. For types [1, 1, 999] it returns the message at index 1.
   * Polling uses this message's id as its anchor.
   */
  final ChatMessage getMessLoadMore() {
    for (int i = listMessages.size()-1; i >= 0; i--) {
      if(listMessages.get(i).getType()==9999 || listMessages.get(i).getType()==999){
        continue;
      }
      return listMessages.get(i);
  }
    return null;
  }

  final void gotoConversationDetail(final ChatMessage2 message) {
    // ClickGuard ignores repeated taps, so that only one thread screen opens; the thread gets the
    // channel name and chat id.
    if(ClickGuard.getInstance().isClickAble()){
      ClickGuard.getInstance().setClickAble();
      MSTThreadReplyChatActivity.start(getActivity(), message, mstChannel.getName(), chatId);
    }
  }

  /**
   * Asks for older messages only when the list is not empty, its oldest message has child list
   * text, and canLoadMore is set; the oldest message's getFirstOfChild value is the cursor. In
   * every other case it just stops the refresh spinner.
   */
  final void loadMore() {
    if (listMessages.size() != 0 && !TextUtils.isEmpty(listMessages.get(0).getChildListText())
        && canLoadMore) {
      mstTeamsPresenter.getLoadMore(String.valueOf(chatId),
          listMessages.get(0).getFirstOfChild());
      isCallingGetData = true;
    } else {
      dismissSwipeRefreshLayout();
      isCallingGetData = false;
    }
  }

  /**
   * Each run either stops for a suspended app or re-posts itself after POLLING_TIME, so the loop
   * continues until disableHandler removes it. A pending request or retry makes a run skip its
   * request but still reschedule.
   */
  Runnable runnablePolling = new Runnable() {
    @Override public void run() {
      if (SpikaEnterpriseApp.isSuspended()) {
        disableHandler();
        return;
      }
      if (isCallingGetData || isCallingRetry) {
        // Do nothing
      } else {
        isCallingGetData = true;
        // With an anchor message it asks only for messages after that anchor; with nothing usable
        // shown, it reloads the first page instead.
        if (listMessages.size() != 0 && getMessLoadMore() != null) {
          mstTeamsPresenter.getChatDataPolling(String.valueOf(chatId),
              getMessLoadMore().getId());
        } else {
          mstTeamsPresenter.getChatData(String.valueOf(chatId), true);
        }
      }
      handler.postDelayed(this, POLLING_TIME);
    }
  };

  /**
   * The channel is stored under "MST_CHANNEL", the key that onViewReady reads back.
   */
  public static MSTChatGeneralFragment newInstance(Channel channel) {
    final Bundle args = new Bundle();
    final MSTChatGeneralFragment fragment = new MSTChatGeneralFragment();
    args.putSerializable("MST_CHANNEL", channel);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Converts the temporary message to HTML, appends it, and scrolls to it before the send request
   * goes out, so the user sees it at once. The request then uses the client-encrypted path.
   */
  final void sendMessage(int key_message, String chat_id, String message, String name,
      String type, String width, String height, String ids, String types,
      String display_names, final ChatMessage chatMessageTemp){
    ((MSTChatActivity)getActivity()).replaceStrInListToHtmlFormat(getListMessage(chatMessageTemp), new SpannedListCallback() {
      @Override
      public void onSuccess(List<ChatMessage> listHtmlFormat){
        listMessages.add(listHtmlFormat.get(0));
        // After the add, the list has n items, so the new row is at position n-1.
        chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - 1, 1);
        rvListChat.scrollToPosition(listMessages.size() - 1);
        sendMessage(true, key_message, chat_id, message, name, type, width, height, ids, types,
            display_names, chatMessageTemp);
      }
    });
  }

  /**
   * Passes the JSON marker {"encrypted":"0"} only when isClientEncrypted is false; otherwise the
   * encryption argument is null.
   */
  final void sendMessage(boolean isClientEncrypted, int key_message, String chat_id, String message,
      String name, String type, String width, String height, String ids, String types,
      String display_names, ChatMessage2 chatMessageTemp) {
    String messageClientEncryption = null;
    if (!isClientEncrypted) {
      messageClientEncryption = "{\"encrypted\":\"0\"}";
    }
    mstTeamsPresenter.sendMessage(messageClientEncryption, key_message, chat_id, message, name, type,
        width, height, chatMessageTemp, ids, types, display_names);
  }

  /**
   * The adapter builds the placeholder, and registering it in messagesMap under its temporary id
   * lets sendMessageSuccess swap that key for the server id. Name, type and size arguments are
   * null for a plain text message.
   */
  private void sendMessageDefault(TempMessage tempMessage){
    ChatMessage chatMessageTemp =
        chatGeneralAdapter.createTempMessage(tempMessage, 1);
    messagesMap.put(chatMessageTemp.getId(), chatMessageTemp);
    sendMessage(1, String.valueOf(chatId), tempMessage.getMessSend(),
        null, null, null, null, tempMessage.getIds(), tempMessage.getTypes(),
        tempMessage.getDisplayName(), chatMessageTemp);
  }

  private MessageOptionListener setOnMessageOptionListener(final ChatMessage2 message,
      @Nullable final String link) {
    // Only the open, copy-link, thread and copy actions do anything; open and copy-link pass the
    // link on to the activity.
    return new MessageOptionListener() {

      @Override
      public void onView() {
        // not use
      }

      @Override
      public void onOpen() {
        ((MSTChatActivity)getActivity()).actionClickAbleLink(link);
      }

      @Override
      public void onCopyLink() {
        ((MSTChatActivity)getActivity()).copyLink(link);
      }

      @Override
      public void onThread() {
        gotoConversationDetail(message);
      }

      @Override
      public void onDelete() {
        // not use
      }

      @Override
      public void onCopy() {
        // Html.fromHtml strips the markup, so the clipboard gets plain text.
        final String text = Html.fromHtml(message.getText()).toString();
        ClipboardHelper.doCopy(MSTChatGeneralFragment.this.getActivity(), text);
      }

      @Override
      public void onSeenBy() {
        //not use
      }
    };
  }

  /**
   * Merges messages newer than the anchor. The batch is reversed, and any message already known is
   * removed from its old row and notified there. After conversion the batch is appended. With 10
   * rows and 3 converted messages, the inserted range starts at 13 - 3 = 10 with count 3.
   */
  private void updateDataAfterHaveNewMessage(List<ChatMessage> messagesData) {
    Collections.reverse(messagesData);
    for (ChatMessage chatMessage : messagesData) {
      int index;
      final String idMessage = chatMessage.getId();
      if (messagesMap.containsKey(idMessage)) {
        index = listMessages.indexOf(messagesMap.get(idMessage));
        listMessages.remove(messagesMap.get(idMessage));
        chatGeneralAdapter.notifyItemRemoved(index);
      }
      messagesMap.put(idMessage, chatMessage);
    }
    ((MSTChatActivity)getActivity()).replaceStrInListToHtmlFormat(messagesData, new SpannedListCallback() {
      @Override public void onSuccess(List<ChatMessage> listHtmlFormat) {
        listMessages.addAll(listHtmlFormat);
        chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - listHtmlFormat.size(),
            listHtmlFormat.size());
        if (isLastItemState) {
          layoutManager.scrollToPosition(listMessages.size() - 1);
        }
        // Cleared only after conversion, so polling cannot start another request while this batch
        // is still pending.
        isCallingGetData = false;
      }
    });
  }

  /**
   * Polling first time to check new message
   */
  private void updateDataAfterPollingFirstPage(MSTChat mstChat) {
    // An empty or missing result still clears the flag so the next polling run can send a request.
    if (mstChat == null || mstChat.getMessages().isEmpty()) {
      isCallingGetData = false;
      return;
    }
    List<ChatMessage> messChats = mstChat.getMessages();
    Collections.reverse(messChats);
    final List<ChatMessage> chatMessagesChecking = messChats;
    ((MSTChatActivity)getActivity()).replaceStrInListToHtmlFormat(chatMessagesChecking, new SpannedListCallback() {
      @Override
      public void onSuccess(List<ChatMessage> listHtmlFormat) {
        final List<ChatMessage> tempList = new ArrayList<>();
        for (int i = 0; i < listHtmlFormat.size(); i++) {
          ChatMessage chatMessageNew = listHtmlFormat.get(i);
          String messId = chatMessageNew.getId();
          // Messages not already in the map are ignored here; this pass only refreshes rows that
          // are already shown.
          if (messagesMap.containsKey(messId)) {
            ChatMessage chatMessageOld = messagesMap.get(messId);
            // A message whose latest reply changed is taken out and collected, so it is re-added
            // at the end of the list.
            if (compareReplyMessage(chatMessageNew.getChildMessageLatest(),
                chatMessageOld.getChildMessageLatest())) {
              tempList.add(chatMessageNew);
              listMessages.remove(chatMessageOld);
              messagesMap.put(chatMessageNew.getId(), chatMessageNew);
            } else if (!chatMessageOld.toString().equals(chatMessageNew.toString())) {
              int indexInList = listMessages.indexOf(chatMessageOld);
              if (indexInList == -1) {
                // Do nothing
              } else {
                listMessages.set(indexInList, chatMessageNew);
                chatGeneralAdapter.notifyItemChanged(indexInList);
                messagesMap.put(chatMessageNew.getId(), chatMessageNew);
              }
            }
          }
        }
        if (!tempList.isEmpty()) {
          listMessages.addAll(tempList);
          // A full refresh is needed because the removals above were not notified one by one.
          chatGeneralAdapter.notifyDataSetChanged();
        }
        isCallingGetData = false;
      }
    });
  }

  /**
   * Places a first page ahead of anything already listed. The server list is reversed in place,
   * converted, registered in messagesMap and inserted at index 0. An empty result turns off
   * load-more.
   */
  private void updateDataFirstAvailable(MSTChat mstChat) {
    if (mstChat == null || mstChat.getMessages().size() <= 0) {
      canLoadMore = false;
      return;
    }
    Collections.reverse(mstChat.getMessages());
    ((MSTChatActivity)getActivity()).replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
      @Override public void onSuccess(List<ChatMessage> listHtmlFormat) {
        for (ChatMessage chatMessage : listHtmlFormat) {
          messagesMap.put(chatMessage.getId(), chatMessage);
        }
        listMessages.addAll(0, listHtmlFormat);
        chatGeneralAdapter.notifyDataSetChanged();
        canLoadMore = true;
      }
    });
  }

  /**
   * The dialog gets the current mention users and reports the choice back through selectedMention.
   */
  @Override public void addMention() {
    MSTSelectionMentionDialog dialog = MSTSelectionMentionDialog.newInstance(chatId);
    dialog.setInterface(this);
    dialog.setData(listUserMention);
    dialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
  }

  @OnClick(R2.id.img_addMessage)
  void addMessage() {
    // Toggles the input box and swaps the button icon; the keyboard is hidden only when the box
    // closes.
    if (mstInputView.getVisibility() == View.VISIBLE) {
      mstInputView.setVisibility(View.GONE);
      imgAddMessage.setImageDrawable(getActivity().getResources().getDrawable(DrawableRes2.ic_fab_write_message));
      hideKeyboard(getActivity());
    } else {
      mstInputView.setVisibility(View.VISIBLE);
      mstInputView.enableKeyboard();
      imgAddMessage.setImageDrawable(getActivity().getResources().getDrawable(DrawableRes2.ic_fab_show_write_message));
    }
  }

  @Override public void clickAttach() {
    // Do nothing
  }

  @Override public void clickCamera() {
    // Do nothing
  }

  @Override public void clickFile(MSTAttachmentRes mstAttachmentRes) {
    ((MSTChatActivity)getActivity()).openSpecificFile(mstAttachmentRes);
  }

  @Override public void clickGallery() {
    // Do nothing
  }

  @Override public void clickIcon() {
    // Do nothing
  }

  @Override public void clickLocation() {
    // Do nothing
  }

  /**
   * Only items that contain "user" open a profile, and the "-user" suffix is stripped, so
   * "42-user" becomes "42". A known user is passed whole; otherwise the profile screen gets the id
   * and chat id.
   */
  @Override public void clickMention(String item) {
    if (item.contains("user")) {
      item = item.replace("-user", "");
      Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
      Bundle argument = new Bundle();

      MSTUser2 user = findUserMention(item);

      if (user != null) {
        argument.putSerializable("MST_USER_KEY", user);
      } else {
        argument.putString("MST_USER_ID", item);
        argument.putInt("MST_CHAT_ID", chatId);
      }
      intent.putExtras(argument);
      startActivity(intent);
    }
  }

  @Override public void clickMore() {
    // Do nothing
  }

  /**
   * Same option dialog as for links, with a null link, so the open and copy-link actions get
   * nothing to act on.
   */
  @Override public void clickMore(ChatMessage2 message) {
    MessageOptionListener listener = setOnMessageOptionListener(message, null);
    final MessageOptionDialog popup = new MessageOptionDialog((Activity)getActivity());
    popup.setMessageOption(message, listener, null);
  }

  /**
   * For a reply, the thread action opens the root message's conversation, while copy takes the
   * reply's own text.
   */
  @Override
  public void clickMoreReply(final ChatMessage2 chatMessageRoot, final ChatMessage2 message) {
    MessageOptionListener listener = new MessageOptionListener() {

      @Override
      public void onView() {
        // not use
      }

      @Override
      public void onOpen() {
        // not use
      }

      @Override
      public void onCopyLink() {
        // not use
      }

      @Override
      public void onThread() {
        gotoConversationDetail(chatMessageRoot);
      }

      @Override
      public void onDelete() {
        // not use
      }

      @Override
      public void onCopy() {
        final String text = Html.fromHtml(message.getText()).toString();
        ClipboardHelper.doCopy(MSTChatGeneralFragment.this.getActivity(), text);
      }

      @Override
      public void onSeenBy() {
        //not use
      }
    };
    final MessageOptionDialog popup = new MessageOptionDialog((Activity)getActivity());
    popup.setMessageOption(message, listener, null);
  }

  @Override public void clickReply(ChatMessage2 message) {
    gotoConversationDetail(message);
  }

  @Override public void clickSound() {
    // Do nothing
  }

  /**
   * timeRetry is in seconds, so 3 waits 3000 ms. isCallingRetry blocks polling until the retry
   * answers. A value of 0 or less gives up on retrying and restarts the polling loop unless it
   * was stopped.
   */
  @Override public void getChatDataError() {
    int timeRetry = ((MSTChatActivity)getActivity()).timeRetry;
    if (timeRetry > 0) {
      isCallingRetry = true;
      handlerRetry.postDelayed(new Runnable() {
        @Override public void run() {
          // Repeats the first-page load, so the answer arrives at onGetChatDataSuccess or back
          // here, and retries go on while timeRetry stays positive.
          mstTeamsPresenter.getChatData(String.valueOf(chatId), false);
        }
      }, timeRetry * 1000);
    } else {
      dismissSwipeRefreshLayout();
      isCallingRetry = false;
      isCallingGetData = false;
      if (!isStopHandler) {
        handler.post(runnablePolling);
      }
    }
  }

  /**
   * Clears the flag so the next polling run can ask again.
   */
  @Override public void getChatDataPollingFirstError() {
    isCallingGetData = false;
  }

  /**
   * Wraps one message in a new list because the HTML converter works on lists; callers read
   * element 0 of the result.
   */
  @NonNull public List<ChatMessage> getListMessage(final @NonNull ChatMessage chatMessageSpanned) {
    List<ChatMessage> others = new ArrayList<>();
    others.add(chatMessageSpanned);
    return others;
  }

  /**
   * Retries go through loadMore, which checks its conditions again, after timeRetry seconds; a
   * value of 0 or less gives up and stops the spinner.
   */
  @Override public void getLoadMoreDataError() {
    int timeRetry = ((MSTChatActivity)getActivity()).timeRetry;
    if (timeRetry > 0) {
      isCallingRetry = true;
      handlerRetry.postDelayed(new Runnable() {
        @Override public void run() {
          loadMore();
        }
      }, timeRetry * 1000);
    } else {
      dismissSwipeRefreshLayout();
      isCallingGetData = false;
      isCallingRetry = false;
    }
  }

  @Override protected int getResourceLayout() {
    return LayoutIds.fragment_mst_channel_chat;
  }

  /**
   * Uses the focused view's window token; when nothing has focus, it uses a new View created for
   * the call.
   */
  public void hideKeyboard(final Activity context) {
    final InputMethodManager inputMethodManager =
        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    final View focusedView = context.getCurrentFocus();
    if (null == focusedView) {
      inputMethodManager.hideSoftInputFromWindow(new View(context).getWindowToken(), 0);
    } else {
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
  }

  @Override protected Presenter initPresenter() {
    return mstTeamsPresenter;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Clears the flag so the next polling run can send a request again.
   */
  @Override public void onGetChatDataPollingError() {
    isCallingGetData = false;
  }

  /**
   * With messages on screen, the page is merged into the existing rows; with none, it is treated
   * as the first load. In that case the flag clears at once instead of after conversion.
   */
  @Override public void onGetChatDataPollingFirstSuccess(MSTChat mstChat) {
    if (listMessages != null && listMessages.size() > 0) {
      updateDataAfterPollingFirstPage(mstChat);
    } else {
      updateDataFirstAvailable(mstChat);
      isCallingGetData = false;
    }
  }

  @Override public void onGetChatDataPollingSuccess(MSTChat mstChat) {
    // An empty incremental result falls back to a full first-page request; isCallingGetData stays
    // set until that answers.
    if (mstChat == null || mstChat.getMessages().isEmpty()) {
      mstTeamsPresenter.getChatData(String.valueOf(chatId), true);
      return;
    }
    updateDataAfterHaveNewMessage(mstChat.getMessages());
  }

  /**
   * Handles the first load and its retries. The post starts polling at once, not after a delay,
   * unless the fragment was paused or hidden in the meantime.
   */
  @Override public void onGetChatDataSuccess(MSTChat mstChat) {
    isCallingRetry = false;
    updateDataFirstAvailable(mstChat);
    dismissSwipeRefreshLayout();
    isCallingGetData = false;
    if (isStopHandler) {
    } else {
      handler.post(runnablePolling);
    }
  }

  @Override public void onGetLoadMoreDataSuccess(MSTChat mstChat) {
    isCallingRetry = false;
    if (mstChat == null || mstChat.getMessages().size() <= 0) {
      // An empty older page leaves canLoadMore set, so a later pull can try again.
      canLoadMore = true;
      dismissSwipeRefreshLayout();
      isCallingGetData = false;
      return;
    }
    // Older messages are reversed to oldest first and inserted before index 0. The map is rebuilt
    // from messages already shown, and the older ones are added once converted.
    Collections.reverse(mstChat.getMessages());
    for (ChatMessage chatMessage : listMessages) {
      messagesMap.put(chatMessage.getId(), chatMessage);
    }
    ((MSTChatActivity)getActivity()).replaceStrInListToHtmlFormat(mstChat.getMessages(), new SpannedListCallback() {
      @Override public void onSuccess(List<ChatMessage> listHtmlFormat) {
        for (ChatMessage chatMessage : listHtmlFormat) {
          messagesMap.put(chatMessage.getId(), chatMessage);
        }
        listMessages.addAll(0, listHtmlFormat);
        chatGeneralAdapter.notifyDataSetChanged();
        canLoadMore = true;
        dismissSwipeRefreshLayout();
        isCallingGetData = false;
      }
    });
  }

  /**
   * Stops both loops; onResume restarts polling only, and the retries dropped here do not run
   * again.
   */
  @Override public void onPause() {
    super.onPause();
    disableHandler();
    disableHandlerRetry();
  }

  @Override public void onRefresh() {
    loadMore();
  }

  @Override public void onResume() {
    super.onResume();
    enableHandler();
  }

  /**
   * Builds the list on the adapter and sends the first load request. stackFromEnd makes the list
   * start at its newest message. Polling is not started here; it begins once onGetChatDataSuccess
   * arrives.
   */
  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    mstChannel = (Channel) getArguments().getSerializable("MST_CHANNEL");
    imageLoaderSpice = ImageLoader.getInstance(getActivity());
    imageLoaderSpice.setSpiceManager(spiceManager);
    chatGeneralAdapter = new ChatAdapter(listMessages);
    chatGeneralAdapter.setImageLoader(imageLoaderSpice);
    chatGeneralAdapter.setInterface(this);
    chatGeneralAdapter.setApplication(((MSTChatActivity)getActivity()).getSelrerexApplication());

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getActivity().getWindowManager()
        .getDefaultDisplay()
        .getMetrics(displaymetrics);
    int widthScreen = displaymetrics.widthPixels;
    // The adapter receives the screen width in pixels.
    chatGeneralAdapter.setWidthScreen(widthScreen);
    layoutManager = new PreCachingLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    layoutManager.setStackFromEnd(true);
    rvListChat.setLayoutManager(layoutManager);
    rvListChat.setAdapter(chatGeneralAdapter);
    swipeLayout.setOnRefreshListener(this);
    chatId = mstChannel.getChatId();
     /*
     * get data chat
     */
    mstTeamsPresenter.getChatData(String.valueOf(chatId), false);
    // Set so that enableHandler and the first polling run know a load is already pending.
    isCallingGetData = true;
    swipeLayout.setRefreshing(true);

    rvListChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // With 20 messages, a last visible position of 19 sets the flag; any earlier position
        // clears it.
        isLastItemState = (lastVisiblePosition == listMessages.size() - 1);
      }
    });

    mstInputView.setInterface(this);
  }

  @Override
  public void openLink(final ChatMessage2 chatMessage, final String link) {
    fireActionClickItem(chatMessage, link);
  }

  /**
   * Reads the location as latitude at index 0 and longitude at index 1, so the array needs at
   * least two values.
   */
  @Override public void openMap(double[] location) {
    Intent intentMap = new Intent(getActivity(), LocationActivity.class);
    intentMap.putExtra("latitude", Double.valueOf(location[0]));
    intentMap.putExtra("longitude", Double.valueOf(location[1]));
    getActivity().startActivity(intentMap);
  }

  /**
   * Audio is not played here; the tap only shows an error alert.
   */
  @Override public void playAudio(MSTAttachmentRes mstAttachmentRes) {
    ((MSTChatActivity)getActivity()).showAlert(ResourceUtils.getString(getActivity(),
            StringRes2.error),
            ResourceUtils.getString(getActivity(), StringRes2.an_error_occurred));
  }

  /**
   * After the user confirms, the adapter resets the failed placeholder. Type 999 keeps it from
   * being used as a polling anchor, and the first sendMessage overload adds a converted copy to
   * the list again before sending.
   */
  @Override public void reSendTemp(final ChatMessage chatMessageTemp, final TempMessage tempMessage) {
    ((MSTChatActivity)getActivity()).showResendDialog(new Resendable() {
      @Override
      public void resendMessage() {
        chatGeneralAdapter.reSendTemp(chatMessageTemp);
        chatMessageTemp.setType(999);
        sendMessage(1, String.valueOf(chatId), tempMessage.getMessSend(),
            null, null, null, null, tempMessage.getIds(), tempMessage.getTypes(),
            tempMessage.getDisplayName(), chatMessageTemp);
      }
    });
  }

  @Override public void selectedMention(List<MSTUser2> listMention) {
    // An empty selection is ignored.
    if (listMention.size() > 0) {
      mstInputView.addListMentionUser(listMention);
    }
  }

  @Override public void sendMessage(String text, List<MSTMentionUser> listMention) {
    // The text and mentions become a TempMessage, which sendMessageDefault shows and sends.
    TempMessage tempMessage = MessageConverter.convertStringMessage(text, listMention);
    sendMessageDefault(tempMessage);
  }

  @Override public void sendMessageError(ChatMessage2 chatMessage) {
    // The placeholder stays in messagesMap under its temporary id, so reSendTemp can send it
    // again.
    chatGeneralAdapter.updateMessTempFail(chatMessage);
  }

  /**
   * Converts the server's copy, lets the adapter swap it in for the placeholder, then re-keys
   * messagesMap from the temporary id to the server id so polling sees the message as known.
   */
  @Override public void sendMessageSuccess(MSTSendMessageResult mstSendMessageResult,
      final ChatMessage2 chatMessageTemp) {
    ((MSTChatActivity)getActivity()).replaceStrInListToHtmlFormat(getListMessage(mstSendMessageResult.getMessage_model()), new SpannedListCallback() {
      @Override public void onSuccess(List<ChatMessage> listHtmlFormat) {
        ChatMessage mMessage = listHtmlFormat.get(0);
        chatGeneralAdapter.updateMessTempSuccess(mMessage, chatMessageTemp);
        messagesMap.remove(chatMessageTemp.getId());
        messagesMap.put(mMessage.getId(), mMessage);
      }
    });
  }

  @Override public void setListUserMention(List<MSTUser2> listMention) {
    // Replaces the contents in place; the field is never reassigned.
    listUserMention.clear();
    listUserMention.addAll(listMention);
  }

  @Override public void setPageVisible(boolean isPageVisible) {
    // A hidden page stops polling and pending retries, and a visible page restarts polling only if
    // it had been stopped.
    if (isPageVisible) {
      enableHandler();
    } else {
      disableHandler();
      disableHandlerRetry();
    }
  }
}
