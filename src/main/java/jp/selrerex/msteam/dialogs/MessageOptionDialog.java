/*
 * Shows an action menu for one chat message and reports the chosen action to a
 * MessageOptionListener. Callers create it with an Activity, may call hideReply(), then call
 * setMessageOption. That call inflates the layout and picks which rows appear from the message's
 * type, its isMe flag, a link URL and settings read from the owner activity's SelrerexApplication.
 * It then routes every row tap through one shared listener and shows itself with a scale
 * animation. Rows are taken by child position in linearHolder, so the index constants must follow
 * the layout's child order. Every row tap, cancel tap or tap on the parent view dismisses the
 * dialog.
 */
package jp.selrerex.msteam.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.businesschat.animation.AnimationCounter;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;
import jp.selrerex.lib.resources.StyleRes;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.repository.ChatMessage2;

/**
 * ***********************************************************
 * メッセージのアクション一覧ダイアログ
 * **********************************************************
 */

public class MessageOptionDialog extends Dialog {

    private static final int TEXTVIEW_HEIGHT = 50;
    private static final int VIEW_LINE_HEIGHT = 1;

    /**
     * Child positions inside linearHolder: each action TextView sits at an even index, and its
     * divider View sits at the next odd index.
     */
    private static final int COPY_TEXTVIEW = 0;
    private static final int COPY_VIEW = 1;
    private static final int DELETE_TEXTVIEW = 2;
    private static final int DELETE_VIEW = 3;
    private static final int OPEN_TEXTVIEW = 4;
    private static final int OPEN_VIEW = 5;
    private static final int COPY_LINK_TEXTVIEW = 6;
    private static final int COPY_LINK_VIEW = 7;
    private static final int REPLY_TEXTVIEW = 8;
    private static final int REPLY_VIEW = 9;
    private static final int VIEW_TEXTVIEW = 10;
    private static final int VIEW_VIEW = 11;
    private static final int SEEN_BY_TEXTVIEW = 12;
    private static final int SEEN_BY_VIEW = 13;
    private static final int CALL_TEXTVIEW = 14;
    private static final int CALL_VIEW = 15;
    private static final int VIDEO_CALL_TEXTVIEW = 16;
    private static final int VIDEO_CALL_VIEW = 17;

    /**
     * Set only by hideReply() and read only in setMessageOption, so it must be set before that
     * call to change the rows.
     */
    private boolean hideReply;

    /**
     * The context is cast to Activity to make it the owner.
     */
    public MessageOptionDialog(Context context) {
        super(context, StyleRes.Theme_Dialog);
        try {
            setOwnerActivity((Activity) context);
        } catch (Exception e) {
            // A context that is not an Activity fails the cast and ends up here, leaving
            // getOwnerActivity() null, so the link and copy checks below return false.
            dismiss();
        }
    }

