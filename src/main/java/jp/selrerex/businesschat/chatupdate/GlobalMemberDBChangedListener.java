/*
 * Callback that hands member search results to a listener, together with a toClear flag.
 */
package jp.selrerex.businesschat.chatupdate;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;

public interface GlobalMemberDBChangedListener {
    public void onGlobalMemberDBChanged(List<SearchResultItem> globalModel,boolean toClear);
}
