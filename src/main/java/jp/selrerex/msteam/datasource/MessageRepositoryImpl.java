package jp.selrerex.msteam.datasource;

import com.octo.android.robospice.persistence.exception.SpiceException;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.msteam.api.MSTChatRepository;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.ChildMessageListRequest;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;
import jp.selrerex.msteam.repository.MessagePagingRequest;
import jp.selrerex.msteam.repository.SendMessageRequest;

/**
 * Each method wraps one request in Observable.create. The request is sent for every subscription,
 * and it emits one result and completes, or emits the request error.
 */
public class MessageRepositoryImpl implements MSTChatRepository {

    @Inject
    RequestExecutor manager;

    @Inject
    public MessageRepositoryImpl(RequestExecutor manager) {
        this.manager = manager;
    }

    @Override
    public Observable<MSTChat> getThreadMessage(String threadId) {
        return Observable.create(emitter -> {
            ChildMessageListRequest request = new ChildMessageListRequest(threadId);
            manager.execute(request, new SpiceRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // The base listener runs first, then the error is passed to the subscriber.
                    super.onRequestFailure(spiceException);
                    emitter.onError(spiceException);

                }

                @Override
                public void onRequestSuccess(MSTChat chat) {
                    super.onRequestSuccess(chat);
                    // onNext comes before onComplete; a subscriber sees exactly one item.
                    emitter.onNext(chat);
                    emitter.onComplete();

                }
            });
        });
    }

    @Override
    public Observable<MSTChat> getUpdateMessage(String threadId, String lastMessageId, String mode, String cache, String limit) {
        return Observable.create(observableEmitter -> {
            MessagePagingRequest request = new MessagePagingRequest(threadId, lastMessageId, mode, cache, limit);
            manager.execute(request, new SpiceRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    observableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(MSTChat mstChat) {
                    super.onRequestSuccess(mstChat);
                    observableEmitter.onNext(mstChat);
                    observableEmitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<MSTSendMessageResult> sendMessage(String roomId, int teamId,String message,
                                                String upfile, String error,
                                                String subject, String preview_url, String quoteId, ChatMessage2 quotedMessage,
                                                String mentions, String mentions_list, String mention_all, String replyId) {
        // The constructor's argument order differs from this method's. The ninth argument is
        // always null, and replyId comes before mentions, mentions_list and mention_all.
        return Observable.create(microsoftTeamsMessageAdapterAbstractObservableEmitter -> {
            SendMessageRequest request = new SendMessageRequest(roomId, teamId,message,
                    upfile, error, subject, preview_url, quoteId,null,replyId,mentions,mentions_list,mention_all);
            manager.execute(request, new SpiceRequestListener<MSTSendMessageResult>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // Unlike the other methods, this listener does not call the base listener
                    // callbacks.
                    microsoftTeamsMessageAdapterAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(MSTSendMessageResult mstSendMessageResult) {
                    microsoftTeamsMessageAdapterAbstractObservableEmitter.onNext(mstSendMessageResult);
                    microsoftTeamsMessageAdapterAbstractObservableEmitter.onComplete();
                }
            });
        });
    }
}
