/*
 * Sends the given text as a type 1 message once the activity reports reaching the top message,
 * then clears the search state. A failure sends nothing.
 */
package jp.selrerex.businesschat;

import android.os.Handler;

class ReachTopSendListener implements TopMessageListener {

    ChatActivity activity;
    String text;

    ReachTopSendListener(ChatActivity activity, String text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onReachTopMessageSuccess() {
        // A Handler made here binds to the calling thread's Looper, so the send runs on a later
        // pass of that thread rather than inside the callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                activity.adapter.setIsReachNewestMessage(true);
                activity.sendMessage(1, activity.chatId, text, null, null, null, null);
                activity.searchRecentText = "";
                activity.kickCheckDataHandlerIfNeeded();
            }
        });
    }

    /**
     * On failure the text is dropped and the search state is left as it was.
     */
    @Override
    public void onReachTopMessageFail() {

    }
}
