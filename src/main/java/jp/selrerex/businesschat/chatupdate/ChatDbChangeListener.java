/*
 * Callback receiving a chat reread from the database, plus its load's flags.
 */
package jp.selrerex.businesschat.chatupdate;

import jp.selrerex.businesschat.models.Chat;

public interface ChatDbChangeListener {
    public void onChatDBChanged(Chat chat, boolean toClear, boolean isPagging, boolean isNewMsg, boolean isSend, boolean isRefresh);
}
