package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;

/**
 * Keeps the members of a chat in the chat cache database.
 */
public class ChatMemberDataHandler {

    /**
     * The members of chat chatId are cached like any other search result; without a chat id
     * nothing is written.
     */
    public static void handleNewData(Activity activity, List<SearchResultItem> members, String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        ChatDataHandler.handleNewData(activity, members);
    }
}
