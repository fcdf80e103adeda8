/*
 * Feeds a RecyclerView with a sorted list of chat messages and draws each one as either the
 * current user's bubble or another user's bubble with a name and avatar, with the message body
 * rendered as HTML in a web view. Binding reads state supplied through setters (screen width,
 * application, image loader and click interface), so those setters need to run before rows that
 * use them are bound. A locally sent message starts as a temporary entry built by
 * createTempMessage and remembered in listTemp by id. Later calls find that entry by id through
 * getPositionTemp and then replace it, mark it failed or remove it. Attachment and reaction child
 * views are rebuilt on every bind, and clicks go to listener objects that are given this adapter.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.MessageStatus;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.DimenResources;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;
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

public class ChatTimelineAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    /**
     * Backing list whose indexes are the adapter positions, so every structural change to it is
     * paired with a notifyItem call. The empty list is replaced in the constructor by the result
     * of ChatUtils.sortData.
     */
    List<ChatMessage> listData = new ArrayList<>();
    /**
     * Sentinel returned by getPositionTemp when no item has the requested id; every update method
     * checks for it and then does nothing.
     */
    private final int NO_POSITION = -1;
    /**
     * Package-visible and set only through setInterface, so it stays null until that call is made.
     */
    OnChatItemClickListener iOnClickItemChat;
    private SelrerexApplication application;
    /**
     * Screen width supplied through setWidthScreen; addFile uses half of it as the attachment
     * image width, so it stays zero until the setter runs.
     */
    private int screenWith;
    private ImageLoader imageLoaderSpice;
    /**
     * Maps the id of each temporary message made by createTempMessage to the TempMessage it came
     * from; no code here removes entries.
     */
    HashMap<String, TempMessage> listTemp = new HashMap<>();

    /**
     * Timeline order comes from ChatUtils.sortData, and both the day separators and the
     * position-based lookups depend on that order.
     */
    public ChatTimelineAdapter(List<ChatMessage> listParam) {
        listData = ChatUtils.sortData(listParam);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int i) {
        // Every row inflates the same layout, which holds both the own-message and the other-user
        // variants; onBindViewHolder chooses which one is visible, so the view type argument is
        // not used.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mst_item_chat_time_line, parent, false);
        return new MessageViewHolder(this, v);
    }


    public void updateNewMessage(List<ChatMessage> listData2) {
        // Merging new messages into listData is left to ChatUtils.addNewMessage, which is given an
        // AdapterItemInsertListener built on this adapter.
        ChatUtils.addNewMessage(listData, listData2, new AdapterItemInsertListener(this));
    }


    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, final int position) {
        final ChatMessage msgData = listData.get(position);
        // Collapse threshold read once per bind and passed to the layout listener for whichever
        // variant is shown.
        final int maxHeight = (int) holder.webView.getContext().getResources().getDimension(DimenResources.max_height_web_view);
        // Own messages get a different page background; the trailing semicolon is part of the
        // value handed to MessageWebViewStyles.getStyle.
        String bgColor = "#ffffff;";
        if (msgData.getUserId().equals(UserSession.getUserId())) {
            bgColor = "#DBF2FF;";
        }
        // The position at bind time is written into the body's onclick handler, so a tap on the
        // rendered HTML reports that row; the page is rebuilt on every bind.
        String htmlData = "<body " + "onclick=\"clickBody(" + position + ")\">"
                + MessageConverter.convertTagAt(msgData.getTextSpanned(), msgData.getMentionRes())
                + "</body>" +
                MessageWebViewStyles.getStyle(bgColor);
        // The child count apparently includes the parent, so one is subtracted: a count of 3 gives
        // 2 replies, and a count of 1 gives 0, which hides the reply label.
        int numberReply = msgData.getNumberOfChild() - 1;
        boolean isMention = ChatUtils.checkHaveUser(msgData.getMentionRes());
        boolean isUserID = msgData.getUserId().equals(UserSession.getUserId());

        // The first row always shows its day header; any other row shows one only when its created
        // date falls on a different day from the row above, which relies on listData being sorted.
        if (position == 0) {//first item
            holder.layoutTimeDay.setVisibility(View.VISIBLE);
            holder.tvTimeDay.setText(ChatUtils.getDayChatTimeLine(msgData.getCreated()));
        } else {
            if (ChatUtils.isSameDay(listData.get(position - 1).getCreated(), msgData.getCreated())) {
                holder.layoutTimeDay.setVisibility(View.GONE);
            } else {
                holder.layoutTimeDay.setVisibility(View.VISIBLE);
                holder.tvTimeDay.setText(ChatUtils.getDayChatTimeLine(msgData.getCreated()));
            }
        }
        // Holders are recycled, so each branch below sets the visibility of every view it uses
        // instead of relying on defaults.
        if (isUserID) {
            holder.layoutChat.setVisibility(View.VISIBLE);
            holder.layoutChatOther.setVisibility(View.GONE);
            holder.tvSubjectOther.setVisibility(View.GONE);
            setTotalCountReply(holder.tvTotalReply, numberReply);
            // A deleted own message keeps only the deleted notice and the plain background; the
            // non-deleted branch below turns the web view, time and other views back on.
            if (msgData.getIsDeleted() == MessageStatus.DELETED.getStatus()) {
                holder.webView.setVisibility(View.GONE);
                holder.tvShowLessMore.setVisibility(View.GONE);
                holder.layoutFiles.setVisibility(View.GONE);
                holder.layoutDeleted.setVisibility(View.VISIBLE);
                holder.imgEdit.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
                holder.imgMention.setVisibility(View.GONE);
                holder.layoutReactions.setVisibility(View.GONE);
                holder.tvImportance.setVisibility(View.GONE);
                holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(), DrawableRes2.chat_mention_time_line_me));
            } else {
                holder.layoutDeleted.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.VISIBLE);
                // Temporary messages show a status instead of a time: type 999, set by
                // createTempMessage, shows the sending text in the date color, and type 9999, set
                // by updateMessTempFail, shows send_failed in the mention color.
                if (msgData.getType() == 999 || msgData.getType() == 9999) {//temp
                    holder.imgEdit.setVisibility(View.GONE);
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.tvTotalReply.setVisibility(View.GONE);
                    holder.tvTime.setText(msgData.getType() == 999 ? ResourceUtils.getString(holder.tvTime.getContext(), StringRes2.sending) :
                            ResourceUtils.getString(holder.tvTime.getContext(), StringRes2.send_failed));
                    holder.tvTime.setTextColor(msgData.getType() == 999 ? holder.tvTime.getContext().getResources().getColor(ColorRes.chat_date_color) :
                            holder.tvTime.getContext().getResources().getColor(ColorRes.chat_color_mention));
                } else {
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.layoutDeleted.setVisibility(View.GONE);
                    holder.imgEdit.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(ChatUtils.convertTimeChatTimeLine(msgData.getCreated()));
                    holder.tvTime.setTextColor(holder.tvTime.getContext().getResources().getColor(ColorRes.chat_date_color));
                    // The edited icon appears only when the modified string differs from the
                    // created string.
                    holder.imgEdit.setVisibility(msgData.getCreated().equals(msgData.getModified())
                            ? View.GONE : View.VISIBLE);
                }
                // The expanded state is applied and a layout requested before the HTML is loaded,
                // so the height of the new content follows the stored state.
                holder.webView.setExpanded(msgData.isExpandedParent());
                holder.webView.requestLayout();
                holder.webView.loadData(htmlData, "text/html; charset=utf-8", "UTF-8");
                // listens for layout changes of the web view container
                holder.layoutWebView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new CollapseLayoutListener(this, holder, maxHeight, msgData)
                );
                // Icon priority is a personal mention first, then importance (which also shows the
                // importance label), then a channel mention, then a team mention; with none of
                // these the icon is hidden.
                holder.imgMention.setVisibility(View.VISIBLE);
                holder.tvImportance.setVisibility(View.GONE);
                if (isMention) {
                    holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),
                            DrawableRes2.ic_mention_me_timeline_mode));
                } else {
                    if (msgData.isImportance()) {
                        holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),
                                DrawableRes2.ic_importance_timeline));
                        holder.tvImportance.setVisibility(View.VISIBLE);
                    } else {
                        if (ChatUtils.checkHaveOtherType(msgData.getMentionRes(), "channel")) {
                            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),
                                    DrawableRes2.ic_mention_channel_timeline_mode));
                        } else if (ChatUtils.checkHaveOtherType(msgData.getMentionRes(), "team")) {
                            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),
                                    DrawableRes2.ic_mention_team_timeline_mode));
                        } else {
                            holder.imgMention.setVisibility(View.GONE);
                        }
                    }
                }
                // Mentions and important messages share one highlighted background; everything
                // else gets the plain own-message background.
                if (isMention || msgData.isImportance()) {
                    holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),
                            DrawableRes2.chat_mention_time_line_me_important));
                } else {
                    holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),
                            DrawableRes2.chat_mention_time_line_me));
                }
                // Label rules: 1 gives "1 reply" in lower case, 2 to 9 give "n replies", and 10 or
                // more give the more_ten_replies text followed by the replies text; 0 or less
                // keeps the space with INVISIBLE.
                if (numberReply <= 0) {
                    holder.tvTotalReply.setVisibility(View.INVISIBLE);
                } else {
                    if (numberReply == 1) {
                        holder.tvTotalReply.setVisibility(View.VISIBLE);
                        holder.tvTotalReply.setText(numberReply + " " + ResourceUtils.getString(holder.tvTotalReply.getContext(), StringRes2.reply).toLowerCase());
                    } else {
                        holder.tvTotalReply.setVisibility(View.VISIBLE);
                        holder.tvTotalReply.setText((numberReply >= 10 ? ResourceUtils.getString(holder.tvTotalReply.getContext(), StringRes2.more_ten_replies) : numberReply)
                                + " " + ResourceUtils.getString(holder.tvTotalReply.getContext(), StringRes2.replies));
                    }
                }
                // A null or empty attachment list hides the files area; otherwise addFile rebuilds
                // its children.
                if (msgData.getAttachmentRes() != null && !msgData.getAttachmentRes().isEmpty()) {
                    holder.layoutFiles.setVisibility(View.VISIBLE);
                    addFile(holder.layoutFiles, msgData.getAttachmentRes());
                } else {
                    holder.layoutFiles.setVisibility(View.GONE);
                }
                // addReaction hides the reaction row itself when the list is null or empty.
                addReaction(holder.layoutReactions, msgData.getReactionRes());
                if (TextUtils.isEmpty(msgData.getSubject())) {
                    holder.tvSubject.setVisibility(View.GONE);
                } else {
                    holder.tvSubject.setVisibility(View.VISIBLE);
                    holder.tvSubject.setText(msgData.getSubject());
                }
            }
        } else {
            // The own-layout subject is hidden here, just as the own branch hides tvSubjectOther,
            // so a recycled row never shows the other variant's subject.
            holder.tvSubject.setVisibility(View.GONE);
            holder.layoutChat.setVisibility(View.GONE);
            holder.layoutChatOther.setVisibility(View.VISIBLE);
            setTotalCountReply(holder.tvTotalReplyOther, numberReply);
            if (msgData.getIsDeleted() == MessageStatus.DELETED.getStatus()) {
                // A deleted message from another user keeps only the deleted notice on the white
                // background, with name, body, files, time and icons hidden.
                holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(), DrawableRes2.chat_mention_time_line_white));
                holder.tvNameOther.setVisibility(View.GONE);
                holder.webViewOther.setVisibility(View.GONE);
                holder.tvShowLessMoreOther.setVisibility(View.GONE);
                holder.layoutFilesOther.setVisibility(View.GONE);
                holder.layoutDeletedOther.setVisibility(View.VISIBLE);
                holder.imgEditOther.setVisibility(View.GONE);
                holder.tvTimeOther.setVisibility(View.GONE);
                holder.imgMentionOther.setVisibility(View.GONE);
                holder.layoutReactionsOther.setVisibility(View.GONE);
                holder.tvImportanceOther.setVisibility(View.GONE);
            } else {
                holder.layoutDeletedOther.setVisibility(View.GONE);
                holder.tvTimeOther.setVisibility(View.VISIBLE);
                holder.webViewOther.setVisibility(View.VISIBLE);
                holder.tvNameOther.setVisibility(View.VISIBLE);
                holder.tvNameOther.setText(msgData.getName());
                holder.tvTimeOther.setTextColor(holder.tvTimeOther.getContext().getResources().getColor(ColorRes.chat_date_color));
                holder.tvTimeOther.setText(ChatUtils.convertTimeChatTimeLine(msgData.getCreated()));
                holder.imgEditOther.setVisibility(msgData.getCreated().equals(msgData.getModified())
                        ? View.GONE : View.VISIBLE);
                // The avatar is requested only when the message carries a user; imageLoaderSpice
                // must already have been set through setImageLoader.
                if (msgData != null && msgData.getUser() != null) {
                    imageLoaderSpice.displayImage(holder.imgUserOther, msgData.getUser().getImageThumb(),
                            ImageLoader.DEFAULT_USER_IMAGE);
                }
                holder.webViewOther.setExpanded(msgData.isExpandedParent());
                holder.webViewOther.requestLayout();
                holder.webViewOther.loadData(htmlData, "text/html; charset=utf-8", "UTF-8");
                // listens for layout changes of the other user's web view container
                holder.layoutWebViewOther.getViewTreeObserver().addOnGlobalLayoutListener(
                        new OtherCollapseLayoutListener(this, holder, maxHeight, msgData)
                );
                holder.imgMentionOther.setVisibility(View.VISIBLE);
                holder.tvImportanceOther.setVisibility(View.GONE);
                // Same icon priority as for own messages: personal mention, importance with its
                // label, channel, team, otherwise hidden.
                if (isMention) {
                    holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),
                            DrawableRes2.ic_mention_me_timeline_mode));
                } else {
                    if (msgData.isImportance()) {
                        holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),
                                DrawableRes2.ic_importance_timeline));
                        holder.tvImportanceOther.setVisibility(View.VISIBLE);
                    } else {
                        if (ChatUtils.checkHaveOtherType(msgData.getMentionRes(), "channel")) {
                            holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),
                                    DrawableRes2.ic_mention_channel_timeline_mode));
                        } else if (ChatUtils.checkHaveOtherType(msgData.getMentionRes(), "team")) {
                            holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),
                                    DrawableRes2.ic_mention_team_timeline_mode));
                        } else {
                            holder.imgMentionOther.setVisibility(View.GONE);
                        }
                    }
                }
                if (msgData.getAttachmentRes() != null && !msgData.getAttachmentRes().isEmpty()) {
                    holder.layoutFilesOther.setVisibility(View.VISIBLE);
                    addFile(holder.layoutFilesOther, msgData.getAttachmentRes());
                } else {
                    holder.layoutFilesOther.setVisibility(View.GONE);
                }
                addReaction(holder.layoutReactionsOther, msgData.getReactionRes());
                // Mentions and important messages from others get the highlighted background; all
                // others get the white one.
                if (isMention || msgData.isImportance()) {
                    holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),
                            DrawableRes2.chat_mention_time_line));
                } else {
                    holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),
                            DrawableRes2.chat_mention_time_line_white));
                }
                if (TextUtils.isEmpty(msgData.getSubject())) {
                    holder.tvSubjectOther.setVisibility(View.GONE);
                } else {
                    holder.tvSubjectOther.setVisibility(View.VISIBLE);
                    holder.tvSubjectOther.setText(msgData.getSubject());
                }
            }
        }
    }

    /**
     * set total count reply for button reply
     */
    private void setTotalCountReply(TextView tvTotalReply, int numberReply) {
        // INVISIBLE rather than GONE keeps the label's space in the row when there are no replies.
        // Example: numberReply 12 gives the more_ten_replies text plus the replies text.
        if (numberReply <= 0) {
            tvTotalReply.setVisibility(View.INVISIBLE);
        } else {
            if (numberReply == 1) {
                tvTotalReply.setVisibility(View.VISIBLE);
                tvTotalReply.setText(numberReply + " " + ResourceUtils.getString(tvTotalReply.getContext(), StringRes2.reply).toLowerCase());
            } else {
                tvTotalReply.setVisibility(View.VISIBLE);
                tvTotalReply.setText((numberReply >= 10 ? ResourceUtils.getString(tvTotalReply.getContext(), StringRes2.more_ten_replies) : numberReply)
                        + " " + ResourceUtils.getString(tvTotalReply.getContext(), StringRes2.replies));
            }
        }
    }

    /**
     * Linear scan of the given list, not necessarily listData, returning the index of the first
     * item whose id equals tempID, or NO_POSITION.
     */
    public int getPositionTemp(List<ChatMessage> listData, String tempID) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId().equals(tempID)) {
                return i;
            }
        }
        return NO_POSITION;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return listData != null ? listData.size() : 0;
    }

    /**
     * add file views for the attachments of a message
     */
    private void addFile(LinearLayout layoutFiles, List<MSTAttachmentRes> listAttachment) {
        // Old children are cleared first because the container belongs to a recycled holder; every
        // attachment view is inflated again on each bind.
        layoutFiles.removeAllViews();
        for (int i = 0; i < listAttachment.size(); i++) {
            MSTAttachmentRes data = listAttachment.get(i);
            // Attachments with no type are skipped and add no view.
            if (data.getType() != null) {
                AttachmentContent attachmentContent = data.getContent();
                LayoutInflater inflater = (LayoutInflater)
                        layoutFiles.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layoutFile;
                // Attachment images are half the screen wide, so a width of 1080 gives 540.
                int widthImage = screenWith / 2;
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                // Adaptive card: the image and text block are taken from the card body items.
                if (data.getType().equals("application/vnd.microsoft.card.adaptive")) {
                    layoutFile = (LinearLayout) inflater.inflate(LayoutIds.layout_location_chat, null);
                    ImageView imgLocation = layoutFile.findViewById(IdRes.img_location);
                    TextView tvShortName = layoutFile.findViewById(IdRes.tv_short_name);
                    TextView tvFullName = layoutFile.findViewById(IdRes.tv_full_name);
                    if (attachmentContent != null) {
                        List<LocationImage> listInside = attachmentContent.getBodyObject();
                        LocationImage containerImage = null;
                        LocationImage containerTextBlock = null;
                        // A null or empty body skips this attachment, so the inflated layout is
                        // never added.
                        if (listInside == null) {
                            continue;
                        } else {
                            if (listInside.isEmpty()) {
                                continue;
                            }
                        }
                        // Types are compared in lower case, and a later match overwrites an
                        // earlier one, so the last image and the last text block win.
                        for (LocationImage insideItem : listInside) {
                            if (insideItem.getType().toLowerCase().equals("image")) {
                                containerImage = insideItem;
                            } else if (insideItem.getType().toLowerCase().equals("textblock")) {
                                containerTextBlock = insideItem;
                            }
                        }
                        if (containerImage != null) {
                            // The image size comes as a width and height pair, and the height is
                            // scaled to widthImage, with the multiply done before the divide.
                            // Example: sizes "400","300" and width 540 give 300 * 540 / 400 = 405.
                            String urlImage = attachmentContent.getUrlDecode(containerImage.getUrl());
                            if (!TextUtils.isEmpty(urlImage)) {
                                String[] szImage = attachmentContent.getScalePhoto(urlImage);
                                if (szImage != null) {
                                    int heighImage = Integer.valueOf(szImage[1]) * widthImage / Integer.valueOf(szImage[0]);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthImage, heighImage);
                                    imgLocation.setLayoutParams(lp);
                                }
                                Glide.with(imgLocation.getContext()).load(urlImage).apply(requestOptions)
                                        .into(imgLocation);
                            }
                        }
                        // When a text block exists, its text fills the full-name view and the
                        // short-name view is hidden.
                        if (containerTextBlock != null) {
                            tvFullName.setText(containerTextBlock.getText());
                            tvShortName.setVisibility(View.GONE);
                        }
                        // The click listener gets the image item, which is null when the body had
                        // no image.
                        layoutFile.setOnClickListener(new LocationMapClickListener(this, containerImage, attachmentContent));
                    }
                } else if (data.getType().equals("application/vnd.microsoft.card.hero")) {
                    // Hero card: title and subtitle fill the two text views, and the place image
                    // is sized from getScalePhotoPlace.
                    layoutFile = (LinearLayout) inflater.inflate(LayoutIds.layout_location_chat, null);
                    ImageView imgLocation = layoutFile.findViewById(IdRes.img_location);
                    TextView tvShortName = layoutFile.findViewById(IdRes.tv_short_name);
                    TextView tvFullName = layoutFile.findViewById(IdRes.tv_full_name);
                    if (attachmentContent != null) {
                        tvFullName.setText(attachmentContent.getTitle());
                        tvShortName.setText(attachmentContent.getSubTitle());
                        if (!TextUtils.isEmpty(attachmentContent.getUrlPlace())) {
                            String[] szImage = attachmentContent.getScalePhotoPlace();
                            if (szImage != null) {
                                int heighImage = Integer.valueOf(szImage[1]) * widthImage / Integer.valueOf(szImage[0]);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthImage, heighImage);
                                imgLocation.setLayoutParams(lp);
                            } else {
                                // Without size data the height falls back to 0.5625 of the width:
                                // 540 gives (int) 303.75 = 303.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthImage, (int) (widthImage * 0.5625));
                                imgLocation.setLayoutParams(lp);
                            }
                            Glide.with(imgLocation.getContext()).load(attachmentContent.getUrlPlace()).apply(requestOptions).into(imgLocation);
                        }
                        layoutFile.setOnClickListener(new LocationPlaceClickListener(this, attachmentContent));
                    }
                } else if (data.getType().equals("application/vnd.microsoft.card.audio")) {
                    // Audio card: the duration is shown only when content exists, but the play
                    // button gets a listener either way.
                    layoutFile = (LinearLayout) inflater.inflate(LayoutIds.layout_audio_chat, null);
                    TextView tvDuration = layoutFile.findViewById(IdRes.tv_duration);
                    Button btnPlay = layoutFile.findViewById(IdRes.btn_play);
                    if (attachmentContent != null) {
                        tvDuration.setText(attachmentContent.getDurationAudio());
                    }
                    btnPlay.setOnClickListener(new PlayAudioClickListener(this, data));
                } else {
                    // Any other type is treated as a file: its icon is resolved from the file name
                    // using the application set by setApplication.
                    layoutFile = (LinearLayout) inflater.inflate(LayoutIds.layout_files_chat_time_line, null);
                    ImageView imgFile = layoutFile.findViewById(IdRes.img_file);
                    TextView tvNameFile = layoutFile.findViewById(IdRes.tv_name_file);
                    imgFile.setImageResource(FileTypeResolver.geResourceId(data.getName(), application));
                    tvNameFile.setText(data.getName());
                    layoutFile.setOnClickListener(new ClickFileListener(this, data));
                }
                // Only attachments that reach this point add a view; the continue statements above
                // skip this step.
                layoutFiles.addView(layoutFile);
            }
        }
    }

    /**
     * add reaction views, or hide the layout when there are none
     */
    private void addReaction(LinearLayout layoutReactions, List<Reaction> listReaction) {
        // A null or empty list hides the row and returns before the old children are cleared.
        if (listReaction == null || listReaction.isEmpty()) {
            layoutReactions.setVisibility(View.GONE);
            return;
        }
        layoutReactions.removeAllViews();
        layoutReactions.setVisibility(View.VISIBLE);
        for (Reaction data : listReaction) {
            LayoutInflater inflater = (LayoutInflater)
                    layoutReactions.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layoutReaction = (LinearLayout) inflater.inflate(LayoutIds.layout_reactions, null);
            ImageView imgReaction = layoutReaction.findViewById(IdRes.img_reaction);
            TextView tvCountReaction = layoutReaction.findViewById(IdRes.tv_count_reaction);
            tvCountReaction.setText(data.getCount());
            // A value of -1 means no icon is known for the type, and the inflated layout's default
            // image stays.
            if (ChatUtils.getReactionIcon(data.getReactionType()) == -1) {
                //icon not found
            } else {
                imgReaction.setImageResource(ChatUtils.getReactionIcon(data.getReactionType()));
            }
            layoutReactions.addView(layoutReaction);
        }
    }


    @Nullable
    public ChatMessage createTempMessage(TempMessage tempMsg, int type) {
        // Only type 1 builds a message; any other type returns null.
        if (type != 1) {
            return null;
        }
        ChatMessage chatMsg = new ChatMessage();
        try {
            // The shown text is encrypted with CryptoHelper.encryptJN; if that throws, the stack
            // trace is printed and the text stays unset.
            chatMsg.setText(CryptoHelper.encryptJN(tempMsg.getMessShow()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 999 makes onBindViewHolder show the sending status in place of a time.
        chatMsg.type = 999;
        chatMsg.isMe = true;
        chatMsg.setFirstName(UserSession.getUser().firstname);
        chatMsg.setLastName(UserSession.getUser().lastname);
        chatMsg.setUser(UserSession.getUser());
        chatMsg.setUserId(UserSession.getUserId());
        chatMsg.created = String.valueOf(System.currentTimeMillis());
        try {
            // The temporary id is the last item's id plus 10, so "1500" gives "1510". An empty
            // list or a non-numeric id throws, and the id falls back to "10".
            chatMsg.id = String.valueOf(Long.valueOf(listData.get(listData.size() - 1).id) + 10L);
        } catch (Exception e) {
            chatMsg.id = "10";
        }
        // The returned message is not added to listData here; the caller has to insert it, while
        // listTemp keeps the source TempMessage under the new id.
        listTemp.put(chatMsg.id, tempMsg);
        return chatMsg;
    }


    /**
     * Marks the matching temporary entry as type 9999, so its row is redrawn with the send_failed
     * label; an unknown id changes nothing.
     */
    public void updateMessTempFail(ChatMessage2 data) {
        int idPosition = getPositionTemp(listData, data.getId());

        if (idPosition != NO_POSITION) {
            this.listData.get(idPosition).setType(9999);
            notifyItemChanged(idPosition);
        }
    }

    /**
     * Replaces the temporary entry found by messTemp's id with the message returned for it,
     * keeping the same position.
     */
    public void updateMessTempSuccess(ChatMessage data, ChatMessage2 messTemp) {
        int idPosition = getPositionTemp(listData, messTemp.getId());

        if (idPosition != NO_POSITION) {
            this.listData.set(idPosition, data);
            notifyItemChanged(idPosition);
        }
    }

    /**
     * Replaces the item whose id matches data's id in place; if no item matches, the list is left
     * as it is.
     */
    public void updateItem(ChatMessage data) {
        int idPosition = getPositionTemp(listData, data.getId());

        if (idPosition != NO_POSITION) {
            this.listData.set(idPosition, data);
            notifyItemChanged(idPosition);
        }
    }

    /**
     * Removes the matching temporary entry and reports the removal, so the message can be sent
     * again as a new entry.
     */
    public void reSendTemp(ChatMessage chatMessage) {
        int idPosition = getPositionTemp(listData, chatMessage.getId());
        if (idPosition != NO_POSITION) {
            this.listData.remove(idPosition);
            notifyItemRemoved(idPosition);
        }
    }

    /**
     * set interface click listener
     */
    public void setInterface(OnChatItemClickListener iOnClickItemChat) {
        this.iOnClickItemChat = iOnClickItemChat;
    }

    /**
     * Read by addFile on each bind, so rows bound before this call use a width of zero.
     */
    public void setWidthScreen(int screenWith) {
        this.screenWith = screenWith;
    }

    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    public void setImageLoader(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }
}
