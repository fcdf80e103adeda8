package jp.selrerex.businesschat.adapter;

import jp.selrerex.businesschat.models.Message;

/**
 * Told when a message row is tapped or long-pressed.
 */
public interface MessageClickListener {
    void onSimpleClick(Message message);

    void onLongClick(Message message);
}
