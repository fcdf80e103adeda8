/*
 * Callbacks the chat presenter uses to return results. Each request kind has one success method
 * and one error method. The send callbacks also carry the message object that was sent.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

public interface ChatGeneralView extends MvpView {
  void onGetChatDataSuccess(MSTChat mstChat);

  void onGetLoadMoreDataSuccess(MSTChat mstChat);

  void onGetChatDataPollingSuccess(MSTChat mstChat);

  void onGetChatDataPollingFirstSuccess(MSTChat mstChat);

  /**
   * tempMessage is the same object given to the presenter's sendMessage, so the view can tell
   * which pending message this result belongs to.
   */
  void sendMessageSuccess(MSTSendMessageResult response, ChatMessage2 tempMessage);

  void getChatDataError();

  void getLoadMoreDataError();

  void onGetChatDataPollingError();

  void getChatDataPollingFirstError();

  void sendMessageError(ChatMessage2 tempMessage);
}
