/*
 * Bridge object that the row's reply WebView exposes to page JavaScript. Link clicks are resolved
 * against the row item's latest child message, not the row item itself. Mentions are forwarded
 * unchanged to clickMention.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import jp.selrerex.msteam.repository.ChatMessage;

class ReplyWebInterface {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    ReplyWebInterface(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @JavascriptInterface
    public void clickLinkWebView(String content) {
        // The call arrives on the WebView bridge thread, so the position lookup and the listener
        // call are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            int position = holder.getAdapterPosition();
            if (position == -1) return;
            if (holder.adapter.iOnClickItemChat == null) return;
            // getChildMessageLatest is called on the list element without a cast, so openLink
            // receives the child message object for that row.
            holder.adapter.iOnClickItemChat.openLink(holder.adapter.listData.get(position).getChildMessageLatest(), content);
        });
    }

    @JavascriptInterface
    public void clickMention(String content) {
        if (holder.adapter.iOnClickItemChat != null)
            holder.adapter.iOnClickItemChat.clickMention(content);
    }
}
