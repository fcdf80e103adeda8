/*
 * Receives the chat list after a sync, with the clear flag.
 */
package jp.selrerex.businesschat.chatupdate;

import java.util.List;

import jp.selrerex.businesschat.models.Chat;

/**
 * 最近のイベントの送信先
 */
public interface OnRecentDbChangedListener {
    void onRecentDBChanged(List<Chat> chats, boolean toClear);
}
