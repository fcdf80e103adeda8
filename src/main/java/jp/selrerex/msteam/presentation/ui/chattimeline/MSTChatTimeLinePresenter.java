/*
 * Turns view requests into message fetches and sends through two use cases, and reports the
 * outcome to ChatTimeLineView. Each public method builds a request and passes it, with a listener,
 * to the inherited fetch. The listener forwards success or failure only while a view is attached,
 * so results that arrive after detach are dropped. The fetch methods differ only in the arguments
 * passed to getUpdateMessage and in which view callbacks they use.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

public class MSTChatTimeLinePresenter extends MSTBaseApiPresenter<ChatTimeLineView> implements ChatTimeLinePresenterContract{
    /**
     * The constructor and field injection both set these fields; field injection runs later, so
     * its values are the ones kept.
     */
    @Inject
    SendMessageUseCase sendMessageUseCase;

    @Inject
    GetUpdateMessagesUseCase getUpdateMessagesUseCase;

    @Inject
    public MSTChatTimeLinePresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase){
        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
    }

    public void getChatDataPolling(String RoomId, String sinceId){
        // Polling passes sinceId as the third argument and "1" as the fourth. getLoadMore and
        // getMessage pass "0" there instead.
        fetch(this.getUpdateMessagesUseCase.getUpdateMessage(RoomId,null,sinceId,"1","1"), new RequestResultListener<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingError();
                }
            }

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingSuccess(result);
                }
            }
        });
    }

    /**
     * Initial load sends an empty untilId with firstFetch "1". isFirst becomes the polling flag,
     * so true leads to onGetChatDataPollingFirstSuccess and false leads to onGetChatDataSuccess.
     */
    public void getChatDataTimeLine(String RoomId, boolean isFirst){
        getMessage(RoomId, "", isFirst, "1");
    }

    public void getLoadMore(String RoomId, String untilId){
        // untilId goes in the third position, and firstFetch is fixed at "1".
        fetch(this.getUpdateMessagesUseCase.getUpdateMessage(RoomId,null,untilId,"0","1"), new RequestResultListener<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().getLoadMoreDataError();
                }
            }

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (isViewAttached()) {
                    getView().onGetLoadMoreDataSuccess(result);
                }
            }
        });
    }

    /**
     * The polling flag is not sent in the request; it only picks which callbacks run. For example,
     * getChatDataTimeLine(room, true) ends in getChatDataPollingFirstError on failure.
     */
    public void getMessage(String RoomId, String untilId, boolean polling, String firstFetch){
        fetch(this.getUpdateMessagesUseCase.getUpdateMessage(RoomId,null,untilId,"0",firstFetch), new RequestResultListener<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    if(polling){
                        getView().getChatDataPollingFirstError();
                    } else {
                        getView().getChatDataError();
                    }
                }
            }

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (isViewAttached()) {
                    if(polling){
                        getView().onGetChatDataPollingFirstSuccess(result);
                    } else {
                        getView().onGetChatDataSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * Passes every argument through to SendMessageUseCase in the same order, adding a trailing
     * null. The same ChatMessage2 instance is passed back to the view on success and on failure.
     */
    public void sendMessage(String RoomId, int type, String message, String voice, String cancel_count, String voice_size, String totalCount, String completedCount, ChatMessage2 mstChat, String timeline, String reply, String cancelOCC) {
        fetch(this.sendMessageUseCase.sendMessage(RoomId, type, message, voice, cancel_count, voice_size, totalCount, completedCount, mstChat, timeline, reply,cancelOCC, null), new RequestResultListener<MSTSendMessageResult>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().sendMessageError(mstChat);
                }
            }

            @Override
            public void onRequestSuccess(MSTSendMessageResult result) {
                if (isViewAttached()) {
                    getView().sendMessageSuccess(result, mstChat);
                }
            }
        });

    }

}
