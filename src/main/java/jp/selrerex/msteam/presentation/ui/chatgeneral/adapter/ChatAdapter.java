/*
 * Binds a list of ChatMessage objects into RecyclerView rows built from the single mst_item_chat
 * layout. Each row shows the parent message as HTML in a web view, along with its attachments,
 * reactions, mention or importance marker and reply count. It also previews the latest reply,
 * rendered the same way. The image loader, screen width, application and click listener come in
 * through setters rather than the constructor; the image loader is dereferenced when binding any
 * message with a user, so it has to be set before the first bind. Outgoing messages start as
 * temporary rows from createTempMessage. The caller inserts those rows, and updateMessTempSuccess,
 * updateMessTempFail and reSendTemp later find them by id to replace, mark or drop them. The
 * show-more/show-less labels are decided after layout by the nested global-layout listeners,
 * because heights are unknown during binding.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.imageloader.ImageLoader;
import jp.selrerex.businesschat.utils.DeleteStatus;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.msteam.presentation.ui.chat2.FileTypeResolver;
import jp.selrerex.msteam.presentation.ui.chat2.ChatUtils;
import jp.selrerex.msteam.presentation.ui.chat2.MessageConverter;
import jp.selrerex.msteam.presentation.ui.chat2.ResourceUtils;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebViewStyles;
import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.DimenResources;
import jp.selrerex.common.resources.DrawableRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.common.resources.StringRes;
import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.LocationImage;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.TempMessage;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.Reaction;

public class ChatAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    /**
     * The adapter's only data source, held by reference. getItemCount treats null as empty, but
     * onBindViewHolder and the temp-message methods index it directly.
     */
    List<ChatMessage> listData;
    /**
     * Maps each generated temporary id to the TempMessage it was built from. It is filled only by
     * createTempMessage.
     */
    HashMap<String, TempMessage> listTemp = new HashMap<>();
    /**
     * The inline click handlers built in addFile call this without a null check, so it must be set
     * before an attachment is tapped. The nested listener classes skip the call while it is null.
     */
    ChatClickListener iOnClickItemChat;
    private ImageLoader imageLoaderSpice;
    private SelrerexApplication application;
    /**
     * Pixel width that addFile uses to size map images, after subtracting dimen_40. It stays 0
     * until setWidthScreen is called.
     */
    private int screenWith;
    /**
     * Sentinel that getPositionTemp returns when no row has the requested id.
     */
    private final int NO_POSITION = -1;

    /**
     * The list is stored as given, not copied, so the caller's list and the adapter's rows are the
     * same object.
     */
    public ChatAdapter(List<ChatMessage> listData) {
        this.listData = listData;
    }

    @Override
    @NonNull
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutIds.mst_item_chat, viewGroup, false);
        return new MessageViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, int position) {
        final ChatMessage message = listData.get(position);

        // getDimension returns float pixels, and the cast truncates them. The same value is the
        // overflow threshold for both the parent and the reply show-more listeners.
        final int maxHeightVisible = (int) holder.myWebView.getContext().getResources().getDimension(DimenResources.max_height_web_view);
        final ChatMessage2 childMessageLatest;
        // A deleted parent hides its body, info, files and reactions and shows layoutDelete
        // instead. The avatar, name, background, marker and reply sections below are still bound.
        if (message.getIsDeleted() == DeleteStatus.DELETED.getStatus()) {
            holder.myWebView.setVisibility(View.GONE);
            holder.layoutInfo.setVisibility(View.GONE);
            holder.layoutDelete.setVisibility(View.VISIBLE);
            holder.layoutFiles.setVisibility(View.GONE);
            holder.layoutReactions.setVisibility(View.GONE);

        } else {
            holder.myWebView.setVisibility(View.VISIBLE);
            // The expanded flag is applied first and a relayout requested, so the height the
            // listener measures reflects the current expanded state.
            holder.myWebView.setExpanded(message.isExpandedParent());
            holder.myWebView.requestLayout();
            holder.layoutInfo.setVisibility(View.VISIBLE);
            holder.layoutDelete.setVisibility(View.GONE);

            // Rows are recycled, so the subject view is explicitly hidden when there is no subject
            // rather than left as it was.
            if (TextUtils.isEmpty(message.getSubject())) {
                holder.tvSubject.setVisibility(View.GONE);
            } else {
                holder.tvSubject.setVisibility(View.VISIBLE);
                holder.tvSubject.setText(message.getSubject());
            }

            // Turns the spanned text and its mentions into the HTML body that the web view loads
            // below.
            String messageConverted = MessageConverter.convertTagAt(message.getTextSpanned(), message.getMentionRes());

            // 999: temp message still sending, 9999: temp message that failed to send
            if (message.getType() == 999 || message.getType() == 9999) {
                // The sending state gets the normal date colour, and the failed state reuses the
                // mention colour for its label. Temporary rows never show the edit icon.
                holder.tvDate.setText(ResourceUtils.getString(holder.tvDate.getContext(), message.getType() == 999 ? StringRes.sending : StringRes.send_failed));
                holder.tvDate.setTextColor(message.getType() == 999 ? holder.tvDate.getContext().getResources().getColor(ColorRes.chat_date_color) : holder.tvDate.getContext().getResources().getColor(ColorRes.chat_color_mention));
                holder.imgEdit.setVisibility(View.GONE);
            } else {
                holder.tvDate.setText(ChatUtils.convertTimeCreated(message.getCreated()));
                holder.tvDate.setTextColor(holder.tvDate.getContext().getResources().getColor(ColorRes.chat_date_color));
                // The edit icon appears only when the modified stamp differs from the created
                // stamp.
                holder.imgEdit.setVisibility(message.getCreated().equals(message.getModified()) ? View.GONE : View.VISIBLE);
            }

            String css = MessageWebViewStyles.getStyle();
            // The stylesheet is appended after the closing body tag. The content is declared as
            // UTF-8 HTML.
            holder.myWebView.loadData("<body>" + messageConverted + "</body>" + css, "text/html; charset=utf-8", "UTF-8");

            if (message.getAttachmentRes() != null && !message.getAttachmentRes().isEmpty()) {
                holder.layoutFiles.setVisibility(View.VISIBLE);
                // addFile clears the container before adding, so rebinding a recycled row does not
                // duplicate attachments.
                addFile(holder.layoutFiles, message.getAttachmentRes());
            } else {
                holder.layoutFiles.setVisibility(View.GONE);
            }

            // addReaction hides the container itself for a null or empty list, so no check is
            // needed here.
            addReaction(holder.layoutReactions, message.getReactionRes());

            // The overflow check depends on the measured height of layoutContent, which exists
            // only after layout, so it runs in a global-layout listener instead of here.
            holder.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ParentShowMoreListener(this, holder, maxHeightVisible, message));
        }


        if (message != null && message.getUser() != null)
            imageLoaderSpice.displayImage(holder.imgUser, message.getUser().getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
        holder.tvName.setText(message.getName());

        childMessageLatest = message.getChildMessageLatest();

        // Background priority: a user mention or importance gets chat_mention, then the current
        // user's own non-deleted message gets chat_message, and everything else is white.
        if (ChatUtils.checkHaveUser(message.getMentionRes()) || message.isImportance()) {
            holder.layoutMessage.setBackground(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.chat_mention));
        } else {
            // Requiring the EXITS status means the current user's deleted messages fall through to
            // the white background.
            if (message.getUserId() != null && message.getUserId().equals(UserSession.getUserId()) && message.getIsDeleted() == DeleteStatus.EXITS.getStatus()) {
                holder.layoutMessage.setBackground(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.chat_message));
            } else {
                holder.layoutMessage.setBackgroundColor(Color.WHITE);
            }
        }

        // The marker is reset to visible and the importance label to gone on every bind, because a
        // recycled row may carry the previous message's state.
        holder.imgMention.setVisibility(View.VISIBLE);
        holder.tvImportance.setVisibility(View.GONE);
        // Marker priority: user mention, then importance (which also shows tvImportance), then a
        // channel mention, then a team mention; otherwise the marker is hidden.
        if (ChatUtils.checkHaveUser(message.getMentionRes())) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.mention_user));
        } else if (message.isImportance()) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.ic_importance_thread));
            holder.tvImportance.setVisibility(View.VISIBLE);
        } else if (ChatUtils.checkHaveOtherType(message.getMentionRes(), "channel")) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.mention_channel));
        } else if (ChatUtils.checkHaveOtherType(message.getMentionRes(), "team")) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.ic_mention_team_thread_mode));
        } else {
            holder.imgMention.setVisibility(View.GONE);
        }

        // The count excludes one child. For example, 5 children give 4 and show "4 replies", while
        // 2 children give 1 and hide the label. From 10 upward, the more_ten_replies text is shown
        // instead of the number.
        int replyTotal = message.getNumberOfChild() - 1;
        if (replyTotal <= 1) {
            holder.tvTotalReply.setVisibility(View.GONE);
        } else {
            holder.tvTotalReply.setVisibility(View.VISIBLE);
            holder.tvTotalReply.setText((replyTotal >= 10 ? ResourceUtils.getString(holder.tvTotalReply.getContext(), StringRes.more_ten_replies) : replyTotal) + " " + ResourceUtils.getString(holder.tvTotalReply.getContext(), StringRes.replies));
        }
        // Temporary rows show neither reply area. A message with no latest reply shows only the
        // reply-parent layout, and otherwise the latest reply is previewed.
        if (message.getType() == 999 || message.getType() == 9999) {
            holder.layoutChatReply.setVisibility(View.GONE);
            holder.layoutReplyParent.setVisibility(View.GONE);
        } else if (childMessageLatest == null) {
            holder.layoutChatReply.setVisibility(View.GONE);
            holder.layoutReplyParent.setVisibility(View.VISIBLE);
        } else {
            holder.layoutChatReply.setVisibility(View.VISIBLE);
            holder.layoutReplyParent.setVisibility(View.GONE);

            // A deleted latest reply shows only its deleted placeholder. None of its content,
            // files or reactions are bound.
            if (childMessageLatest.getIsDeleted() == DeleteStatus.DELETED.getStatus()) {
                holder.layoutDeletedReply.setVisibility(View.VISIBLE);
                holder.layoutMessageReply.setVisibility(View.GONE);
            } else {
                holder.imgEditChild.setVisibility(childMessageLatest.getCreated().equals(childMessageLatest.getModified()) ? View.GONE : View.VISIBLE);
                holder.layoutDeletedReply.setVisibility(View.GONE);
                holder.layoutMessageReply.setVisibility(View.VISIBLE);

                // The reply uses the same pattern as the parent: set the expanded state, then
                // relayout so its listener measures the right height.
                holder.myWebViewReply.setExpanded(childMessageLatest.isExpanded());
                holder.myWebViewReply.requestLayout();
                String messageChild = MessageConverter.convertTagAt(childMessageLatest.getTextSpanned(), childMessageLatest.getMentionRes());
                String cssChild = MessageWebViewStyles.getStyle();
                holder.myWebViewReply.loadData("<body>" + messageChild + "</body>" + cssChild, "text/html; charset=utf-8", "UTF-8");

                if (childMessageLatest.getUser() != null)
                    imageLoaderSpice.displayImage(holder.imgUserReply, childMessageLatest.getUser().getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
                holder.tvNameReply.setText(childMessageLatest.getName());
                holder.tvDateReply.setText(ChatUtils.convertTimeCreated(childMessageLatest.getCreated()));

                // Reply background priority: mention or importance, then the current user's own
                // reply, then the plain chat_bgr_reply colour. Unlike the parent, there is no
                // deleted-status check here, because deleted replies never reach this branch.
                if (ChatUtils.checkHaveUser(childMessageLatest.getMentionRes()) || childMessageLatest.isImportance()) {
                    holder.layoutMessageReply.setBackground(ContextCompat.getDrawable(holder.layoutMessageReply.getContext(), DrawableRes.chat_reply_my_mention));
                } else {
                    if (childMessageLatest.getUserId() != null && childMessageLatest.getUserId().equals(UserSession.getUserId())) {
                        holder.layoutMessageReply.setBackground(ContextCompat.getDrawable(holder.layoutMessageReply.getContext(), DrawableRes.chat_reply_my_message));
                    } else {
                        holder.layoutMessageReply.setBackgroundColor(ContextCompat.getColor(holder.layoutMessageReply.getContext(), ColorRes.chat_bgr_reply));
                    }
                }

                // The reply marker follows the same reset and priority chain as the parent marker
                // above.
                holder.imgMentionReply.setVisibility(View.VISIBLE);
                holder.tvImportanceChild.setVisibility(View.GONE);
                if (ChatUtils.checkHaveUser(childMessageLatest.getMentionRes())) {
                    holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.mention_user));
                } else if (childMessageLatest.isImportance()) {
                    holder.tvImportanceChild.setVisibility(View.VISIBLE);
                    holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.ic_importance_thread));
                } else if (ChatUtils.checkHaveOtherType(childMessageLatest.getMentionRes(), "channel")) {
                    holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.mention_channel));
                } else if (ChatUtils.checkHaveOtherType(childMessageLatest.getMentionRes(), "team")) {
                    holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), DrawableRes.ic_mention_team_thread_mode));
                } else {
                    holder.imgMentionReply.setVisibility(View.GONE);
                }

                if (childMessageLatest.getAttachmentRes() != null && !childMessageLatest.getAttachmentRes().isEmpty()) {
                    holder.layoutFilesChild.setVisibility(View.VISIBLE);
                    // The reply's attachments go through the same addFile path as the parent's,
                    // into a separate container.
                    addFile(holder.layoutFilesChild, childMessageLatest.getAttachmentRes());
                } else {
                    holder.layoutFilesChild.setVisibility(View.GONE);
                }

                addReaction(holder.layoutReactionsChild, childMessageLatest.getReactionRes());

                // The reply has its own listener, because its content and toggle views differ from
                // the parent's.
                holder.layoutContentChild.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ChildShowMoreListener(this, holder, maxHeightVisible, childMessageLatest));
            }
        }
    }

    /**
     * Rebuilds an attachment container in list order and chooses a layout by MIME-like type.
     * Adaptive cards become a map image plus a text block, and hero cards become a place image
     * with title and subtitle. Audio cards get a duration and play button, and any other type
     * becomes a file row with an icon and name. Entries with a null type are skipped.
     */
    private void addFile(LinearLayout layoutFiles, List<MSTAttachmentRes> listFiles) {
        layoutFiles.removeAllViews();
        for (int i = 0; i < listFiles.size(); i++) {
            MSTAttachmentRes fileRes = listFiles.get(i);
            if (fileRes.getType() == null) {
                // Skipping here means the entry adds no view at all, not even an empty
                // placeholder.
                continue;
            }
            AttachmentContent content = fileRes.getContent();

            LinearLayout itemFile;
            LayoutInflater inflater = (LayoutInflater) layoutFiles.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (fileRes.getType().equals("application/vnd.microsoft.card.adaptive")) {
                itemFile = (LinearLayout) inflater.inflate(LayoutIds.layout_location_chat, null);
                ImageView imgMap = itemFile.findViewById(IdRes.img_location);
                TextView tvShortName = itemFile.findViewById(IdRes.tv_short_name);
                TextView tvFullName = itemFile.findViewById(IdRes.tv_full_name);
                // With null content, the location layout is still added, but with no image, text
                // or click handler.
                if (content != null) {
                    List<LocationImage> listLocationImage = content.getBodyObject();
                    // an adaptive card without body is skipped
                    if (listLocationImage == null)
                        continue;
                    // An empty body also skips via continue, which bypasses addView, so the card
                    // is not shown at all.
                    if (listLocationImage.isEmpty()) {
                        continue;
                    }
                    LocationImage imageMap = null;
                    LocationImage locationName = null;
                    // Types are compared lower-cased, so matching is case-insensitive. If the body
                    // has several images or text blocks, the last of each wins.
                    for (LocationImage locationImage : listLocationImage) {
                        if (locationImage.getType().toLowerCase().equals("image")) {
                            imageMap = locationImage;
                        } else if (locationImage.getType().toLowerCase().equals("textblock")) {
                            locationName = locationImage;
                        }
                    }
                    if (imageMap != null) {
                        String urlMap = content.getUrlDecode(imageMap.getUrl());
                        if (!TextUtils.isEmpty(urlMap)) {
                            // The image spans the screen width minus dimen_40. For example, 1080
                            // minus 120 gives 960.
                            int width = (int) (screenWith - layoutFiles.getContext().getResources().getDimension(DimenResources.dimen_40));
                            RequestOptions options = new RequestOptions().centerCrop();
                            // info holds width and height as strings, and height is scaled to keep
                            // that ratio. For example, info 800 and 400 with width 960 gives 960 ×
                            // 400 / 800 = 480. When info is null, the image keeps the size from
                            // its layout.
                            String[] info = content.getScalePhoto(urlMap);
                            if (info != null) {
                                int height = width * Integer.valueOf(info[1]) / Integer.valueOf(info[0]);
                                imgMap.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                            }

                            Glide.with(imgMap.getContext()).load(urlMap).apply(options).into(imgMap);
                        }
                    }
                    // A text block fills the full-name line and hides the short-name line.
                    if (locationName != null) {
                        tvFullName.setText(locationName.getText());
                        tvShortName.setVisibility(View.GONE);
                    }

                    // Final copies so the anonymous click handler can capture them.
                    final LocationImage finalImageMap = imageMap;
                    final AttachmentContent finalContent = content;
                    itemFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalImageMap != null) {
                                // The click re-decodes the image URL and passes it to openLink
                                // with a null message, so an empty decoded URL makes the tap do
                                // nothing.
                                if (!TextUtils.isEmpty(finalContent.getUrlDecode(finalImageMap.getUrl()))) {
                                    iOnClickItemChat.openLink(null, finalContent.getUrlDecode(finalImageMap.getUrl()));
                                }
                            }
                        }
                    });
                }
            } else if (fileRes.getType().equals("application/vnd.microsoft.card.hero")) {
                itemFile = (LinearLayout) inflater.inflate(LayoutIds.layout_location_chat, null);
                ImageView imgMap = itemFile.findViewById(IdRes.img_location);
                TextView tvShortName = itemFile.findViewById(IdRes.tv_short_name);
                TextView tvFullName = itemFile.findViewById(IdRes.tv_full_name);

                if (content != null) {
                    // Hero cards show the title on the full-name line and the subtitle on the
                    // short-name line.
                    tvFullName.setText(content.getTitle());
                    tvShortName.setText(content.getSubTitle());

                    if (!TextUtils.isEmpty(content.getUrlPlace())) {
                        int width = (int) (screenWith - layoutFiles.getContext().getResources().getDimension(DimenResources.dimen_40));
                        RequestOptions options = new RequestOptions().centerCrop();
                        String[] info = content.getScalePhotoPlace();
                        if (info != null) {
                            int height = width * Integer.valueOf(info[1]) / Integer.valueOf(info[0]);
                            imgMap.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        } else {
                            // With no stored ratio, height falls back to 9/16 of the width. For
                            // example, width 960 gives 540.
                            int height = (int) (width * 0.5625);
                            imgMap.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        }
                        Glide.with(imgMap.getContext()).load(content.getUrlPlace()).apply(options).into(imgMap);
                    }

                    final AttachmentContent finalContent = content;
                    itemFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(finalContent.getUrlPlace())) {
                                // The map opens only when a place URL exists. requireNonNull
                                // throws a NullPointerException if the place coordinates are null
                                // at that point.
                                iOnClickItemChat.openMap(Objects.requireNonNull(finalContent.getLocationPlace()));
                            }
                        }
                    });
                }
            } else if (fileRes.getType().equals("application/vnd.microsoft.card.audio")) {
                itemFile = (LinearLayout) inflater.inflate(LayoutIds.layout_audio_chat, null);

                TextView tvDuration = itemFile.findViewById(IdRes.tv_duration);
                Button btnPlay = itemFile.findViewById(IdRes.btn_play);
                // The duration is shown only when content exists, but the play button is wired
                // either way and passes the whole attachment.
                if (content != null)
                    tvDuration.setText(content.getDurationAudio());

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iOnClickItemChat.playAudio(fileRes);
                    }
                });
            } else {
                itemFile = (LinearLayout) inflater.inflate(LayoutIds.layout_file, null);
                ImageView imgFileType = itemFile.findViewById(IdRes.img_file);
                TextView tvName = itemFile.findViewById(IdRes.tv_name_file);
                // The file-type icon is resolved from the file name through FileTypeResolver,
                // using the application set by setApplication.
                imgFileType.setImageResource(FileTypeResolver.geResourceId(fileRes.getName(), application));
                tvName.setText(fileRes.getName());
                itemFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileRes instanceof MSTAttachmentRes)
                            iOnClickItemChat.clickFile(fileRes);
                    }
                });
            }
            // Every branch that reaches this point appends its row, so attachment order matches
            // list order.
            layoutFiles.addView(itemFile);
        }
    }

    /**
     * A null or empty list hides the container and returns early, leaving any old views in place
     * but not visible. Otherwise the container is cleared and one view is inflated per reaction.
     */
    private void addReaction(LinearLayout layoutReactions, List<Reaction> listReactions) {
        if (listReactions == null || listReactions.isEmpty()) {
            layoutReactions.setVisibility(View.GONE);
            return;
        }

        layoutReactions.removeAllViews();
        layoutReactions.setVisibility(View.VISIBLE);
        for (Reaction reaction : listReactions) {
            LinearLayout reactionOne;
            LayoutInflater inflater = (LayoutInflater) layoutReactions.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            reactionOne = (LinearLayout) inflater.inflate(LayoutIds.layout_reactions, null);
            ImageView imgReaction = reactionOne.findViewById(IdRes.img_reaction);
            TextView tvCountReaction = reactionOne.findViewById(IdRes.tv_count_reaction);

            tvCountReaction.setText(reaction.getCount());
            // getReactionIcon returns -1 for an unrecognised reaction type. In that case the image
            // keeps whatever its layout defines.
            if (ChatUtils.getReactionIcon(reaction.getReactionType()) != -1) {
                imgReaction.setImageResource(ChatUtils.getReactionIcon(reaction.getReactionType()));
            }
            layoutReactions.addView(reactionOne);
        }
    }

    /**
     * Finds the temporary row by id and switches it to the failed type, then rebinds it so the
     * send_failed label shows. An unknown id is ignored.
     */
    public void updateMessTempFail(ChatMessage2 messageView) {
        int positionTemp = getPositionTemp(listData, messageView.getId());
        if (positionTemp != NO_POSITION) {
            listData.get(positionTemp).setType(9999);
            notifyItemChanged(positionTemp);
        }
    }

    /**
     * Swaps the temporary row for the server message at the same index. notifyItemChanged is used
     * because the list length does not change.
     */
    public void updateMessTempSuccess(ChatMessage message, ChatMessage2 messTemp) {
        int positionTemp = getPositionTemp(listData, messTemp.getId());
        if (positionTemp != NO_POSITION) {
            listData.set(positionTemp, message);
            notifyItemChanged(positionTemp);
        }
    }

    /**
     * Linear scan that returns the first index whose id equals idTemp. It calls equals on each
     * row's id, so every row needs a non-null id.
     */
    private int getPositionTemp(List<ChatMessage> listData, String idTemp) {
        for (int i = 0; i < listData.size(); i++) {
            ChatMessage message = listData.get(i);
            if (message.getId().equals(idTemp)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public void setInterface(ChatClickListener interfaceCallBack) {
        this.iOnClickItemChat = interfaceCallBack;
    }

    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    public void setWidthScreen(int width) {
        this.screenWith = width;
    }

    public void setImageLoader(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    /**
     * Removes the row with the given id, and notifyItemRemoved lets RecyclerView shift the later
     * rows. Nothing is re-added here.
     */
    public void reSendTemp(ChatMessage mess) {
        int positionTemp = getPositionTemp(listData, mess.getId());
        if (positionTemp != NO_POSITION) {
            listData.remove(positionTemp);
            notifyItemRemoved(positionTemp);
        }
    }


    @Nullable
    public ChatMessage createTempMessage(TempMessage tempMessage, int mode) {
        switch (mode) {
            case 1:
                ChatMessage message = new ChatMessage();
                try {
                    // If encryption throws, the text stays unset and the message is still
                    // returned.
                    message.setText(CryptoHelper.encryptJN(tempMessage.getMessShow()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.type = 999;
                message.isMe = true;
                message.setFirstName(UserSession.getUser().firstname);
                message.setLastName(UserSession.getUser().lastname);
                message.setUser(UserSession.getUser());
                message.setUserId(UserSession.getUserId());
                // The created stamp is whole seconds since the epoch, cast to int, then stored as
                // a string.
                message.created = String.valueOf((int) (System.currentTimeMillis() / 1000));
                try {
                    // The temporary id is the last row's id plus 10. For example, a last id of
                    // "1200" gives "1210". An empty list or a non-numeric last id throws, and the
                    // catch falls back to "10".
                    message.id = String.valueOf(Long.valueOf(listData.get(listData.size() - 1).id) + 10);
                } catch (Exception e) {
                    message.id = "10";
                }
                // The TempMessage is stored under the generated id, so it can later be matched to
                // this row.
                listTemp.put(message.id, tempMessage);
                return message;
        }
        return null;
    }

    /**
     * Shows tvShowLessMore only when layoutContent reaches maxHeight; heights are valid only after
     * layout. It never unregisters itself, so it rechecks on every layout pass.
     */
    static class ParentShowMoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final ChatAdapter chatAdapter;
        final MessageViewHolder holder;
        final ChatMessage message;
        /**
         * Pixel threshold taken from max_height_web_view in onBindViewHolder.
         */
        final int maxHeight;

        ParentShowMoreListener(ChatAdapter chatAdapter, MessageViewHolder holder, int maxHeight, ChatMessage message) {
            this.chatAdapter = chatAdapter;
            this.holder = holder;
            this.maxHeight = maxHeight;
            this.message = message;
        }

        @Override
        public void onGlobalLayout() {
            // A height equal to maxHeight counts as overflowing.
            if (this.holder.layoutContent.getHeight() >= this.maxHeight) {
                // Expanded shows show_less; collapsed shows show_more.
                this.holder.tvShowLessMore.setText(ResourceUtils.getString(this.holder.tvShowLessMore.getContext(), this.message.isExpandedParent() ? StringRes2.show_less : StringRes2.show_more));
                // The label comes from the message's expanded flag as captured at bind time, so it
                // updates only when the row is rebound.
                this.holder.tvShowLessMore.setVisibility(View.VISIBLE);
                return;
            }
            // GONE, so short content leaves no gap.
            this.holder.tvShowLessMore.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same for a reply: it measures layoutContentChild, drives tvShowLessMoreChild and keys
     * the label on the reply's isExpanded().
     */
    static class ChildShowMoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final ChatAdapter chatAdapter;
        final MessageViewHolder holder;
        final ChatMessage2 messageReply;
        /**
         * Same threshold as the parent listener, passed in from the same bind.
         */
        final int maxHeight;

        ChildShowMoreListener(ChatAdapter chatAdapter, MessageViewHolder holder, int maxHeight, ChatMessage2 messageReply) {
            this.chatAdapter = chatAdapter;
            this.holder = holder;
            this.maxHeight = maxHeight;
            this.messageReply = messageReply;
        }

        @Override
        public void onGlobalLayout() {
            // A height equal to maxHeight still shows the toggle.
            if (this.holder.layoutContentChild.getHeight() >= this.maxHeight) {
                // The reply's own isExpanded flag picks the label, independent of the parent's
                // state.
                this.holder.tvShowLessMoreChild.setText(ResourceUtils.getString(this.holder.tvShowLessMore.getContext(), this.messageReply.isExpanded() ? StringRes2.show_less : StringRes2.show_more));
                this.holder.tvShowLessMoreChild.setVisibility(View.VISIBLE);
                return;
            }
            // Below the limit the toggle is GONE.
            this.holder.tvShowLessMoreChild.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the map for a location-image attachment. The click does nothing without an image, a
     * listener or readable coordinates.
     */
    static class LocationImageClickListener implements View.OnClickListener {
        final ChatAdapter chatAdapter;
        final AttachmentContent mstAttachmentResContent;
        /**
         * May be null, in which case a tap does nothing.
         */
        final LocationImage finalLocationImage;

        LocationImageClickListener(ChatAdapter chatAdapter, LocationImage finalLocationImage, AttachmentContent mstAttachmentResContent) {
            this.chatAdapter = chatAdapter;
            this.finalLocationImage = finalLocationImage;
            this.mstAttachmentResContent = mstAttachmentResContent;
        }

        @Override
        public void onClick(View view) {
            if (this.finalLocationImage != null) {
                // Coordinates are read from the image's select-action URL, and a null array is
                // skipped.
                double[] location = this.mstAttachmentResContent.getLocationMap(this.finalLocationImage.getSelectAction().getUrl());
                if (this.chatAdapter.iOnClickItemChat != null && location != null) {
                    this.chatAdapter.iOnClickItemChat.openMap(location);
                }
            }
        }
    }

    /**
     * Opens the map from the attachment's place coordinates rather than from an image URL.
     */
    static class LocationPlaceClickListener implements View.OnClickListener {
        final ChatAdapter chatAdapter;
        final AttachmentContent mstAttachmentResContent;

        LocationPlaceClickListener(ChatAdapter chatAdapter, AttachmentContent mstAttachmentResContent) {
            this.chatAdapter = chatAdapter;
            this.mstAttachmentResContent = mstAttachmentResContent;
        }

        @Override
        public void onClick(View view) {
            double[] location = this.mstAttachmentResContent.getLocationPlace();
            // Ignores the click when there is no listener or no place location.
            if (this.chatAdapter.iOnClickItemChat != null && location != null) {
                this.chatAdapter.iOnClickItemChat.openMap(location);
            }
        }
    }

    /**
     * Forwards an audio attachment tap to playAudio and does nothing while no listener is set.
     */
    static class AudioClickListener implements View.OnClickListener {
        final ChatAdapter chatAdapter;
        /**
         * The attachment captured at construction is the one passed to playAudio.
         */
        final MSTAttachmentRes attachmentRes;

        AudioClickListener(ChatAdapter chatAdapter, MSTAttachmentRes attachmentRes) {
            this.chatAdapter = chatAdapter;
            this.attachmentRes = attachmentRes;
        }

        @Override
        public void onClick(View view) {
            if (this.chatAdapter.iOnClickItemChat != null) {
                this.chatAdapter.iOnClickItemChat.playAudio(this.attachmentRes);
            }
        }
    }

    /**
     * The listener is read at click time, so one set after binding still receives clickFile.
     */
    static class FileClickListener implements View.OnClickListener {
        final ChatAdapter chatAdapter;
        /**
         * The attachment captured at construction is the one passed to clickFile.
         */
        final MSTAttachmentRes attachmentRes;

        FileClickListener(ChatAdapter chatAdapter, MSTAttachmentRes attachmentRes) {
            this.chatAdapter = chatAdapter;
            this.attachmentRes = attachmentRes;
        }

        @Override
        public void onClick(View view) {
            if (this.chatAdapter.iOnClickItemChat != null) {
                this.chatAdapter.iOnClickItemChat.clickFile(this.attachmentRes);
            }
        }
    }
}