    /**
     * 外部リンクを開ける設定になっているか<br/>
     * @return 外部リンクを開ける設定になっているか
     */
    private boolean isEnableOpenLink(String linkUrl) {
        // linkがない場合はfalse
        if(TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        // Link settings come from the owner's application, so without an MSTBaseActivity owner no
        // link can be opened.
        if (getOwnerActivity() == null || !(getOwnerActivity() instanceof MSTBaseActivity)) {
            return false;
        }
        SelrerexApplication app = ((MSTBaseActivity)getOwnerActivity()).getSelrerexApplication();
        if (app == null) {
            return false;
        }
        // The link can be opened if any one rule matches: a custom scheme, tel: with its flag,
        // mailto: with its flag, a folder file with its flag, or the web-link check. For example,
        // a mailto: link whose mail flag is false falls through to the folder and web checks.
        return
                // 独自スキーマURL
                SchemeUrlUtil.isSchemeUrl(app.getCustomSchemeUrl(), linkUrl)
                        // 電話番号URL
                        || (linkUrl.startsWith("tel:") && app.isTelLinkActionFlag())
                        // メールURL
                        || (linkUrl.startsWith("mailto:") && app.isMailLinkActionFlag())
                        // 特殊ファイルURL
                        || (LinkActionHelper.isFolderFile(linkUrl) && app.isFolderFileLinkActionFlag())
                        // webURL
                        || LinkActionHelper.isUrlLinkActionFlag(linkUrl, app);
    }

    /**
     * Decides whether the plain copy row may appear. Only types 1, 9999 and 999 qualify, and the
     * application's copy-and-paste config can veto them.
     */
    private boolean needShowCopyTv(int type) {
        if (getOwnerActivity() == null || !(getOwnerActivity() instanceof MSTBaseActivity)) {
            return false;
        }
        SelrerexApplication app = ((MSTBaseActivity)getOwnerActivity()).getSelrerexApplication();
        // コピー対象のメッセージ種別: 1, 9999, 999
        if (app == null) {
            // Without an application only the type test applies, so type 1 still shows copy.
            return type == 1 || type == 9999 || type == 999;
        }
        CopyAndPasteConfig config = app.getCopyAndPasteConfig();
        // Copy is blocked only when isCopyAndPasteDisable is true and copyAndPasteControl is 0.
        // For example, with copying disabled and control 1, type 1 still shows copy.
        return !(config.isCopyAndPasteDisable && config.copyAndPasteControl == 0)
                && (type == 1 || type == 9999 || type == 999);
    }

    /**
     * Shows the dialog first, then scales rootView from 0 to 1f with the duration argument 300.
     */
    private void show(boolean isShow, View rootView) {
        super.show();
        AnimationCounter.scaleShape(rootView, 0, 1f, 300, null);
    }

    /**
     * Takes effect only on a later setMessageOption call; rows already built are not changed.
     */
    public void hideReply() {
        hideReply = true;
    }

    /**
     * message and listener are used without null checks. linkUrl may be null or empty, which keeps
     * the open and copy-link rows as laid out. Each call replaces the content view, so row
     * visibility is worked out again from a freshly inflated layout.
     */
    public void setMessageOption(final ChatMessage2 message, final MessageOptionListener listener, final String linkUrl) {
        setContentView(LayoutIds.mst_dialog_message_option);
        TextView cancelBtn = (TextView) findViewById(IdRes.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageOptionDialog.this.dismiss();
            }
        });

