/*
 * Routes a message tap from the adapter to fireActionClickItem with a null second argument; long
 * clicks are ignored.
 */
package jp.selrerex.businesschat;

import jp.selrerex.businesschat.adapter.MessageClickListener;
import jp.selrerex.businesschat.models.Message;

class MessageClickHandler implements MessageClickListener {

    ChatActivity activity;

    MessageClickHandler(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSimpleClick(Message message) {
        activity.fireActionClickItem(message,null);
    }

    /**
     * Long clicks on messages have no effect through this listener.
     */
    @Override
    public void onLongClick(Message message) {

    }
}
