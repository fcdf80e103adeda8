/*
 * Runs BusinessChatSpiceRequests and sends each answer back to its RoboSpice RequestListener by
 * way of a random UUID. The execute method stores a callback under that UUID in a static map
 * shared by all executors, and makes this executor the request's listener. Under a static lock, it
 * then hands the UUID to BusinessChatManager and loads the request. Responses and failures bring
 * the UUID back; the matching entry is looked up, its listener is told the outcome, and the entry
 * is removed.
 */
package jp.selrerex.businesschat.network;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseListener;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

public class RequestExecutor implements ResponseListener {
    /**
     * This map is static and shared by every executor. An entry is removed once its response or
     * failure has been delivered.
     */
    static HashMap<String, ChatRequestCallback> businessChatConnectionCallbackIdList = new HashMap<String, ChatRequestCallback>();
    /**
     * Static, so setUUID and loadDataFromNetwork form one step across every executor instance and
     * cannot interleave with another request's pair.
     */
    static Object lock = new Object();

    public <T> void execute(BusinessChatSpiceRequest<T> request, RequestListener<T> resultListener) {
        String uuid = UUID.randomUUID().toString();
        try {
            synchronized (businessChatConnectionCallbackIdList) {
                // The stored result type is what the non-DO_CALLBACK path later parses the
                // response into.
                businessChatConnectionCallbackIdList.put(uuid, new ChatRequestCallback<T>(request, resultListener, request.getResultType()));
            }
            // Answers to the request arrive back in this object's onRequestFailure and
            // receivedResponseData.
            request.setBusinessChatRequestListener(this);

            // the UUID registered with the manager identifies the request that is loaded next
            synchronized (lock) {
                BusinessChatManager.INSTANCE.setUUID(uuid);
                request.loadDataFromNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChatRequestCallback pending;
            synchronized (businessChatConnectionCallbackIdList) {
                pending = businessChatConnectionCallbackIdList.remove(uuid);
            }
            // The listener is told of the exception only if the entry was still present, so a
            // request whose answer already arrived and removed it is not reported twice.
            if (pending != null) {
                resultListener.onRequestFailure(new SpiceException(e));
            }
        }
    }

    @Override
    public void onRequestFailure(ApiRequest request) {
        // Null requests, and requests that are not BusinessChatRequests, are ignored.
        if (request == null) return;

        if (!(request instanceof BusinessChatRequest)) {
            return;
        }
        BusinessChatRequest businessChatRequest = (BusinessChatRequest) request;
        String chatUUID = businessChatRequest.getBusinessChatConnectionIdentifiedUUID();
        // The listener receives null instead of an exception, and the map entry is removed.
        ChatRequestCallback failedCallback;
        synchronized (businessChatConnectionCallbackIdList) {
            failedCallback = businessChatConnectionCallbackIdList.remove(chatUUID);
        }
        failedCallback.getChatListener().onRequestFailure(null);
    }

    @Override
    public void receivedResponseData(ApiResponse response) {
        if (response == null) return;
        if (!(response instanceof BusinessChatResponse)) {
            return;
        }
        BusinessChatResponse listener = (BusinessChatResponse) response;
        // The response carries its payload and the UUID set when the request was sent.
        Object data = listener.getData();
        String chatUUID = listener.getChatUUID();
        try {
            Object result;
            ChatRequestCallback chatRequestCallback;
            synchronized (businessChatConnectionCallbackIdList) {
                // The entry is read, not removed, so it stays registered while the listener runs.
                chatRequestCallback = businessChatConnectionCallbackIdList.get(chatUUID);
            }
            // For DO_CALLBACK requests, the request converts the payload itself through
            // recievedData. Otherwise the payload's string form is parsed as JSON into the result
            // type recorded in execute.
            if (chatRequestCallback.getChatRequest().getBusinessChatCallBackType() == CallbackType.DO_CALLBACK.getCallbackType()) {
                result = chatRequestCallback.getChatRequest().recievedData(data);
                chatRequestCallback.getChatListener().onRequestSuccess(result);
            } else {
                chatRequestCallback.getChatListener().onRequestSuccess(new ObjectMapper().readValue(data.toString(), chatRequestCallback.getClassType()));
            }
            // The entry is removed after onRequestSuccess returns. A parse IOException removes it
            // and reports the failure.
            synchronized (businessChatConnectionCallbackIdList) {
                businessChatConnectionCallbackIdList.remove(chatUUID);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ChatRequestCallback failedCallback;
            synchronized (businessChatConnectionCallbackIdList) {
                failedCallback = businessChatConnectionCallbackIdList.remove(chatUUID);
            }
            if (failedCallback != null) {
                failedCallback.getChatListener().onRequestFailure(new SpiceException(e));
            }
        }
    }
}