        // Rows are looked up by position, not by id; adding or reordering children in the layout
        // shifts what every constant points to.
        LinearLayout linearHolder = (LinearLayout) findViewById(IdRes.linearHolder);
        //View to file
        final TextView viewMessageTv = (TextView) linearHolder.getChildAt(VIEW_TEXTVIEW);
        final View viewMessageLine = linearHolder.getChildAt(VIEW_VIEW);
        //Call
        final TextView callTv = (TextView) linearHolder.getChildAt(CALL_TEXTVIEW);
        final View callLine = linearHolder.getChildAt(CALL_VIEW);
        //Video call
        final TextView videoCallTv = (TextView) linearHolder.getChildAt(VIDEO_CALL_TEXTVIEW);
        final View videoCallLine = linearHolder.getChildAt(VIDEO_CALL_VIEW);
        final TextView openLinkTv = (TextView) linearHolder.getChildAt(OPEN_TEXTVIEW);
        final View openLinkLine = linearHolder.getChildAt(OPEN_VIEW);
        // At most one of these branches runs. Types 2, 3 and 4, and type-6 messages that can be
        // opened, share the same view row with different labels. Type 10 shows the call and
        // video-call rows instead.
        if (message.type == 2) {
            viewMessageTv.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessageTv.setText(getOwnerActivity().getString(StringRes2.view_photo));
        }
        else if (message.type == 3) {
            viewMessageTv.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessageTv.setText(getOwnerActivity().getString(StringRes2.view_video));
        }
        else if (message.type == 4) {
            viewMessageTv.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessageTv.setText(getOwnerActivity().getString(StringRes2.view_location));
        }
        else if (message.getType() == 6 && message.isViewOpen()) {
            viewMessageTv.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessageTv.setText(getOwnerActivity().getString(StringRes2.view_file));
        }
        else if(message.type == 10){
            callTv.setVisibility(View.VISIBLE);
            callLine.setVisibility(View.VISIBLE);
            callTv.setText(getOwnerActivity().getString(StringRes2.pop_up_call_button));

            videoCallTv.setVisibility(View.VISIBLE);
            videoCallLine.setVisibility(View.VISIBLE);
            videoCallTv.setText(getOwnerActivity().getString(StringRes2.pop_up_video_call_button));
        }
        final TextView copyTv = (TextView) linearHolder.getChildAt(COPY_TEXTVIEW);
        final View copyLine = linearHolder.getChildAt(COPY_VIEW);
        // The copy row is only ever made visible here; it may be hidden again below when copy-link
        // takes its place.
        if (needShowCopyTv(message.getType())) {
            copyTv.setVisibility(View.VISIBLE);
            copyLine.setVisibility(View.VISIBLE);
        }
        final TextView copyLinkTv = (TextView) linearHolder.getChildAt(COPY_LINK_TEXTVIEW);
        final View copyLinkLine = linearHolder.getChildAt(COPY_LINK_VIEW);
        final TextView deleteTv = (TextView) linearHolder.getChildAt(DELETE_TEXTVIEW);
        final View deleteLine = linearHolder.getChildAt(DELETE_VIEW);
        //レコードの中のis_meがtrueより削除ボタン表示
        if (message.isMe) {
            deleteTv.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);
        }
        // リンクを開ける場合は開くボタン表示
        if (this.isEnableOpenLink(linkUrl)){
            openLinkTv.setVisibility(View.VISIBLE);
            openLinkLine.setVisibility(View.VISIBLE);
        }
        // コピーが許可されていてリンクがある場合はリンクのコピーを表示
        if (this.needShowCopyTv(message.getType()) && !TextUtils.isEmpty(linkUrl)) {
            copyLinkTv.setVisibility(View.VISIBLE);
            copyLinkLine.setVisibility(View.VISIBLE);
            // 通常のコピーは非表示
            copyTv.setVisibility(View.GONE);
            copyLine.setVisibility(View.GONE);
        }
        final TextView replyTv = (TextView) linearHolder.getChildAt(REPLY_TEXTVIEW);
        final View replyLine = linearHolder.getChildAt(REPLY_VIEW);
        final TextView seenByTv = (TextView) linearHolder.getChildAt(SEEN_BY_TEXTVIEW);
        final View seenByLine = linearHolder.getChildAt(SEEN_BY_VIEW);
        // Reply is hidden by three separate rules: hideReply(), type 10, and types 9999/999. None
        // of them makes a row visible again, so reply and seen-by keep their layout state
        // otherwise.
        if (hideReply) {
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
        }
        if (message.type == 10) {
            //it is used to hide reply so don't show reply in this case and seen by
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);

            //it is used to hide seen by
            seenByTv.setVisibility(View.GONE);
            seenByLine.setVisibility(View.GONE);
        }
        // Types 9999 and 999 also lose delete even when isMe made it visible above, so this block
        // must stay after the isMe check.
        if (message.type == 9999 || message.type == 999) {
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
            seenByLine.setVisibility(View.GONE);
            seenByTv.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }

        // One handler serves all rows and finds the tapped row by reference. Call and video-call
        // only close the dialog, and every branch ends in dismiss(), so listener callbacks run
        // before the dialog closes.
        View.OnClickListener onLinkClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == deleteTv) {
                    listener.onDelete();
                } else if (v == replyTv) {
                    listener.onThread();
                } else if (v == copyTv) {
                    listener.onCopy();
                }else if (v == viewMessageTv) {
                    listener.onView();
                }else if (v == seenByTv) {
                    listener.onSeenBy();
                }else if (v == callTv || v == videoCallTv) {
                    // 通話ボタンは閉じるだけ
                }else if (v == openLinkTv) {
                    listener.onOpen();
                }else if (v == copyLinkTv) {
                    listener.onCopyLink();
                }
                MessageOptionDialog.this.dismiss();
            }
        };
        // Every row gets the listener whether or not it is visible; rows that are not shown cannot
        // be tapped. Default text color is then applied to six rows, but not to delete, open or
        // copy-link.
        deleteTv.setOnClickListener(onLinkClick);
        replyTv.setOnClickListener(onLinkClick);
        copyTv.setOnClickListener(onLinkClick);
        viewMessageTv.setOnClickListener(onLinkClick);
        seenByTv.setOnClickListener(onLinkClick);
        callTv.setOnClickListener(onLinkClick);
        videoCallTv.setOnClickListener(onLinkClick);
        openLinkTv.setOnClickListener(onLinkClick);
        copyLinkTv.setOnClickListener(onLinkClick);
        // set text color
        if (getOwnerActivity() instanceof MSTBaseActivity) {
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(replyTv);
            ((MSTBaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(copyTv);
            ((MSTBaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessageTv);
            ((MSTBaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(seenByTv);
            ((MSTBaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(callTv);
            ((MSTBaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(videoCallTv);
        }

        // A tap on the parent view outside the rows closes the dialog without any listener
        // callback.
        findViewById(IdRes.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageOptionDialog.this.dismiss();
            }
        });
        // Only linearHolder is animated, not the whole content view.
        show(true, linearHolder);
    }


}
