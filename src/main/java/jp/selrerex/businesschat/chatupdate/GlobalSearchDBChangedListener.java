/*
 * Callback that hands global search results to a listener, together with a toClear flag.
 */
package jp.selrerex.businesschat.chatupdate;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;

public interface GlobalSearchDBChangedListener {
    public void onGlobalSearchDBChanged(List<SearchResultItem> globalModel,boolean toClear);
}
