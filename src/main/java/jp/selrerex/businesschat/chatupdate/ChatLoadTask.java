/*
 * Runs as a background spice request that first passes any messages in the chat to
 * PathStyle.handleNewData. Then, only if told to wait, it rereads the chat from the database and
 * hands it, with the caller's flags, to the listener on the UI thread.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class ChatLoadTask extends BusinessChatSpiceRequest<Void> {
    private Activity activity;
    private Chat chat;
    ChatDbChangeListener onDBChangeListener;
    private boolean isWaitDbUpdated;
    boolean toClear;
    boolean isPagging;
    boolean isNewMsg;
    boolean isSend;
    boolean isRefresh;


    /**
     * The five pass-through flags are stored only to be handed unchanged to the listener;
     * isWaitDbUpdated decides whether the listener is called at all.
     */
    public ChatLoadTask(Activity activity, Chat c, boolean toClear, boolean isPagging, boolean isNewMsg, boolean isSend, boolean isRefresh, boolean isWaitDbUpdated, ChatDbChangeListener onDBChangeListener) {
        super(Void.class);
        this.activity = activity;
        chat = c;
        this.onDBChangeListener = onDBChangeListener;
        this.toClear=toClear;
        this.isPagging=isPagging;
        this.isNewMsg=isNewMsg;
        this.isSend=isSend;
        this.isRefresh=isRefresh;
        this.isWaitDbUpdated = isWaitDbUpdated;
    }

    @Override
    public Void loadDataFromNetwork() {
        if (chat.messages != null && chat.messages.size() > 0) {
            PathStyle.handleNewData(activity, chat);
        }

        if (isWaitDbUpdated) {
            // Use the chat's id, else its chat_id, else the chat id of the first message
            long chat_id =0L;
            if(chat.chat !=null)
                chat_id =chat.chat.id != 0L ? chat.chat.id : chat.chat.chat_id;
            else{
                if(chat.messages!=null && chat.messages.size()>0)
                    chat_id = Long.parseLong(chat.messages.get(0).chat_id);
            }
            final Chat chat1 = PathStyle.getDBData(activity, chat_id);

            // The database read stays on the background thread; only the callback is posted to the
            // UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onDBChangeListener != null) {
                        onDBChangeListener.onChatDBChanged(chat1,toClear,isPagging,isNewMsg,isSend,isRefresh);
                    }
                }
            });
        }
        // Results reach the caller only through the listener.
        return null;
    }
}
