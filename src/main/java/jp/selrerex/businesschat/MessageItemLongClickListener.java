/*
 * Long-pressing a type 5 message clicks the first child of its sound container when that child is
 * a Button, and reports the long click as consumed. Every other case returns false.
 */
package jp.selrerex.businesschat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import jp.selrerex.businesschat.adapter.MessageViewHolder;
import jp.selrerex.businesschat.models.Message;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    ChatActivity activity;

    MessageItemLongClickListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = (Message) parent.getAdapter().getItem(position);
        if (message.type == 5){
            MessageViewHolder holder = (MessageViewHolder )view.getTag();
            RelativeLayout downLoadContainer = null;
            // The visible container is picked: when meListenSound is gone youListenSound is used,
            // otherwise meListenSound.
            if (holder.meListenSound.getVisibility() == View.GONE)
                downLoadContainer = holder.youListenSound;
            else
                downLoadContainer = holder.meListenSound;

            // An empty container, or a first child that is not a Button, falls through to false.
            if (downLoadContainer != null && downLoadContainer.getChildCount() > 0) {
                View downloadButton = downLoadContainer.getChildAt(0);
                if (downloadButton instanceof Button) {
                    downloadButton.performClick();

                    // Returning true tells the AdapterView that the long click was consumed.
                    return true;
                }
            }

        }
        return false;
    }
}
