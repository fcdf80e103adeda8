/*
 * Loads and sends the replies of one chat thread and reports each result to an attached
 * MSTThreadReplyChatView. Initial load, refresh and load-more all go through
 * getThreadReplyMessages, whose two flags choose which pair of view callbacks fires; polling and
 * sending each run their own request. Each request starts through the inherited fetch with a
 * listener, and every success and error callback first checks isViewAttached, so results arriving
 * after the view has gone are dropped. onRequestStart is empty in all three listeners.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetThreadUseCase;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

public class MSTThreadReplyChatPresenter extends MSTBaseApiPresenter<MSTThreadReplyChatView> implements MSTThreadReplyChatPresenterContract {

  @Inject
  GetUpdateMessagesUseCase getUpdateMessagesUseCase;
  @Inject
  SendMessageUseCase sendMessageUseCase;
  @Inject
  GetThreadUseCase getThreadUseCase;

  /**
   * The same three use cases can also be set through the package-visible fields, which the factory
   * and members injector do after construction.
   */
  @Inject
  public MSTThreadReplyChatPresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase,  SendMessageUseCase sendMessageUseCase, GetThreadUseCase getThreadUseCase) {
    this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
    this.sendMessageUseCase = sendMessageUseCase;
    this.getThreadUseCase = getThreadUseCase;
  }

  /**
   * スレッド返信取得
   * @param chatThreadId スレッドID
   * @param isLoadMore 追加コンテンツ取得
   * @param isUpdate 更新
   */
  private void getThreadReplyMessages(String chatThreadId, boolean isLoadMore, boolean isUpdate) {
    // isLoadMore is checked before isUpdate in both callbacks, so with both true, as in (id, true,
    // true), only the load-more success or failure is reported; getDetailConversationLoadMore
    // passes (id, true, false) and getDetailConversationData passes (id, false, isUpdate).
    fetch(getThreadUseCase.getThreadMessage(chatThreadId), new RequestResultListener<MSTChat>() {
      @Override
      public void onRequestError(Throwable throwable) {
        if(!isViewAttached()) {
          return;
        }

        if(isLoadMore) {
          getView().onGetThreadReplyMessagesLoadMoreFailure();
        } else if(isUpdate) {
          getView().onUpdateThreadReplyMessagesFailure();
        } else {
          getView().onGetThreadReplyMessagesFailure();
        }
      }

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(MSTChat mstChat) {
        if(!isViewAttached()){
          return;
        }

        // The success branches test !isUpdate but map the flags the same way as onRequestError:
        // (false, false) gives the initial result and (false, true) the update result.
        if(isLoadMore) {
          getView().onGetThreadReplyMessagesLoadMoreSuccess(mstChat);
        } else if(!isUpdate) {
          getView().onGetThreadReplyMessagesSuccess(mstChat);
        } else {
          getView().onUpdateThreadReplyMessagesSuccess(mstChat);
        }

      }
    });
  }

  @Override
  public void getDetailConversationData(String chatThreadId, boolean isUpdate) {
    getThreadReplyMessages(chatThreadId, false, isUpdate);
  }

  /**
   * スレッド返信ポーリング
   */
  @Override
  public void getDetailConversationDetailPolling(String teamId, String lastTime, String lastId) {
    // The second and fifth arguments to getUpdateMessage are null; the three given strings fill
    // the first, third and fourth positions in order.
    fetch(getUpdateMessagesUseCase.getUpdateMessage(teamId, null, lastTime, lastId, null), new RequestResultListener<MSTChat>() {
      @Override
      public void onRequestError(Throwable throwable) {
        if(isViewAttached()) {
          MSTThreadReplyChatPresenter.this.getView().onGetNewMessagesReplyPollingFailure();
        }
      }

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(MSTChat mstChat) {
        if(isViewAttached()) {
          MSTThreadReplyChatPresenter.this.getView().onGetNewMessagesReplyPollingSuccess(mstChat);
        }
      }
    });

  }

  @Override
  public void getDetailConversationLoadMore(String chatThreadId) {
    getThreadReplyMessages(chatThreadId, true, false);
  }

  /**
   * 返信チャット画面 メッセージ送信
   * @param content テキストメッセージ
   * @param senderId ユーザID
   */
  @Override
  public void sendMessage(String senderId, int isReplyMsg, String threadId, String replyTo, String chatId, String content, String messageIdLastMessage, String rootChatId, ChatMessage tempMessage, String screenName, String type, String domain, String mediaType) {
    // tempMessage goes to the use case and is handed back to the view on both success and error,
    // so the view can tell which message the result belongs to.
    fetch(sendMessageUseCase.sendMessage(senderId, isReplyMsg, threadId, replyTo, chatId, content, messageIdLastMessage, rootChatId, tempMessage, screenName, type, domain, mediaType), new RequestResultListener<MSTSendMessageResult>() {
      @Override
      public void onRequestError(Throwable throwable) {
        if(isViewAttached()) {
          getView().sendMessageError(tempMessage);
        }

      }

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(MSTSendMessageResult mstSendMessageResult) {
        if(isViewAttached()) {
          getView().sendMessageSuccess(mstSendMessageResult, tempMessage);
        }

      }
    });
  }
}
