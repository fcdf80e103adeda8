package jp.selrerex.businesschat.network;

import com.octo.android.robospice.request.listener.RequestListener;

import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * A started chat request with the listener that waits for its reply and the type the reply is
 * parsed into.
 */
public class ChatRequestCallback<T> {

    private final BusinessChatSpiceRequest<T> chatRequest;
    private final RequestListener<T> chatListener;
    private final Class<T> classType;

    public ChatRequestCallback(BusinessChatSpiceRequest<T> chatRequest, RequestListener<T> chatListener, Class<T> classType) {
        this.chatRequest = chatRequest;
        this.chatListener = chatListener;
        this.classType = classType;
    }

    public BusinessChatSpiceRequest<T> getChatRequest() {
        return chatRequest;
    }

    public RequestListener<T> getChatListener() {
        return chatListener;
    }

    public Class<T> getClassType() {
        return classType;
    }
}
