/*
 * Writes a batch of received chats to the database, or passes them through during a search, and
 * then delivers the result on the UI thread. ChatSync.getData builds it and calls
 * loadDataFromNetwork directly.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import java.util.List;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * DBとのchatの同期
 *
 */
public class ChatSyncRequest extends BusinessChatSpiceRequest<Void> {
    private Activity activity;
    private List<Chat> chats;
    private String search;
    OnRecentDbChangedListener onDBChangeListener;
    boolean toClear;


    public ChatSyncRequest(Activity activity, List<Chat> chats, boolean toClear, String search, OnRecentDbChangedListener onDBChangeListener) {
        super(Void.class);
        init(activity, chats, toClear, onDBChangeListener);
        // search is set only by this constructor; the other one leaves it null, so those requests
        // always save to the DB.
        this.search = search;
    }

    /**
     * DBにchatを同期してロードする
     */
    public ChatSyncRequest(Activity activity, List<Chat> chats, boolean toClear, OnRecentDbChangedListener onDBChangeListener) {
        super(Void.class);
        init(activity, chats, toClear, onDBChangeListener);
    }

    private void init(Activity activity, List<Chat> chats, boolean toClear, OnRecentDbChangedListener onDBChangeListener) {
        this.activity = activity;
        this.chats = chats;
        this.toClear = toClear;
        this.onDBChangeListener = onDBChangeListener;
    }

    @Override
    public Void loadDataFromNetwork() {

        final List<Chat> chats;

        // Search results are handed to the listener unchanged and never stored, so they do not
        // enter the recent list.
        if( search != null && ! search.isEmpty() ) {
            chats = this.chats;
        }
        else {
            ChatSync.handleNewData(activity, this.chats);
            //同期後、dbから取得
            chats = ChatSync.getDBData(activity);
        }
        // The listener is always called on the UI thread, with toClear passed through as given.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onDBChangeListener != null) {
                    onDBChangeListener.onRecentDBChanged(chats, toClear);
                }
            }
        });

        return null;
    }
}
