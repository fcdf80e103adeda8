package jp.selrerex.businesschat.pagination;

import jp.selrerex.businesschat.chatupdate.ChatDBListener;
import jp.selrerex.businesschat.chatupdate.ChatSyncHelper;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * Fetches one pushed message of a chat (/message/push) and writes it to the chat database; the
 * listener hears when the write is done.
 */
public class UpdateChatDbRequest extends BusinessChatSpiceRequest<Integer> {

    private final DaoSession daoSession;
    private final RequestExecutor spiceManager;
    private final String chatId;
    private final String messageId;
    private final ChatDBListener onDBChangeListener;

    public UpdateChatDbRequest(DaoSession daoSession, RequestExecutor spiceManager, String chatId,
            String messageId, ChatDBListener onDBChangeListener) {
        super(Integer.class);
        this.daoSession = daoSession;
        this.spiceManager = spiceManager;
        this.chatId = chatId;
        this.messageId = messageId;
        this.onDBChangeListener = onDBChangeListener;
    }

    @Override
    public Integer loadDataFromNetwork() {
        // MessagePushRequest takes the chat id first, then the message id
        return ChatSyncHelper.getData(daoSession, spiceManager, chatId, messageId, onDBChangeListener);
    }
}
