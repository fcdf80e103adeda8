/*
 * Binds one reply row in a thread and routes its taps and web-view events to the adapter's
 * listener. Each handler that needs a reply turns the row's current position into an index into
 * adapter.listReplyMessages by subtracting one, at the moment of the event, so a recycled holder
 * acts on the reply it shows now; layout position 3, for example, reads index 2. The link bridge
 * moves to the main looper before reading its position, while the click listeners already run
 * there. A tap on the row itself acts only on temporary messages, handing the listener the reply
 * and its entry from adapter.listTemp.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.views.RoundImageView;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;

class ReplyViewHolder extends RecyclerView.ViewHolder {

    MessageWebView myWebViewReply;
    TextView tvNameReply;
    TextView tvDateReply;
    RoundImageView imgUserReply;
    ImageView imgMentionReply;
    private ImageView imgStatus;
    private ImageView imgMoreReply;

    private LinearLayout layoutReplyChild;
    LinearLayout layoutMessageReply;
    LinearLayout layoutDeletedChild;
    LinearLayout layoutFilesChild;
    LinearLayout layoutContentChild;
    TextView tvShowMoreChild;
    ImageView imgEditChild;
    LinearLayout layoutReactionsChild;
    TextView tvImportanceChild;

    /**
     * Read at event time for the listener, the reply list and the temp entries; no reply is copied
     * into the holder.
     */
    final ReplyChatAdapter adapter;

    // Adapter position 0 holds the parent message, so replies are read at position - 1.
    ReplyViewHolder(final ReplyChatAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        myWebViewReply = itemView.findViewById(R.id.wv_message_reply);
        imgStatus = itemView.findViewById(R.id.img_status);
        tvNameReply = itemView.findViewById(R.id.tv_name_reply);
        tvDateReply = itemView.findViewById(R.id.tv_date_reply);
        imgMoreReply = itemView.findViewById(R.id.img_more_reply);
        imgUserReply = itemView.findViewById(R.id.img_user_reply);
        imgMentionReply = itemView.findViewById(R.id.img_mention_reply);

        layoutReplyChild = itemView.findViewById(R.id.layout_reply_child);
        layoutDeletedChild = itemView.findViewById(R.id.layout_deleted_reply);
        layoutFilesChild = itemView.findViewById(R.id.layout_files_child);
        layoutContentChild = itemView.findViewById(R.id.layout_content_child);
        tvShowMoreChild = itemView.findViewById(R.id.tv_show_less_more_child);
        imgEditChild = itemView.findViewById(R.id.img_edit_reply);
        layoutReactionsChild = itemView.findViewById(R.id.layout_reactions_child);
        tvImportanceChild = itemView.findViewById(R.id.tv_important_reply);
        // Uses the same bridge name as the parent row, so page script calls
        // AndroidFunction.clickLinkWebView or AndroidFunction.clickMention whichever row hosts it;
        // only @JavascriptInterface methods are exposed.
        myWebViewReply.addJavascriptInterface(new Object() {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void clickLinkWebView(final String url) {
                // The position is read on the main thread, where the list and the layout change.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter position includes updates not yet laid out, so the index
                        // matches the current list even while it is changing; NO_POSITION means
                        // the row is gone, and the tap is dropped.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        if (adapter.iOnClickItemChat != null)
                            adapter.iOnClickItemChat.openLink(adapter.listReplyMessages.get(position - 1), url);
                    }
                });
            }

            @JavascriptInterface
            @SuppressWarnings("unused")
            public void clickMention(String name) {
                // A mention needs only the name, so this path reads no position and does not move
                // to the main looper.
                if (adapter.iOnClickItemChat != null)
                    adapter.iOnClickItemChat.clickMention(name);
            }
        }, "AndroidFunction");
        layoutMessageReply = itemView.findViewById(R.id.layout_message_reply);
        // Set once here rather than on each bind, so every reply web view keeps the reply
        // background across recycling.
        myWebViewReply.setBackgroundColor(myWebViewReply.getContext().getResources().getColor(R.color.chat_bgr_reply));

        // Hidden once at construction; nothing in this holder makes it visible again.
        layoutReplyChild.setVisibility(View.GONE);

        imgMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLayoutPosition() == RecyclerView.NO_POSITION)
                    return;
                if (adapter.iOnClickItemChat == null)
                    return;
                // Layout position 1, the first reply, maps to listReplyMessages index 0.
                adapter.iOnClickItemChat.clickMore(adapter.listReplyMessages.get(getLayoutPosition() - 1));
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLayoutPosition() == RecyclerView.NO_POSITION)
                    return;
                if (adapter.iOnClickItemChat == null)
                    return;
                // Type 9999 marks a temporary message that can be sent again.
                if (adapter.listReplyMessages.get(getLayoutPosition() - 1).getType() == 9999) {
                    // The temporary entry is looked up in listTemp by the reply's id and passed
                    // alongside the reply, so the listener has both when sending it again.
                    adapter.iOnClickItemChat.reSendTemp(adapter.listReplyMessages.get(getLayoutPosition() - 1), adapter.listTemp.get(adapter.listReplyMessages.get(getLayoutPosition() - 1).getId()));
                }
            }
        });

        tvShowMoreChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLayoutPosition() == RecyclerView.NO_POSITION)
                    return;
                // Each reply keeps its own expandedParent flag, so expanding one leaves the other
                // replies and the parent message unchanged; only this row's position is rebound.
                adapter.listReplyMessages.get(getLayoutPosition() - 1).setExpandedParent(!adapter.listReplyMessages.get(getLayoutPosition() - 1).isExpandedParent());
                adapter.notifyItemChanged(getLayoutPosition());
            }
        });
    }
}
