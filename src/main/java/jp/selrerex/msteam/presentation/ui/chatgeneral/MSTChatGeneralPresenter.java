/*
 * Presenter for the general chat screen; it turns view requests into use-case calls and sends each
 * result to exactly one ChatGeneralView callback. All reads go through
 * getUpdateMessagesUseCase.getUpdateMessage and sends go through sendMessageUseCase.sendMessage.
 * Each result is passed to the inherited fetch together with a listener. Each listener checks
 * isViewAttached before calling getView, so a result that arrives after the view detaches is
 * discarded.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

public class MSTChatGeneralPresenter extends MSTBaseApiPresenter<ChatGeneralView> implements ChatGeneralPresenterContract {

  /**
   * These fields are also set by the constructor. Field injection can assign them again after
   * construction, as MSTChatGeneralPresenter_Factory does.
   */
  @Inject GetUpdateMessagesUseCase getUpdateMessagesUseCase;
  @Inject SendMessageUseCase sendMessageUseCase;

  @Inject
  public MSTChatGeneralPresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase,
      SendMessageUseCase sendMessageUseCase) {
    this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
    this.sendMessageUseCase = sendMessageUseCase;
  }

  /**
   * Initial load: passes an empty timestamp to getMessage, and fromFirst decides which pair of
   * view callbacks receives the result.
   */
  public void getChatData(String chatId, boolean fromFirst) {
    getMessage(chatId, "", fromFirst);
  }

  /**
   * Differs from getLoadMore only in passing "1" instead of "0" as the fourth argument and in
   * reporting through the polling callbacks.
   */
  public void getChatDataPolling(String chatId, String timeStamp) {
    fetch(getUpdateMessagesUseCase.getUpdateMessage(chatId, null, timeStamp, "1", null),
        new RequestResultListener<MSTChat>() {
          @Override public void onRequestStart() {

          }

          @Override public void onRequestError(Throwable e) {
            if (isViewAttached()) {
              getView().onGetChatDataPollingError();
            }
          }

          @Override public void onRequestSuccess(MSTChat mstChat) {
            if (isViewAttached()) {
              getView().onGetChatDataPollingSuccess(mstChat);
            }
          }
        });
  }

  /**
   * Builds the same request as getMessage with the caller's timestamp, but reports through the
   * load-more callbacks.
   */
  public void getLoadMore(String chatId, String timeStamp) {
    fetch(getUpdateMessagesUseCase.getUpdateMessage(chatId, null, timeStamp, "0", null),
        new RequestResultListener<MSTChat>() {
          @Override public void onRequestStart() {
          }

          @Override public void onRequestError(Throwable e) {
            if (isViewAttached()) {
              getView().getLoadMoreDataError();
            }
          }

          @Override public void onRequestSuccess(MSTChat result) {
            if (isViewAttached()) {
              getView().onGetLoadMoreDataSuccess(result);
            }
          }
        });
  }

  /**
   * isUpdate true routes results to the polling-first callbacks, and false routes them to the
   * plain chat-data callbacks. For example, getChatData(id, true) ends in
   * onGetChatDataPollingFirstSuccess or getChatDataPollingFirstError.
   */
  public void getMessage(String chatId, String timeStamp, final boolean isUpdate) {
    fetch(getUpdateMessagesUseCase.getUpdateMessage(chatId, null, timeStamp, "0", null),
        new RequestResultListener<MSTChat>() {
          @Override public void onRequestStart() {
          }

          @Override public void onRequestError(Throwable e) {
            if (isViewAttached()) {
              if (isUpdate) {
                getView().getChatDataPollingFirstError();
              } else {
                getView().getChatDataError();
              }
            }
          }

          @Override public void onRequestSuccess(MSTChat result) {
            // Here the isUpdate branch is chosen before the attachment check, unlike the other
            // listeners; the result is the same, and nothing reaches a detached view.
            if (isUpdate) {
              if (isViewAttached()) {
                getView().onGetChatDataPollingFirstSuccess(result);
              }
            } else {
              if (isViewAttached()) {
                getView().onGetChatDataSuccess(result);
              }
            }
          }
        });
  }

  /**
   * All arguments go unchanged to sendMessageUseCase.sendMessage with a trailing null. tempMessage
   * is final so both callbacks can hand it back to the view.
   */
  public void sendMessage(String chatId, int type, String msg, String memberSelect, String reply,
      String files, String typeFile, String nameFile, final ChatMessage2 tempMessage, String id1, String id2, String meessageURL) {
    fetch(
        sendMessageUseCase.sendMessage(chatId, type, msg, memberSelect, reply, files, typeFile, nameFile, tempMessage, id1, id2, meessageURL, null),
        new RequestResultListener<MSTSendMessageResult>() {
          @Override public void onRequestStart() {

          }

          @Override public void onRequestError(Throwable e) {
            if (isViewAttached()) {
              getView().sendMessageError(tempMessage);
            }
          }

          @Override public void onRequestSuccess(MSTSendMessageResult response) {
            if (isViewAttached()) {
              getView().sendMessageSuccess(response, tempMessage);
            }
          }
        });
  }
}
