/*
 * Holds the views of one chat row, which has a parent message section and a section for its latest
 * reply. The constructor looks each view up by id, registers a JavaScript bridge on each of the
 * two WebViews and attaches a click listener to the interactive views. Every bridge and listener
 * keeps this holder and reaches the shared adapter through the adapter field. At click time each
 * one reads the holder's position, indexes the adapter's listData with it and, in most cases,
 * calls the adapter's iOnClickItemChat. The views are only looked up here; filling them with
 * message data is left to whoever binds the holder.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.views.RoundImageView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;
import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.IdRes;

class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by every listener and bridge through holder.adapter to reach listData, listTemp,
     * iOnClickItemChat and notifyItemChanged, so it must be set before any click can arrive.
     */
    ChatAdapter adapter;
    //region Parent
    MessageWebView myWebView;

    LinearLayout layoutChatReply;

    LinearLayout layoutReplyParent;
    TextView tvTotalReply;

    LinearLayout layoutMessage;
    TextView tvName;
    TextView tvDate;
    ImageView imgMention;
    RoundImageView imgUser;
    private ImageView imgStatus;
    private ImageView imgMore;

    LinearLayout layoutDelete;
    ImageView imgEdit;
    LinearLayout layoutContent;
    LinearLayout layoutReactions;
    LinearLayout layoutInfo;
    TextView tvShowLessMore;
    LinearLayout layoutFiles;
    TextView tvImportance;
    TextView tvSubject;

    //endregion Parent

    //region Child Message
    private LinearLayout layoutReplyChild;
    TextView tvNameReply;
    TextView tvDateReply;
    ImageView imgMentionReply;
    RoundImageView imgUserReply;
    private ImageView imgMoreReply;
    private ImageView imgStatusReply;

    LinearLayout layoutMessageReply;
    LinearLayout layoutDeletedReply;
    ImageView imgEditChild;
    MessageWebView myWebViewReply;
    LinearLayout layoutContentChild;
    LinearLayout layoutReactionsChild;
    TextView tvImportanceChild;
    LinearLayout layoutFilesChild;
    TextView tvShowLessMoreChild;
    //endregion Child Message

    MessageViewHolder(ChatAdapter chatAdapter, View itemView) {
        super(itemView);
        //region Message
        adapter = chatAdapter;
        // The inflated item layout must contain each id looked up below. Both WebViews, the two
        // reply layouts, both more icons, both show-more texts and the total-reply text are
        // dereferenced later in this constructor, so a missing one fails here with a null
        // dereference.
        myWebView = itemView.findViewById(IdRes.wv_message);

        layoutChatReply = itemView.findViewById(IdRes.layout_chat_reply);

        layoutReplyParent = itemView.findViewById(IdRes.layout_reply_parent);
        layoutReplyChild = itemView.findViewById(IdRes.layout_reply_child);
        layoutMessage = itemView.findViewById(IdRes.layout_message);

        tvTotalReply = itemView.findViewById(IdRes.tv_total_reply);

        tvName = itemView.findViewById(IdRes.tv_name);
        tvDate = itemView.findViewById(IdRes.tv_date);
        imgMention = itemView.findViewById(IdRes.img_mention);
        imgUser = itemView.findViewById(IdRes.img_user);
        imgMore = itemView.findViewById(IdRes.img_more);
        imgStatus = itemView.findViewById(IdRes.img_status);

        layoutDelete = itemView.findViewById(IdRes.layout_deleted);

        layoutInfo = itemView.findViewById(IdRes.layout_info);
        layoutFiles = itemView.findViewById(IdRes.layout_files);
        layoutContent = itemView.findViewById(IdRes.layout_content);
        tvShowLessMore = itemView.findViewById(IdRes.tv_show_less_more);
        imgEdit = itemView.findViewById(IdRes.img_edit);
        layoutReactions = itemView.findViewById(IdRes.layout_reactions);
        tvImportance = itemView.findViewById(IdRes.tv_important);
        tvSubject = itemView.findViewById(IdRes.tv_subject);

        //endregion Message

        //region Reply
        tvNameReply = itemView.findViewById(IdRes.tv_name_reply);
        tvDateReply = itemView.findViewById(IdRes.tv_date_reply);
        imgMoreReply = itemView.findViewById(IdRes.img_more_reply);
        imgUserReply = itemView.findViewById(IdRes.img_user_reply);
        imgStatusReply = itemView.findViewById(IdRes.img_status_reply);

        layoutMessageReply = itemView.findViewById(IdRes.layout_message_reply);
        layoutDeletedReply = itemView.findViewById(IdRes.layout_deleted_reply);
        imgMentionReply = itemView.findViewById(IdRes.img_mention_reply);
        imgEditChild = itemView.findViewById(IdRes.img_edit_reply);
        myWebViewReply = itemView.findViewById(IdRes.wv_message_reply);

        layoutContentChild = itemView.findViewById(IdRes.layout_content_child);
        layoutReactionsChild = itemView.findViewById(IdRes.layout_reactions_child);
        tvImportanceChild = itemView.findViewById(IdRes.tv_important_reply);
        layoutFilesChild = itemView.findViewById(IdRes.layout_files_child);
        tvShowLessMoreChild = itemView.findViewById(IdRes.tv_show_less_more_child);

        //endregion Reply

        myWebView.addJavascriptInterface(new MainWebInterface(this, chatAdapter),
                "AndroidFunction");
        // Each WebView gets its own bridge under the same name "AndroidFunction", so page script
        // calls the same functions in both. The main bridge opens links against the row item, and
        // the reply bridge against that item's latest child message.
        myWebViewReply.addJavascriptInterface(new ReplyWebInterface(this, chatAdapter),
                "AndroidFunction");
        // The reply background colour is applied once, when the holder is created, not on each
        // bind.
        myWebViewReply.setBackgroundColor(myWebView.getContext().getResources().getColor(ColorRes.chat_bgr_reply));

        //region listener
        layoutReplyParent.setOnClickListener(new ReplyParentClickListener(this, chatAdapter));
        // The parent reply area, the child reply area and the total-reply text all lead to
        // clickReply with the same row item.
        layoutReplyChild.setOnClickListener(new ReplyChildClickListener(this, chatAdapter));

        // Each more icon reports a different target: the parent icon passes only the row item, and
        // the reply icon also passes the item's latest child message.
        imgMore.setOnClickListener(new MoreClickListener(this, chatAdapter));
        imgMoreReply.setOnClickListener(new MoreReplyClickListener(this, chatAdapter));

        // Tapping the whole row only has an effect for items of the temporary-message type; on
        // other items the tap does nothing.
        itemView.setOnClickListener(new ResendClickListener(this, chatAdapter));
        // The show-more texts change only adapter data and then ask the adapter to rebind this
        // row, so the expanded state lives in the list item rather than in the views.
        tvShowLessMore.setOnClickListener(new ShowLessClickListener(this, chatAdapter));
        tvShowLessMoreChild.setOnClickListener(new ShowLessChildClickListener(this, chatAdapter));

        tvTotalReply.setOnClickListener(new TotalReplyClickListener(this, chatAdapter));
        //endregion listener
    }
}
