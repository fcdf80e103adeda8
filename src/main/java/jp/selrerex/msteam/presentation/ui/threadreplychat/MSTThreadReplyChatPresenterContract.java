/*
 * Contract the thread reply presenter fulfils for its view: first or refreshed load, polling for
 * new replies, loading more, and sending a message.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.msteam.repository.ChatMessage;

public interface MSTThreadReplyChatPresenterContract extends Presenter<MSTThreadReplyChatView> {
  void getDetailConversationData(String chatThreadId, boolean isUpdate);

  /**
   * MSTThreadReplyChatPresenter reads these three arguments by position as team id, last time and
   * last id.
   */
  void getDetailConversationDetailPolling(String last2Time, String last2Id, String nextToken);

  void getDetailConversationLoadMore(String teamId);

  void sendMessage(String content, int isReplyMsg, String mediaItems, String isReplyTo, String senderId, String chatThreadId, String chatId, String rootChatId, ChatMessage tempMessage, String screenName, String url, String domain, String back);
}
