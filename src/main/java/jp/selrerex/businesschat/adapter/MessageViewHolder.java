package jp.selrerex.businesschat.adapter;

import android.widget.RelativeLayout;

/**
 * Views of one message row, kept as the row's tag: the voice-message containers of own and of
 * others' messages (the one not used is GONE).
 */
public class MessageViewHolder {
    public RelativeLayout meListenSound;
    public RelativeLayout youListenSound;
}
