/*
 * Wraps one page of a member lookup as a request. The constructor captures the activity, executor,
 * page, chat and group IDs, type, search text, clear flag and the database and network listeners.
 * The load step hands all of them unchanged to GlobalMembersLoader.GlobalMembers and returns the
 * list it gives back.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.chatupdate.GlobalMemberDBChangedListener;
import jp.selrerex.businesschat.chatupdate.GlobalMemberNetworkListener;
import jp.selrerex.businesschat.pagination.GlobalMembersLoader;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * Uses the raw List type, so the superclass receives List.class while the override narrows its
 * return to List<SearchResultItem>.
 */
public class GlobalMembersRequest extends BusinessChatSpiceRequest<List> {
    private Activity activity;
    private int page, type;
    private String chatId, groupId, search;
    private boolean isToClear;
    private RequestExecutor spiceManager;
    private GlobalMemberDBChangedListener onDBChangeListener;
    private GlobalMemberNetworkListener onNetworkListener;

    public GlobalMembersRequest(Activity er, RequestExecutor spiceManager, int pageno, String ChatID, String groupID, int etype, String query_param, boolean to_Clear, GlobalMemberDBChangedListener db_callback, GlobalMemberNetworkListener network_calback) {
        super(List.class);
        this.activity = er;
        this.spiceManager = spiceManager;
        this.page = pageno;
        this.chatId = ChatID;
        this.groupId = groupID;
        this.type = etype;
        this.isToClear = to_Clear;
        this.search = query_param;
        this.onDBChangeListener = db_callback;
        this.onNetworkListener = network_calback;
    }

    @Override
    public List<SearchResultItem> loadDataFromNetwork() {
        // Paging, clearing and listener calls are left to the loader. This class only forwards its
        // stored values, in the same order the constructor took them, so keep both orders aligned
        // when adding a field.
        return GlobalMembersLoader.GlobalMembers(activity, spiceManager, page, chatId, groupId, type, search, isToClear, onDBChangeListener, onNetworkListener);
    }
}
