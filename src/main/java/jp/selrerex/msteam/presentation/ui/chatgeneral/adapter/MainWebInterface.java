/*
 * Bridge object that the row's main WebView exposes to page JavaScript. A link click is posted to
 * the main looper. There it reads the holder's adapter position, casts that list item to
 * ChatMessage2 and hands it with the link content to openLink. A mention click is forwarded
 * straight to clickMention. Both calls go through holder.adapter, and each does nothing when no
 * click listener is set.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import jp.selrerex.msteam.repository.ChatMessage2;

class MainWebInterface {
    final MessageViewHolder holder;
    final ChatAdapter adapter;

    MainWebInterface(MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @JavascriptInterface
    public void clickLinkWebView(String content) {
        // Methods marked @JavascriptInterface are invoked on the WebView's own bridge thread, so
        // the position lookup and the listener call are moved onto the main thread here.
        new Handler(Looper.getMainLooper()).post(() -> {
            // -1 means the holder has no adapter position, so there is no item to pass.
            int position = holder.getAdapterPosition();
            if (position == -1) return;
            if (holder.adapter.iOnClickItemChat == null) return;
            holder.adapter.iOnClickItemChat.openLink((ChatMessage2) holder.adapter.listData.get(position), content);
        });
    }

    @JavascriptInterface
    public void clickMention(String content) {
        // Unlike the link click, this is not posted, so clickMention runs on the WebView bridge
        // thread that made the JavaScript call.
        if (holder.adapter.iOnClickItemChat != null)
            holder.adapter.iOnClickItemChat.clickMention(content);
    }
}
