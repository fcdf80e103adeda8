/*
 * Handles taps on chat list rows. The previous-messages container row triggers a message fetch,
 * and any other row opens a MessageOptionDialog for the tapped message.
 */
package jp.selrerex.businesschat;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.businesschat.dialogs.MessageOptionDialog;
import jp.selrerex.businesschat.models.Message;

class MessageItemClickListener  implements AdapterView.OnItemClickListener{

    ChatActivity activity;

    MessageItemClickListener(ChatActivity activity){
        this.activity = activity;

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The container row is recognised by comparing the view with the activity's
        // mPrevContainer, not by its position.
        if (view.equals(activity.mPrevContainer)){
            activity.getMessages(false ,false, true, false, false, false, false, false, true,null);
        }
        else {
            // Without an adapter the tap does nothing.
            if (parent.getAdapter() != null){
                Message message = (Message) parent.getAdapter().getItem(position);

                (new MessageOptionDialog(activity)).setMessageOption(message, activity.setOnMessageOptionListener(message,null), false);
            }
        }
    }
}
