/*
 * Sends its stored text as a type 1 message to the activity's current chat on whatever thread runs
 * it.
 */
package jp.selrerex.businesschat;

class SendTextRunnable implements Runnable {
    ChatActivity activity;
    String text;


    SendTextRunnable(ChatActivity activity , String text){
        this.activity = activity;
        this.text = text;
    }
    @Override
    public void run() {
        activity.sendMessage(1, activity.chatId, text, null, null, null, null);
    }
}
