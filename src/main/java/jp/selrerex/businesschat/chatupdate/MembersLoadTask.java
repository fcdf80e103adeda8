/*
 * Background request that passes a chat's member list to ChatMemberDataHandler.handleNewData and
 * then notifies a listener on the UI thread. The notifier reads the package-private fields
 * directly, so the listener always gets the same list instance and flag given to the constructor.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class MembersLoadTask extends BusinessChatSpiceRequest<Void> {

    private Activity activity;
    private String chatId;
    /**
     * The caller's own list instance, not a copy; the handler and the listener both receive it.
     */
    List<SearchResultItem> globalModel;
    boolean isClear;
    ChatMembersChangeListener onDBChangeListener;

    public MembersLoadTask(Activity activity, List<SearchResultItem> globalModel,
                           String chatId, boolean isClear, ChatMembersChangeListener onDBChangeListener) {
        super(Void.class);
        init(activity, globalModel, chatId, onDBChangeListener);
        this.isClear = isClear;
    }

    private void init(Activity activity, List<SearchResultItem> globalModel,
                      String chatId, ChatMembersChangeListener onDBChangeListener) {
        this.activity = activity;
        this.globalModel = globalModel;
        this.chatId = chatId;
        this.onDBChangeListener = onDBChangeListener;
    }

    @Override
    public Void loadDataFromNetwork()  {
        ChatMemberDataHandler.handleNewData(activity, globalModel, chatId);
        // Posted only after handleNewData returns, so the listener runs on the UI thread and not
        // on the request thread.
        activity.runOnUiThread(new MembersChangeNotifier(this));
        return null;
    }
}
