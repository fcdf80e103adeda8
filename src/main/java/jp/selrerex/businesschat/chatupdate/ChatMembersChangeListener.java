/*
 * Callback that receives the members list and clear flag after a member-data update.
 */
package jp.selrerex.businesschat.chatupdate;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;

public interface ChatMembersChangeListener {
    void onChatMembersDBChanged(List<SearchResultItem> list, boolean isClear);
}
