/*
 * Runs after a message list load. It redraws the adapter, closes the network dialog, and during a
 * search may request more messages.
 */
package jp.selrerex.businesschat;

import android.text.TextUtils;

import java.util.List;

import jp.selrerex.businesschat.task.MessageListCallback;
import jp.selrerex.businesschat.models.Message;

class MessageLoadCallback implements MessageListCallback {

    ChatActivity activity;

    MessageLoadCallback(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Message> dataModels) {
        activity.adapter.notifyDataSetChanged();
        activity.dismissNetDialog();


        //at the search relationship, there will be sinario should be judged here below
        if(!TextUtils.isEmpty(activity.searchRecentText) && !TextUtils.isEmpty(activity.recentLastMessageId) && activity.allData!=null && activity.allData.size()>0){
            Message lastmsg = activity.allData.get(activity.allData.size()-1);
            // For example, if the list holds 15 messages and the last one's id equals
            // recentLastMessageId, 15 is below 20, so another fetch is requested. With 20 or more
            // messages, or a different last id, nothing is fetched.
            if(lastmsg.id.equals(activity.recentLastMessageId)){
                if(activity.allData.size()<20){
                    activity.getMessages(false ,false, true, false, false, false, false, false, false,null);
                }
            }

        }


    }
}
