/*
 * Callbacks through which the thread reply presenter reports results: initial load, refresh,
 * load-more and polling each have a success taking the fetched MSTChat and a failure with no
 * arguments.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

public interface MSTThreadReplyChatView extends MvpView {
  void onGetThreadReplyMessagesSuccess(MSTChat mstChat);

  void onGetThreadReplyMessagesFailure();

  void onGetNewMessagesReplyPollingSuccess(MSTChat mstChat);

  void onGetNewMessagesReplyPollingFailure();

  void onGetThreadReplyMessagesLoadMoreSuccess(MSTChat mstChat);

  void onGetThreadReplyMessagesLoadMoreFailure();

  /**
   * Both send callbacks receive the ChatMessage the presenter was given in sendMessage, passed
   * through unchanged.
   */
  void sendMessageSuccess(MSTSendMessageResult mstSendMessageResult, ChatMessage tempMessage);

  void sendMessageError(ChatMessage tempMessage);

  void onUpdateThreadReplyMessagesSuccess(MSTChat mstChat);

  void onUpdateThreadReplyMessagesFailure();
}
