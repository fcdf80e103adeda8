/*
 * Binds a single reply thread into a RecyclerView: adapter position 0 always shows the parent
 * message held in mstMessage, and positions 1..n show listReplyMessages[position - 1]. Each bind
 * fills text, avatar, background, mention badge, attachments and reactions, rebuilding the
 * attachment and reaction rows from scratch. Temporary outgoing replies are built by
 * createTempMessage with negative string ids. updateMessTempFail, updateMessTempSuccess and
 * reSendTemp find those replies by id and notify at list index + 1 to skip the parent row.
 * setImageLoader, setApplication and setWidthScreen feed state that binding reads, so they are
 * meant to be called before rows are bound.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.MessageStatus;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.msteam.presentation.ui.chat2.ChatUtils;
import jp.selrerex.msteam.presentation.ui.chat2.FileTypeResolver;
import jp.selrerex.msteam.presentation.ui.chat2.MessageConverter;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebViewStyles;
import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.LocationImage;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.Reaction;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.DimenResources;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

public class ReplyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: PARENT_TYPE for position 0 only, CHILD_TYPE for
     * every reply row.
     */
    private static final int PARENT_TYPE = 1;
    private static final int CHILD_TYPE = 2;
    /**
     * Sentinel meaning "not found". getPositionTemp returns it, and addReaction compares the
     * reaction icon lookup against it.
     */
    private static final int NO_POSITION = -1;
    /**
     * Message bound at position 0, with its own expanded, deleted, mention and importance state.
     */
    ChatMessage2 mstMessage;
    /**
     * Replies kept as the reference passed in, not copied. The update, resend and remove methods
     * mutate this same list and then notify the matching adapter position.
     */
    List<ChatMessage> listReplyMessages;
    /**
     * Stored by setInterface. The click listener classes in this package are given the adapter
     * itself rather than this field.
     */
    ReplyChatListener iOnClickItemChat;
    /**
     * Dereferenced while binding any message whose user is non-null, so it must be set through
     * setImageLoader before such a row is bound.
     */
    private ImageLoader imageLoaderSpice;
    /**
     * Passed to FileTypeResolver to pick the icon for generic file attachments in addFile.
     */
    private SelrerexApplication application;
    /**
     * Read on every bind of the parent row to show or hide the "show previous" bar.
     */
    private boolean canShowPreviousReply;
    /**
     * Maps each temporary id created by createTempMessage to the TempMessage it was built from.
     */
    HashMap<String, TempMessage> listTemp = new HashMap<>();
    /**
     * Screen width in pixels from setWidthScreen. addFile subtracts dimen_40 from it to get the
     * width of card images.
     */
    private int screenWith;
    /**
     * Decremented before each use, so successive temporary ids are "-1", "-2", "-3" and stay
     * distinct within one adapter instance.
     */
    private int startTemp = 0;

    /**
     * Both arguments are kept by reference. The parent row always exists, so the list may be empty
     * but must not be null, since getItemCount calls size() on it.
     */
    public ReplyChatAdapter(List<ChatMessage> listReplyMessages, ChatMessage2 mstMessage) {
        this.listReplyMessages = listReplyMessages;
        this.mstMessage = mstMessage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PARENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.message_parent_layout, parent, false);
            return new MessageViewHolder(this, view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mst_item_chat_reply, parent, false);
            return new ReplyViewHolder(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // Pixel limit passed to the show-more layout listeners created below.
        int maxHeight = (int) context.getResources().getDimension(DimenResources.max_height_web_view);
        if (position == 0) {
            // Safe to cast because getItemViewType maps position 0 to PARENT_TYPE, whose holder
            // onCreateViewHolder builds as MessageViewHolder.
            final MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
            if (isCanShowPreviousReply()) {
                messageViewHolder.llShowPrevious.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.llShowPrevious.setVisibility(View.GONE);
            }
            // A deleted parent only shows the deleted placeholder. Every other view is filled only
            // in this branch.
            if (mstMessage.getIsDeleted() != MessageStatus.DELETED.getStatus()) {
                // The edited icon appears only when the modified string differs from the created
                // string.
                if (mstMessage.getCreated().equals(mstMessage.getModified())) {
                    messageViewHolder.imgEdit.setVisibility(View.GONE);
                } else {
                    messageViewHolder.imgEdit.setVisibility(View.VISIBLE);
                }
                messageViewHolder.layoutDeleted.setVisibility(View.GONE);
                messageViewHolder.layoutMessage.setVisibility(View.VISIBLE);
                // Restores the saved expanded state before the new content loads, then requests
                // layout so the height is recomputed for the recycled view.
                messageViewHolder.wvMessage.setExpanded(mstMessage.isExpanded());
                messageViewHolder.wvMessage.requestLayout();

                if (mstMessage.getUser() != null) {
                    imageLoaderSpice.displayImage(messageViewHolder.imgUser, mstMessage.getUser().getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
                }
                messageViewHolder.tvName.setText(mstMessage.getName());
                messageViewHolder.tvDate.setText(ChatUtils.convertTimeCreated(mstMessage.getCreated()));
                String content = MessageConverter.convertTagAt(mstMessage.getTextSpanned(), mstMessage.getMentionRes());
                // The converted message goes inside a body tag, and the style markup from
                // MessageWebViewStyles is appended after it before the string is loaded as UTF-8
                // HTML.
                content = "<body>" + content + "</body>";
                content = content + MessageWebViewStyles.getStyle();
                messageViewHolder.wvMessage.loadData(content, "text/html; charset=utf-8", "UTF-8");
                ViewTreeObserver vto = messageViewHolder.layoutContent.getViewTreeObserver();
                // A new global layout listener is added on every bind. It receives the holder and
                // maxHeight once layoutContent has been measured.
                vto.addOnGlobalLayoutListener(new ParentShowMoreListener(this, messageViewHolder, maxHeight));

                boolean checkMention = ChatUtils.checkHaveUser(mstMessage.getMentionRes());
                // Background priority: a user mention or importance uses chat_mention, the current
                // user's own message uses chat_message, and anything else is plain white. Own
                // messages are recognised by matching getUserId() against UserSession.
                if (checkMention || mstMessage.isImportance()) {
                    messageViewHolder.layoutMessage.setBackground(ContextCompat.getDrawable(messageViewHolder.layoutMessage.getContext(), DrawableRes2.chat_mention));
                } else {
                    Context contextMessage = messageViewHolder.layoutMessage.getContext();
                    if (mstMessage.getUserId().equals(UserSession.getUserId())) {
                        messageViewHolder.layoutMessage.setBackground(ContextCompat.getDrawable(contextMessage, DrawableRes2.chat_message));
                    } else {
                        messageViewHolder.layoutMessage.setBackgroundColor(Color.WHITE);
                    }
                }

                // Badge priority is user mention, then importance, then channel mention, then team
                // mention, otherwise hidden. The importance label shows only in the importance
                // branch, so a message with both a user mention and importance shows the mention
                // icon and no label.
                messageViewHolder.imgMention.setVisibility(View.VISIBLE);
                messageViewHolder.tvImportance.setVisibility(View.GONE);
                if (checkMention) {
                    messageViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(messageViewHolder.layoutMessage.getContext(), DrawableRes2.mention_user));
                } else if (mstMessage.isImportance()) {
                    messageViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(messageViewHolder.layoutMessage.getContext(), DrawableRes2.ic_importance_thread));
                    messageViewHolder.tvImportance.setVisibility(View.VISIBLE);
                } else if (ChatUtils.checkHaveOtherType(mstMessage.getMentionRes(), "channel")) {
                    messageViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(messageViewHolder.layoutMessage.getContext(), DrawableRes2.mention_channel));
                } else if (ChatUtils.checkHaveOtherType(mstMessage.getMentionRes(), "team")) {
                    messageViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(messageViewHolder.layoutMessage.getContext(), DrawableRes2.ic_mention_team_thread_mode));
                } else {
                    messageViewHolder.imgMention.setVisibility(View.GONE);
                }

                // Null and empty attachment lists both hide the files area. Otherwise addFile
                // clears and refills it.
                if (mstMessage.getAttachmentRes() != null && !mstMessage.getAttachmentRes().isEmpty()) {
                    messageViewHolder.layoutFiles.setVisibility(View.VISIBLE);
                    addFile(messageViewHolder.layoutFiles, mstMessage.getAttachmentRes());
                } else {
                    messageViewHolder.layoutFiles.setVisibility(View.GONE);
                }
                // Always called, because addReaction hides the row itself when the list is null or
                // empty.
                addReaction(messageViewHolder.layoutReaction, mstMessage.getReactionRes());
                if (TextUtils.isEmpty(mstMessage.getSubject())) {
                    messageViewHolder.tvSubject.setVisibility(View.GONE);
                } else {
                    messageViewHolder.tvSubject.setVisibility(View.VISIBLE);
                    messageViewHolder.tvSubject.setText(mstMessage.getSubject());
                }
            } else {
                // The deleted placeholder replaces the message area, and the rest of the recycled
                // holder is left untouched.
                messageViewHolder.layoutDeleted.setVisibility(View.VISIBLE);
                messageViewHolder.layoutMessage.setVisibility(View.GONE);
            }
        } else {
            final ReplyViewHolder replyViewHolder = (ReplyViewHolder) viewHolder;
            // Shifted by one because position 0 is the parent, so position 1 shows
            // listReplyMessages[0].
            final ChatMessage chatMessageChild = listReplyMessages.get(position - 1);
            if (chatMessageChild.getIsDeleted() != MessageStatus.DELETED.getStatus()) {
                replyViewHolder.layoutDeletedChild.setVisibility(View.GONE);
                replyViewHolder.layoutMessageReply.setVisibility(View.VISIBLE);
                // Reply rows read their expanded state from isExpandedParent().
                replyViewHolder.myWebViewReply.setExpanded(chatMessageChild.isExpandedParent());
                replyViewHolder.myWebViewReply.requestLayout();

                // 999: temporary message still sending, 9999: temporary message whose sending failed
                if (chatMessageChild.type == 999 || chatMessageChild.type == 9999) {
                    // For temporary replies the date line is replaced by a "sending" or "send
                    // failed" string. Failed sends also switch the text colour to
                    // chat_color_mention, and the edited icon is always hidden.
                    replyViewHolder.tvDateReply.setText(ResourceUtils.getString(replyViewHolder.tvDateReply.getContext(),
                            chatMessageChild.getType() == 999 ? StringRes2.sending : StringRes2.send_failed));
                    replyViewHolder.tvDateReply.setTextColor(replyViewHolder.tvDateReply.getContext().getResources().getColor(chatMessageChild.getType() == 999 ? ColorRes.chat_date_color : ColorRes.chat_color_mention));
                    replyViewHolder.imgEditChild.setVisibility(View.GONE);
                } else {
                    // Real replies show the formatted creation time. The date colour is reset here
                    // because a recycled holder may have shown a failed temporary message.
                    replyViewHolder.tvDateReply.setText(ChatUtils.convertTimeCreated(chatMessageChild.getCreated()));
                    replyViewHolder.tvDateReply.setTextColor(replyViewHolder.tvDateReply.getContext().getResources().getColor(ColorRes.chat_date_color));
                    if (chatMessageChild.getCreated().equals(chatMessageChild.getModified())) {
                        replyViewHolder.imgEditChild.setVisibility(View.GONE);
                    } else {
                        replyViewHolder.imgEditChild.setVisibility(View.VISIBLE);
                    }
                }

                String content = MessageConverter.convertTagAt(chatMessageChild.getTextSpanned(), chatMessageChild.getMentionRes());
                content = "<body>" + content + "</body>";
                content = content + MessageWebViewStyles.getStyle();
                replyViewHolder.myWebViewReply.loadData(content, "text/html; charset=utf-8", "UTF-8");

                ViewTreeObserver vto = replyViewHolder.layoutContentChild.getViewTreeObserver();
                // The show-more listener also receives the ChatMessage being bound, unlike the
                // parent listener.
                vto.addOnGlobalLayoutListener(new ChildShowMoreListener(this, replyViewHolder, maxHeight, chatMessageChild));

                if (chatMessageChild.getUser() != null) {
                    imageLoaderSpice.displayImage(replyViewHolder.imgUserReply, chatMessageChild.getUser().getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
                }
                replyViewHolder.tvNameReply.setText(chatMessageChild.getName());

                boolean checkMention = ChatUtils.checkHaveUser(chatMessageChild.getMentionRes());
                if (checkMention || chatMessageChild.isImportance()) {
                    // Same priority as the parent row but with the reply drawables. Other users'
                    // plain replies use the chat_bgr_reply colour instead of white.
                    replyViewHolder.layoutMessageReply.setBackground(ContextCompat.getDrawable(replyViewHolder.layoutMessageReply.getContext(), DrawableRes2.chat_reply_my_mention));
                } else {
                    Context contextMessage = replyViewHolder.layoutMessageReply.getContext();
                    if (chatMessageChild.getUserId().equals(UserSession.getUserId())) {
                        replyViewHolder.layoutMessageReply.setBackground(ContextCompat.getDrawable(contextMessage, DrawableRes2.chat_reply_my_message));
                    } else {
                        replyViewHolder.layoutMessageReply.setBackgroundColor(ContextCompat.getColor(replyViewHolder.layoutMessageReply.getContext(), ColorRes.chat_bgr_reply));
                    }
                }

                replyViewHolder.imgMentionReply.setVisibility(View.VISIBLE);
                replyViewHolder.tvImportanceChild.setVisibility(View.GONE);
                // Same badge order as the parent row: user mention, importance (with label),
                // channel, team, none.
                if (checkMention) {
                    replyViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(replyViewHolder.layoutMessageReply.getContext(), DrawableRes2.mention_user));
                } else if (chatMessageChild.isImportance()) {
                    replyViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(replyViewHolder.layoutMessageReply.getContext(), DrawableRes2.ic_importance_thread));
                    replyViewHolder.tvImportanceChild.setVisibility(View.VISIBLE);
                } else if (ChatUtils.checkHaveOtherType(chatMessageChild.getMentionRes(), "channel")) {
                    replyViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(replyViewHolder.layoutMessageReply.getContext(), DrawableRes2.mention_channel));
                } else if (ChatUtils.checkHaveOtherType(chatMessageChild.getMentionRes(), "team")) {
                    replyViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(replyViewHolder.layoutMessageReply.getContext(), DrawableRes2.ic_mention_team_thread_mode));
                } else {
                    replyViewHolder.imgMentionReply.setVisibility(View.GONE);
                }

                if (chatMessageChild.getAttachmentRes() != null && !chatMessageChild.getAttachmentRes().isEmpty()) {
                    replyViewHolder.layoutFilesChild.setVisibility(View.VISIBLE);
                    addFile(replyViewHolder.layoutFilesChild, chatMessageChild.getAttachmentRes());
                } else {
                    replyViewHolder.layoutFilesChild.setVisibility(View.GONE);
                }
                addReaction(replyViewHolder.layoutReactionsChild, chatMessageChild.getReactionRes());
            } else {
                // Deleted replies show only the deleted placeholder.
                replyViewHolder.layoutDeletedChild.setVisibility(View.VISIBLE);
                replyViewHolder.layoutMessageReply.setVisibility(View.GONE);
            }
        }
    }

    public boolean isCanShowPreviousReply() {
        return canShowPreviousReply;
    }

    /**
     * Rebuilds the given container with one inflated view per attachment, chosen by its MIME type
     * string. Entries with a null type are skipped and add no view.
     */
    private void addFile(LinearLayout linearLayout, final List<MSTAttachmentRes> listFiles) {
        linearLayout.removeAllViews();
        for (int i = 0; i < listFiles.size(); i++) {
            LinearLayout itemView;
            ImageView imgFile;
            TextView tvNameFile;

            final MSTAttachmentRes mstAttachmentRes = listFiles.get(i);

            if (mstAttachmentRes.getType() == null) continue;
            AttachmentContent content = mstAttachmentRes.getContent();
            LayoutInflater inflater = (LayoutInflater) linearLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Card image width. For example, if screenWith is 1080 and dimen_40 resolves to 120
            // px, width is 960.
            int width = (int) (screenWith - linearLayout.getContext().getResources().getDimension(DimenResources.dimen_40));
            // Adaptive card: shows an image and text taken from the card's body objects.
            if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.adaptive")) {
                itemView = (LinearLayout) inflater.inflate(LayoutIds.layout_location_chat, null);
                ImageView imgLocation = (ImageView) itemView.findViewById(IdRes.img_location);
                TextView tvShortName = (TextView) itemView.findViewById(IdRes.tv_short_name);
                TextView tvFullName = (TextView) itemView.findViewById(IdRes.tv_full_name);

                // With null content the inflated view is still added, with no image, text or click
                // listener. A null or empty body list instead skips adding any view for this
                // attachment.
                if (content != null) {
                    List<LocationImage> listObject = content.getBodyObject();
                    if (listObject == null) continue;
                    if (listObject.isEmpty()) continue;
                    LocationImage objectImage = null;
                    LocationImage objectText = null;
                    // Types are compared in lower case. If several objects share a type, the last
                    // one in the list is kept.
                    for (LocationImage locationImage : listObject) {
                        if (locationImage.getType().toLowerCase().equals("image")) {
                            objectImage = locationImage;
                        } else if (locationImage.getType().toLowerCase().equals("textblock")) {
                            objectText = locationImage;
                        }
                    }
                    if (objectImage != null) {
                        String url = content.getUrlDecode(objectImage.getUrl());
                        if (!TextUtils.isEmpty(url)) {
                            // scale[0] is read as the image width and scale[1] as its height. For
                            // example, {"4","3"} with width 960 gives 3 * 960 / 4 = 720 in integer
                            // arithmetic. A null scale keeps the layout's own size.
                            String[] scale = content.getScalePhoto(url);
                            if (scale != null) {
                                int heightImage = (Integer.valueOf(scale[1]) * width) / Integer.valueOf(scale[0]);
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(width, heightImage));
                            }
                            RequestOptions requestOptions = new RequestOptions()
                                    .centerCrop();
                            Glide.with(imgLocation.getContext())
                                    .load(url)
                                    .apply(requestOptions)
                                    .into(imgLocation);
                        }
                    }
                    // When a text block exists, its text fills the full-name view and the
                    // short-name view is hidden.
                    if (objectText != null) {
                        tvFullName.setText(objectText.getText());
                        tvShortName.setVisibility(View.GONE);
                    }
                    final LocationImage finalObjectImage = objectImage;
                    // The listener gets the image object, which may be null when the body had no
                    // image entry.
                    itemView.setOnClickListener(new LocationImageClickListener(this, finalObjectImage, content));
                }
            } else if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.hero")) {
                itemView = (LinearLayout) inflater.inflate(LayoutIds.layout_location_chat, null);
                ImageView imgLocation = (ImageView) itemView.findViewById(IdRes.img_location);
                TextView tvShortName = (TextView) itemView.findViewById(IdRes.tv_short_name);
                TextView tvFullName = (TextView) itemView.findViewById(IdRes.tv_full_name);

                if (content != null) {
                    tvFullName.setText(content.getTitle());
                    tvShortName.setText(content.getSubTitle());

                    if (!TextUtils.isEmpty(content.getUrlPlace())) {
                        String[] scale = content.getScalePhotoPlace();
                        if (scale != null) {
                            int heightImage = (Integer.valueOf(scale[1]) * width) / Integer.valueOf(scale[0]);
                            imgLocation.setLayoutParams(new LinearLayout.LayoutParams(width, heightImage));
                        } else {
                            // With no scale the image falls back to a 16:9 box, so width 960 gives
                            // a height of 540.
                            imgLocation.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.5625)));
                        }
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop();
                        Glide.with(imgLocation.getContext())
                                .load(content.getUrlPlace())
                                .apply(requestOptions)
                                .into(imgLocation);
                    }
                    itemView.setOnClickListener(new LocationPlaceClickListener(this, content));
                }
            } else if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.audio")) {
                itemView = (LinearLayout) inflater.inflate(LayoutIds.layout_audio_chat, null);
                TextView tvDuration = (TextView) itemView.findViewById(IdRes.tv_duration);
                Button btnPlay = (Button) itemView.findViewById(IdRes.btn_play);
                if (content != null) {
                    tvDuration.setText(content.getDurationAudio());
                }
                btnPlay.setOnClickListener(new AudioClickListener(this, mstAttachmentRes));
            } else {
                // Any other type is shown as a generic file row with an icon chosen from the file
                // name, and a click listener for the attachment.
                itemView = (LinearLayout) inflater.inflate(LayoutIds.layout_file, null);
                imgFile = (ImageView) itemView.findViewById(IdRes.img_file);
                tvNameFile = (TextView) itemView.findViewById(IdRes.tv_name_file);
                imgFile.setImageResource(FileTypeResolver.geResourceId(mstAttachmentRes.getName(), application));
                tvNameFile.setText(mstAttachmentRes.getName());
                itemView.setOnClickListener(new FileClickListener(this, mstAttachmentRes));

            }
            // Reached by every branch except the continue paths above.
            linearLayout.addView(itemView);
        }
    }

    /**
     * A null or empty list hides the row without clearing it. Otherwise the row is cleared, shown,
     * and refilled with one view per reaction.
     */
    private void addReaction(LinearLayout linearLayout, List<Reaction> listReaction) {
        if (listReaction == null || listReaction.isEmpty()) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.VISIBLE);
            for (final Reaction reaction : listReaction) {
                LayoutInflater inflater = (LayoutInflater) linearLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout itemView = (LinearLayout) inflater.inflate(LayoutIds.layout_reactions, null);
                ImageView imgReaction = (ImageView) itemView.findViewById(IdRes.img_reaction);
                TextView tvReactionCount = (TextView) itemView.findViewById(IdRes.tv_count_reaction);
                tvReactionCount.setText(reaction.getCount());
                // The icon is set only when the lookup does not return NO_POSITION. Otherwise the
                // layout's default image stays.
                if (ChatUtils.getReactionIcon(reaction.getReactionType()) != NO_POSITION) {
                    imgReaction.setImageResource(ChatUtils.getReactionIcon(reaction.getReactionType()));
                }
                linearLayout.addView(itemView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return PARENT_TYPE;
        } else {
            return CHILD_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return listReplyMessages.size() + 1;
    }

    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    public void setImageLoader(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    public void setInterface(ReplyChatListener iOnClickItemChat) {
        this.iOnClickItemChat = iOnClickItemChat;
    }

    public void setCanShowPreviousReply(boolean canShowPreviousReply) {
        this.canShowPreviousReply = canShowPreviousReply;
    }

    /**
     * Linear search by id that returns the first matching list index, or NO_POSITION. Callers add
     * 1 to turn it into an adapter position.
     */
    private int getPositionTemp(List<ChatMessage> listMsg, String id) {
        for (int i = 0; i < listMsg.size(); i++) {
            if (listMsg.get(i).getId().equals(id)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    /**
     * Looks up the reply whose id equals the given message's id, marks it as failed (9999) and
     * rebinds it, so its date line switches to the failed text. Does nothing if the id is absent.
     */
    public void updateMessTempFail(ChatMessage2 mstMessage) {
        int position = getPositionTemp(listReplyMessages, mstMessage.getId());
        if (position != NO_POSITION) {
            // 9999 marks a temporary message whose sending failed
            listReplyMessages.get(position).setType(9999);
            notifyItemChanged(position + 1);
        }
    }

    /**
     * Replaces the temporary entry whose id matches mstMessage in place with the delivered
     * chatMessage, then rebinds that row.
     */
    public void updateMessTempSuccess(ChatMessage chatMessage, ChatMessage2 mstMessage) {
        int position = getPositionTemp(listReplyMessages, mstMessage.getId());
        if (position != NO_POSITION) {
            listReplyMessages.set(position, chatMessage);
            notifyItemChanged(position + 1);
        }
    }

    @Nullable
    public ChatMessage createTempMessage(TempMessage tempMessage, int type) {

        if (type == 1) {
            ChatMessage chatMessage = new ChatMessage();
            try {
                // If encryption throws, the exception is printed and the message is still
                // returned, with its text left unset.
                chatMessage.setText(CryptoHelper.encryptJN(tempMessage.getMessShow()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 999 marks a temporary message that is still being sent
            chatMessage.type = 999;
            boolean isYou = true;
            chatMessage.isMe = isYou;
            chatMessage.setFirstName(UserSession.getUser().firstname);
            chatMessage.setLastName(UserSession.getUser().lastname);
            chatMessage.setUser(UserSession.getUser());
            chatMessage.setUserId(UserSession.getUserId());
            // Creation time is the current epoch time in seconds, cast to int and stored as a
            // string.
            chatMessage.created = String.valueOf((int) (System.currentTimeMillis() / 1000L));
            startTemp--;
            chatMessage.id = String.valueOf(startTemp);
            // Records the original TempMessage under the new negative id.
            listTemp.put(chatMessage.id, tempMessage);

            return chatMessage;
        }
        return null;
    }

    /**
     * Read by addFile only when rows are bound, so rows bound before this call keep their older
     * widths.
     */
    public void setWidthScreen(int widthScreen) {
        screenWith = widthScreen;
    }

    /**
     * Removes the reply whose id matches the given message and notifies removal at list index + 1.
     * Does nothing when no reply has that id.
     */
    public void reSendTemp(final ChatMessage chatMessage) {
        int position = getPositionTemp(listReplyMessages, chatMessage.getId());
        if (position != NO_POSITION) {
            listReplyMessages.remove(position);
            notifyItemRemoved(position + 1);
        }

    }

}
