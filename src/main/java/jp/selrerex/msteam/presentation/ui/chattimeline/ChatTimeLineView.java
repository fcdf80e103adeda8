/*
 * Callbacks the timeline presenter calls on its view for polling, the first polling fetch, the
 * initial load, load-more and sending. No error callback carries a throwable. Both send callbacks
 * pass back the ChatMessage2 that was sent.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

public interface ChatTimeLineView extends MvpView {

    void onGetChatDataPollingSuccess(MSTChat result);
    void onGetChatDataPollingError();
    void onGetChatDataSuccess(MSTChat result);
    void getChatDataError();
    void onGetLoadMoreDataSuccess(MSTChat result);
    void getLoadMoreDataError();
    void sendMessageSuccess(MSTSendMessageResult result, ChatMessage2 mstChat);
    void sendMessageError(ChatMessage2 mstChat);
    void getChatDataPollingFirstError();
    void onGetChatDataPollingFirstSuccess(MSTChat result);

}
