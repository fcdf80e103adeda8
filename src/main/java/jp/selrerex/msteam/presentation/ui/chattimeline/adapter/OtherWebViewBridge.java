package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.JavascriptInterface;

import jp.selrerex.msteam.repository.ChatMessage2;

/**
 * Bridge for webViewOther, with the same three entry points as WebViewBridge. The message is
 * resolved from the holder's current position at call time (for a link, on the main thread).
 */
class OtherWebViewBridge {

    private final MessageViewHolder holder;
    private final ChatTimelineAdapter adapter;

    OtherWebViewBridge(MessageViewHolder holder, ChatTimelineAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @JavascriptInterface
    public void clickBodyWebView(String param) {
        // Returns early when the holder has no layout position or no listener is registered to
        // receive the tap.
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION || holder.adapter.iOnClickItemChat == null)
            return;
        // type 9999 marks a temporary message that can be sent again
        if (holder.adapter.listData.get(holder.getLayoutPosition()).getType() == 9999) {
            // The temporary message's resend data comes from listTemp, keyed by the message id.
            holder.adapter.iOnClickItemChat.reSendTemp(holder.adapter.listData.get(holder.getLayoutPosition()), holder.adapter.listTemp.get(holder.adapter.listData.get(holder.getLayoutPosition()).getId()));
        } else {
            // Rows of any other type must be ChatMessage2, because of this cast.
            holder.adapter.iOnClickItemChat.clickMore((ChatMessage2) holder.adapter.listData.get(holder.getLayoutPosition()));
        }
    }

    @JavascriptInterface
    public void clickLinkWebView(final String param) {
        // The position is read on the main thread, where the list and the layout change.
        new Handler(Looper.getMainLooper()).post(() -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && holder.adapter.iOnClickItemChat != null)
                holder.adapter.iOnClickItemChat.openLink((ChatMessage2) holder.adapter.listData.get(position), param);
        });
    }

    @JavascriptInterface
    public void clickMention(String id) {
        if (holder.adapter.iOnClickItemChat != null)
            holder.adapter.iOnClickItemChat.clickMention(id);
    }
}
