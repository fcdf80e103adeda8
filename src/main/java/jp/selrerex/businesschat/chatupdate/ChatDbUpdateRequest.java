/*
 * Applies one pushed chat change to the local chat database and then notifies the caller. The work
 * runs inside loadDataFromNetwork, the request's work method, and the request produces no value.
 */
package jp.selrerex.businesschat.chatupdate;

import jp.selrerex.businesschat.models.ChatDbChangeEvent;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * Writes one /message/push reply to the chat database, then tells the listener.
 */
public class ChatDbUpdateRequest extends BusinessChatSpiceRequest<Void> {

    private final DaoSession daoSession;
    private final ChatDbChangeEvent changeEvent;
    private final ChatDBListener onDBChangeListener;

    public ChatDbUpdateRequest(DaoSession daoSession, ChatDbChangeEvent changeEvent,
            ChatDBListener onDBChangeListener) {
        super(Void.class);
        this.daoSession = daoSession;
        this.changeEvent = changeEvent;
        this.onDBChangeListener = onDBChangeListener;
    }

    @Override
    public Void loadDataFromNetwork() {
        // The database write finishes before the listener runs, so the listener can read the
        // changed rows.
        ChatSyncHelper.handleNewData(daoSession, changeEvent);
        // The listener is optional and is called directly on the thread running this method.
        if (onDBChangeListener != null) {
            onDBChangeListener.onChatDBChanged(changeEvent);
        }
        return null;
    }
}
