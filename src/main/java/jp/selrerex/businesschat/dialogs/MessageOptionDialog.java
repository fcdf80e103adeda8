/*
 * Fills the message option dialog for one chat message and shows it. It takes each option row and
 * its following line by a fixed child position in the layout's holder. It turns rows on or off
 * from the message type, whether the sender is the current user, the room object flag, the
 * copy-and-paste config and the business chat call config. All rows then share one
 * MessageActionClickListener, while cancel and background taps only dismiss. setMessageOption must
 * be called for the dialog to appear, because it ends by calling show.
 */
package jp.selrerex.businesschat.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.animation.AnimationCounter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.resources.R.IdRes;
import jp.selrerex.resources.R.LayoutIds;
import jp.selrerex.resources.R.StringRes2;
import jp.selrerex.resources.R.StyleRes;

/**
 * Option when user click on the message in the chat room.
 * listen the user's choice in MessageOptionListener
 * <p>
 * <h3>Options</h3>
 * delete, reply, copy, seen by, open, copy link, view, call, video call.
 */
public class MessageOptionDialog extends Dialog {

    private static final int TEXTVIEW_HEIGHT = 50;
    private static final int VIEW_LINE_HEIGHT = 1;

    /**
     * Child positions inside linearHolder, in pairs. The even index is an option TextView and the
     * next odd index is the View drawn after it, for example 0 is copy and 1 is its line. The
     * layout's child order must match these numbers. Any inserted child shifts every later row,
     * and a cast at a wrong index can throw ClassCastException.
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
     * The owner activity set here is what needShowCopyTv and the label lookups in setMessageOption
     * read. If the cast fails, dismiss runs and no owner is set.
     */
    public MessageOptionDialog(Context context) {
        super(context, StyleRes.Theme_Dialog);
        try {
            Activity activity = (Activity) context;
            setOwnerActivity(activity);
        } catch (Exception e) {
            dismiss();
        }
    }

    /**
     * Decides whether copy and copy link may be offered. The result is true only for message type
     * 1. With no owner activity, or an owner that is not a BaseActivity, it returns false. With a
     * BaseActivity but no application object, it returns type == 1. Otherwise it reads the
     * copy-and-paste config. For example, isCopyAndPasteDisable true with copyAndPasteControl 0
     * gives false even for type 1. The same flag with copyAndPasteControl 2 gives true for type 1.
     */
    private boolean needShowCopyTv(final int type) {
        boolean isEnable = false;
        Activity owner = getOwnerActivity();
        if (owner != null) {
            if (!(getOwnerActivity() instanceof BaseActivity)) {
                return false;
            }
            SelrerexApplication selrerexApplication = ((BaseActivity) getOwnerActivity()).getSelrerexApplication();
            if (selrerexApplication == null) {
                return type == 1;
            }
            CopyAndPasteConfig config = selrerexApplication.getCopyAndPasteConfig();
            // Copying is allowed when the disable flag is off, or when a nonzero control value is
            // present even though the flag is on.
            if (!config.isCopyAndPasteDisable || (config.copyAndPasteControl != 0)) {
                // only messages of type 1 can be copied
                if (type == 1) isEnable = true;
            }
        }
        return isEnable;
    }

    /**
     * Shows the window first, then starts the AnimationCounter.scaleShape animation from 0 to 1 on
     * the given holder view.
     */
    private void show(boolean isShowNotice, View view) {
        super.show();
        AnimationCounter.scaleShape(view, 0, 1, 300, null);
    }

    /**
     * set message option view for this dialog
     * <p>
     * it will show one or more options for the user to choose, include:
     * <li>delete message</li>
     * <li>reply message</li>
     * <li>copy message</li>
     * <li>view message</li>
     * <li>seen by</li>
     * <li>call</li>
     * <li>video call</li>
     * <li>open</li>
     * <li>copy link</li>
     * <br/>
     * The option will be set based on the state of message(like is it send by me?, or is it text message?)
     * <br/>
     * you can receive user's choice via MessageOptionListener
     *
     * @param model        represent the message that user click on
     * @param listener     you can receive user's option via this listener
     * @param isRoomObject when true, the open and copy link options are shown
     */
    public void setMessageOption(Message model, MessageOptionListener listener, boolean isRoomObject) {
        // A fresh layout is set on every call. This code mostly only switches rows to VISIBLE, so
        // any row it does not turn on keeps the visibility declared in that layout.
        setContentView(LayoutIds.dialog_message_option);

        TextView cancel = (TextView) findViewById(IdRes.cancelBtn);

        // The cancel button dismisses without telling the MessageOptionListener.
        cancel.setOnClickListener(new CancelClickListener(this));

        LinearLayout linearHolder = (LinearLayout) findViewById(IdRes.linearHolder);

        // One view row and its line are shared by photo, video, location and file messages. Only
        // the label text changes with the type.
        TextView viewMessage = (TextView) linearHolder.getChildAt(VIEW_TEXTVIEW);
        View viewMessageView = linearHolder.getChildAt(VIEW_VIEW);

        TextView viewMessageCall = (TextView) linearHolder.getChildAt(CALL_TEXTVIEW);
        View viewMessageCallView = linearHolder.getChildAt(CALL_VIEW);

        TextView viewMessageVideoCall = (TextView) linearHolder.getChildAt(VIDEO_CALL_TEXTVIEW);
        View viewMessageVideoCallView = linearHolder.getChildAt(VIDEO_CALL_VIEW);


        TextView openLink = (TextView) linearHolder.getChildAt(OPEN_TEXTVIEW);
        View openLinkView = linearHolder.getChildAt(OPEN_VIEW);

        // Type 2 gets a photo label, 3 video, 4 location, and 6 file, but only when isViewOpen is
        // true. Type 10 takes the call branch. Any other type leaves the view and call rows as the
        // layout has them.
        if (model.type == 2) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageView.setVisibility(View.VISIBLE);

            viewMessage.setText(getOwnerActivity().getString(StringRes2.view_photo));

        } else if (model.type == 3) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageView.setVisibility(View.VISIBLE);

