package jp.selrerex.businesschat.chatupdate;

import jp.selrerex.businesschat.models.ChatDbChangeEvent;

/**
 * Told when a pushed chat change has been written to the chat database.
 */
public interface ChatDBListener {
    void onChatDBChanged(ChatDbChangeEvent changeEvent);
}
