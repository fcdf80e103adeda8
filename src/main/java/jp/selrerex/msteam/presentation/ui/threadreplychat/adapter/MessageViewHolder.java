/*
 * Binds the parent message row at the top of a reply thread to its views and routes its taps to
 * the adapter's listener. The constructor looks up every child view once, then registers a
 * JavaScript bridge named AndroidFunction on the message web view so that link and mention taps
 * inside the rendered HTML reach adapter.iOnClickItemChat. The row handlers act on
 * adapter.mstMessage, the one parent message the adapter holds, rather than on a list entry, and
 * they read it at click time, so the holder stores no message of its own.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.views.RoundImageView;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;

class MessageViewHolder extends RecyclerView.ViewHolder {
    RoundImageView imgUser;
    TextView tvName;
    TextView tvDate;
    ImageView imgMention;
    MessageWebView wvMessage;
    TextView tvSubject;
    LinearLayout layoutMessage;
    LinearLayout llShowPrevious;
    LinearLayout layoutDeleted;
    LinearLayout layoutFiles;
    private ImageView imgStatus;
    private ImageView imgMore;
    private TextView tvShowPrevious;
    ImageView imgEdit;
    LinearLayout layoutContent;
    LinearLayout layoutReaction;
    TextView tvImportance;
    TextView tvShowMore;
    /**
     * The listener and the parent message are read through this reference each time an event
     * fires, so replacing either on the adapter after construction takes effect without rebinding
     * the row.
     */
    final ReplyChatAdapter adapter;

    MessageViewHolder(final ReplyChatAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imgUser = itemView.findViewById(R.id.img_user);
        imgStatus = itemView.findViewById(R.id.img_status);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        imgMention = itemView.findViewById(R.id.img_mention);
        imgMore = itemView.findViewById(R.id.img_more);
        wvMessage = itemView.findViewById(R.id.wv_message);
        layoutMessage = itemView.findViewById(R.id.layout_message);
        llShowPrevious = itemView.findViewById(R.id.ll_show_previous);
        tvShowPrevious = itemView.findViewById(R.id.tv_show_previous);
        layoutDeleted = itemView.findViewById(R.id.layout_deleted);
        layoutFiles = itemView.findViewById(R.id.layout_files);
        imgEdit = itemView.findViewById(R.id.img_edit);
        layoutReaction = itemView.findViewById(R.id.layout_reactions);
        tvImportance = itemView.findViewById(R.id.tv_important);
        tvSubject = itemView.findViewById(R.id.tv_subject);
        // Only methods marked @JavascriptInterface can be called from page script, as
        // AndroidFunction.clickLinkWebView(url) and AndroidFunction.clickMention(name).
        wvMessage.addJavascriptInterface(new Object() {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void clickLinkWebView(String url) {
                // With no listener set, link taps are dropped; otherwise the link is reported
                // together with the parent message, since this row shows only that message.
                if (adapter.iOnClickItemChat != null)
                    adapter.iOnClickItemChat.openLink(adapter.mstMessage, url);
            }

            @JavascriptInterface
            @SuppressWarnings("unused")
            public void clickMention(String name) {
                if (adapter.iOnClickItemChat != null)
                    adapter.iOnClickItemChat.clickMention(name);
            }
        }, "AndroidFunction");
        layoutContent = itemView.findViewById(R.id.layout_content);
        tvShowMore = itemView.findViewById(R.id.tv_show_less_more);

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder that is being removed or is not laid out yet reports NO_POSITION, and
                // the tap is ignored.
                if (getLayoutPosition() == RecyclerView.NO_POSITION)
                    return;
                if (adapter.iOnClickItemChat == null)
                    return;
                adapter.iOnClickItemChat.clickMore(adapter.mstMessage);
            }
        });

        tvShowPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLayoutPosition() == RecyclerView.NO_POSITION)
                    return;
                if (adapter.iOnClickItemChat == null)
                    return;
                adapter.iOnClickItemChat.onClickShowPrevious();
            }
        });

        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLayoutPosition() == RecyclerView.NO_POSITION)
                    return;
                // The expanded state lives on the message rather than on the view, so it survives
                // view recycling; notifyItemChanged makes the adapter rebind the row with the
                // flipped flag.
                adapter.mstMessage.setExpanded(!adapter.mstMessage.isExpanded());
                // The parent message is always shown at position 0.
                adapter.notifyItemChanged(0);
            }
        });
    }
}
