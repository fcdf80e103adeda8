/*
 * Holds the views of one search result row, looked up once by ID from the inflated root, together
 * with the SearchResultAdapter that built it, so the row can be rebound without further lookups.
 */
package jp.selrerex.businesschat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.resources.IdRes;

public class RecentChatHolder {

    final SearchResultAdapter adapter;
    public ImageView recentImage;
    public TextView recentName;
    public TextView unreadText;
    public TextView lastMessage;
    public TextView lastMessageTime;
    public View itemChatPrev;
    public TextView msgFoundText;
    public RelativeLayout clickLayout;

    public RecentChatHolder(SearchResultAdapter adapter, View root) {
        this.adapter = adapter;
        // Each cast expects the layout's view with that ID to be of the named type; a mismatch
        // throws ClassCastException when the holder is constructed.
        recentImage = (ImageView) root.findViewById(IdRes.recentImage);
        recentName = (TextView) root.findViewById(IdRes.recentName);
        unreadText = (TextView) root.findViewById(IdRes.unreadText);
        lastMessage = (TextView) root.findViewById(IdRes.lastMessage);
        lastMessageTime = (TextView) root.findViewById(IdRes.lastMessageTime);
        // Kept as a plain View, so the type of the loading item is not fixed here.
        itemChatPrev = root.findViewById(IdRes.item_chat_prev_loading);
        clickLayout = (RelativeLayout) root.findViewById(IdRes.clickLayout);
        msgFoundText = (TextView) root.findViewById(IdRes.messageFound);

    }
}
