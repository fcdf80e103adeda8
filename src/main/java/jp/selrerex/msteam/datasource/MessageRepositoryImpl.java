/*
 * Turns callback-based network requests for chat messages into RxJava Observables. Each method
 * builds a request object and hands it, together with a listener, to the injected RequestExecutor,
 * and the listener passes the outcome to the Observable's emitter. A result is emitted as one item
 * followed by completion, and a failure as the request's SpiceException. Observable.create runs
 * the request only on subscription, and again for each further subscription.
 */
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

public class MessageRepositoryImpl implements MSTChatRepository {

    /**
     * Also marked for field injection, although the constructor already assigns the same executor.
     */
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
            // The listener calls the base callbacks first, so anything SpiceRequestListener does
            // with the outcome happens before the subscriber sees it.
            manager.execute(request, new SpiceRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    // onError ends the stream, so no item follows a failure.
                    emitter.onError(spiceException);

                }

                @Override
                public void onRequestSuccess(MSTChat chat) {
                    super.onRequestSuccess(chat);
                    // onNext is followed at once by onComplete, so a subscriber gets exactly one
                    // chat per request and the stream then ends.
                    emitter.onNext(chat);
                    emitter.onComplete();

                }
            });
        });
    }

    @Override
    public Observable<MSTChat> getUpdateMessage(String chatId, String search, String lastMessageId, String newValue, String chatMode) {
        return Observable.create(observableEmitter -> {
            // Built inside the emitter lambda, so every subscription creates its own request
            // object.
            MessagePagingRequest request = new MessagePagingRequest(chatId, search, lastMessageId, newValue, chatMode);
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
    public Observable<MSTSendMessageResult> sendMessage(String attributes, int type, String chatId,
                                                String text, String fileId,
                                                String thumbId, String longitude, String latitude, ChatMessage2 tempMessage,
                                                String mentionIds, String mentionTypes, String mentionDisplayNames, String rootId) {
        // The request takes no temp message: its ninth argument is the parent id, always null
        // here, and rootId comes before the mention fields.
        return Observable.create(microsoftTeamsMessageAdapterAbstractObservableEmitter -> {
            SendMessageRequest request = new SendMessageRequest(attributes, type, chatId,
                    text, fileId, thumbId, longitude, latitude, null, rootId, mentionIds, mentionTypes, mentionDisplayNames);
            manager.execute(request, new SpiceRequestListener<MSTSendMessageResult>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // Unlike the other two methods, this listener does not call the base
                    // callbacks, so only the emitter receives the outcome.
                    microsoftTeamsMessageAdapterAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(MSTSendMessageResult mstSendMessageResult) {
                    // The send result is emitted as returned by the request, followed by
                    // completion.
                    microsoftTeamsMessageAdapterAbstractObservableEmitter.onNext(mstSendMessageResult);
                    microsoftTeamsMessageAdapterAbstractObservableEmitter.onComplete();
                }
            });
        });
    }
}