            viewMessage.setText(getOwnerActivity().getString(StringRes2.view_video));

        } else if (model.type == 4) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageView.setVisibility(View.VISIBLE);
            viewMessage.setText(getOwnerActivity().getString(StringRes2.view_location));

        } else if (model.getType() == 6 && model.isViewOpen()) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageView.setVisibility(View.VISIBLE);

            viewMessage.setText(getOwnerActivity().getString(StringRes2.view_file));
        } else if (model.type == 10) {
            // call message: call options depend on the business chat config
            BusinessChatConfig config = BusinessChatManager.INSTANCE.getBusinessChatConfig();
            // A missing config counts as everything enabled. For example, a config with phone
            // calls disabled and video calls enabled hides the call row and its line but shows the
            // video call row.
            if (config == null || !config.isPhoneCallDisable()) {
                viewMessageCall.setVisibility(View.VISIBLE);
                viewMessageCallView.setVisibility(View.VISIBLE);

                viewMessageCall.setText(getOwnerActivity().getString(StringRes2.pop_up_call_button));
            } else {
                viewMessageCall.setVisibility(View.GONE);
                viewMessageCallView.setVisibility(View.GONE);
            }

            if (config == null || !config.isVideoCallDisable()) {
                viewMessageVideoCall.setVisibility(View.VISIBLE);
                viewMessageVideoCallView.setVisibility(View.VISIBLE);

                viewMessageVideoCall.setText(getOwnerActivity().getString(StringRes2.pop_up_video_call_button));
            } else {
                viewMessageVideoCall.setVisibility(View.GONE);
                viewMessageVideoCallView.setVisibility(View.GONE);
            }

        }

        TextView copy = (TextView) linearHolder.getChildAt(COPY_TEXTVIEW);
        View copyView = linearHolder.getChildAt(COPY_VIEW);
        // The copy row is only ever switched on here. When the check is false it keeps its layout
        // visibility.
        if (needShowCopyTv(model.getType())) {
            copy.setVisibility(View.VISIBLE);
            copyView.setVisibility(View.VISIBLE);
        }

        TextView copyLinkTv = (TextView) linearHolder.getChildAt(COPY_LINK_TEXTVIEW);
        View copyLinkView = linearHolder.getChildAt(COPY_LINK_VIEW);

        TextView delete = (TextView) linearHolder.getChildAt(DELETE_TEXTVIEW);
        View deleteView = linearHolder.getChildAt(DELETE_VIEW);

        if (model.isMe)//only the sender can delete their message
        {
            delete.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        }

        // Open is shown for every room object. Copy link also needs the same check as the copy
        // row, so a room object whose message type is not 1 shows open but not copy link.
        if (isRoomObject) {
            openLink.setVisibility(View.VISIBLE);
            openLinkView.setVisibility(View.VISIBLE);

            if (needShowCopyTv(model.getType())) {
                copyLinkTv.setVisibility(View.VISIBLE);
                copyLinkView.setVisibility(View.VISIBLE);
            }
        }

        TextView reply = (TextView) linearHolder.getChildAt(REPLY_TEXTVIEW);
        View replyView = linearHolder.getChildAt(REPLY_VIEW);

        TextView seenAt = (TextView) linearHolder.getChildAt(SEEN_BY_TEXTVIEW);
        View seenAtView = linearHolder.getChildAt(SEEN_BY_VIEW);


        // Call messages hide reply and seen by with their lines, whatever the layout declares. For
        // other types these rows are left untouched.
        if (model.type == 10) {
            reply.setVisibility(View.GONE);
            replyView.setVisibility(View.GONE);
            seenAt.setVisibility(View.GONE);
            seenAtView.setVisibility(View.GONE);
        }

        // The listener matches clicks by reference, so it must receive the same TextView objects
        // that get it set below. Listeners are also set on hidden rows, which cannot be tapped
        // while GONE.
        MessageActionClickListener tvOptionOnclick = new MessageActionClickListener(this, delete, listener, reply, copy, viewMessage, seenAt, viewMessageCall, viewMessageVideoCall, openLink, copyLinkTv);

        delete.setOnClickListener(tvOptionOnclick);
        reply.setOnClickListener(tvOptionOnclick);
        copy.setOnClickListener(tvOptionOnclick);
        viewMessage.setOnClickListener(tvOptionOnclick);
        seenAt.setOnClickListener(tvOptionOnclick);
        viewMessageCall.setOnClickListener(tvOptionOnclick);
        viewMessageVideoCall.setOnClickListener(tvOptionOnclick);
        openLink.setOnClickListener(tvOptionOnclick);
        copyLinkTv.setOnClickListener(tvOptionOnclick);

        // The default text color is applied only when the owner is a BaseActivity. Delete, open
        // and copy link are not passed, so they keep their layout color.
        if (getOwnerActivity() instanceof BaseActivity) {
            ((BaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(reply);
            ((BaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(copy);
            ((BaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessage);
            ((BaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(seenAt);
            ((BaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessageCall);
            ((BaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessageVideoCall);
        }

        // A tap on the parent view closes the dialog without any listener callback, the same as
        // cancel.
        View parent = findViewById(IdRes.parent);
        parent.setOnClickListener(new OutsideClickListener(this));

        // Show comes last so that every visibility, label and listener is already set when the
        // animation starts.
        show(true, linearHolder);
    }
}
