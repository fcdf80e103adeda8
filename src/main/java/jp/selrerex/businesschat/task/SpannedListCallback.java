/*
 * Receives the ChatMessage list once TagSpanTask has set its formatted text.
 */
package jp.selrerex.businesschat.task;

import java.util.List;

import jp.selrerex.msteam.repository.ChatMessage;

public interface SpannedListCallback {
    void onSuccess(List<ChatMessage> spannedList);
}
