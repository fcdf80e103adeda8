/*
 * Holds the views of one chat row, which carries two parallel view sets: the unsuffixed one and
 * the one whose fields end in Other. Each set has a web view body, a show more/less toggle, files,
 * reactions, a deleted marker and a content area. The constructor looks every view up once, then
 * wires both web views to JavaScript bridges and attaches the click listeners. These listeners
 * read the row position at click time rather than capturing a message, so they stay valid as the
 * holder is recycled for other rows.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;

class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared with every listener and bridge created here, which reach the list data and the click
     * callback through holder.adapter.
     */
    final ChatTimelineAdapter adapter;

    /**
     * Day header views, which have no Other counterpart.
     */
    LinearLayout layoutTimeDay;
    TextView tvTimeDay;
    TextView tvTime;
    ImageView imgEdit;
    ImageView imgMention;
    MessageWebView webView;
    TextView tvTotalReply;
    TextView tvShowLessMore;
    LinearLayout layoutFiles;
    LinearLayout layoutDeleted;
    FrameLayout layoutChat;
    LinearLayout layoutContent;
    LinearLayout layoutWebView;
    LinearLayout layoutReactions;
    TextView tvSubject;
    TextView tvImportance;
    /**
     * Only the Other set has user image and name views.
     */
    ImageView imgUserOther;
    TextView tvNameOther;
    TextView tvTimeOther;
    ImageView imgEditOther;
    ImageView imgMentionOther;
    MessageWebView webViewOther;
    TextView tvTotalReplyOther;
    TextView tvShowLessMoreOther;
    LinearLayout layoutFilesOther;
    LinearLayout layoutDeletedOther;
    ConstraintLayout layoutChatOther;
    LinearLayout layoutContentOther;
    LinearLayout layoutWebViewOther;
    LinearLayout layoutReactionsOther;
    TextView tvImportanceOther;
    TextView tvSubjectOther;

    /**
     * findViewById returns null for an id missing from the inflated layout. Both web views, both
     * toggles and both content areas are dereferenced below, so the layout must contain all of
     * them.
     */
    MessageViewHolder(ChatTimelineAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        layoutTimeDay = itemView.findViewById(IdRes.layout_time_day);
        tvTimeDay = itemView.findViewById(IdRes.tv_time_day);

        tvTime = itemView.findViewById(IdRes.tv_time);
        imgEdit = itemView.findViewById(IdRes.img_edit);
        imgMention = itemView.findViewById(IdRes.img_mention);
        webView = itemView.findViewById(IdRes.wv_content);
        tvTotalReply = itemView.findViewById(IdRes.tv_reply);
        tvShowLessMore = itemView.findViewById(IdRes.tv_show_less_more);

        layoutFiles = itemView.findViewById(IdRes.layout_files);
        layoutDeleted = itemView.findViewById(IdRes.layout_deleted);
        layoutChat = itemView.findViewById(IdRes.layout_chat);
        layoutContent = itemView.findViewById(IdRes.layout_content);
        layoutWebView = itemView.findViewById(IdRes.layout_web_view);
        layoutReactions = itemView.findViewById(IdRes.layout_reactions);
        tvSubject = itemView.findViewById(IdRes.tv_subject);
        tvImportance = itemView.findViewById(IdRes.tv_important);

        imgUserOther = itemView.findViewById(IdRes.img_user_other);
        tvNameOther = itemView.findViewById(IdRes.tv_name_other);
        tvTimeOther = itemView.findViewById(IdRes.tv_time_other);
        imgEditOther = itemView.findViewById(IdRes.img_edit_other);
        imgMentionOther = itemView.findViewById(IdRes.img_mention_other);
        webViewOther = itemView.findViewById(IdRes.wv_content_other);
        tvTotalReplyOther = itemView.findViewById(IdRes.tv_reply_other);
        tvShowLessMoreOther = itemView.findViewById(IdRes.tv_show_less_more_other);

        layoutFilesOther = itemView.findViewById(IdRes.layout_files_other);
        layoutDeletedOther = itemView.findViewById(IdRes.layout_deleted_other);
        layoutChatOther = itemView.findViewById(IdRes.layout_chat_other);
        layoutContentOther = itemView.findViewById(IdRes.layout_content_other);
        layoutWebViewOther = itemView.findViewById(IdRes.layout_web_view_other);
        layoutReactionsOther = itemView.findViewById(IdRes.layout_reactions_other);
        tvImportanceOther = itemView.findViewById(IdRes.tv_important_other);
        tvSubjectOther = itemView.findViewById(IdRes.tv_subject_other);

        // Exposes each bridge to page JavaScript under the name AndroidFunction. Only methods
        // marked @JavascriptInterface can be called, and they run on a WebView background thread
        // rather than the main thread.
        webView.addJavascriptInterface(new WebViewBridge(MessageViewHolder.this, adapter), "AndroidFunction");
        webViewOther.addJavascriptInterface(new OtherWebViewBridge(MessageViewHolder.this, adapter), "AndroidFunction");
        // The Other body gets the chat_bgr_reply colour behind its page content.
        webViewOther.setBackgroundColor(webView.getContext().getResources().getColor(ColorRes.chat_bgr_reply));
        // Each listener is created once per holder, not once per bind.
        tvShowLessMore.setOnClickListener(new ExpandParentClickListener(MessageViewHolder.this, adapter));
        tvShowLessMoreOther.setOnClickListener(new ExpandOtherParentClickListener(MessageViewHolder.this, adapter));
        layoutContentOther.setOnClickListener(new ContentOtherClickListener(MessageViewHolder.this, adapter));
        layoutContent.setOnClickListener(new ContentClickListener(MessageViewHolder.this, adapter));
    }

}
