/*
 * Requests one page of members and answers through two listeners instead of a return value. The
 * network listener hears first: -1 when the request fails or the reply is null or not code 2000,
 * otherwise the server's total count. Only after that is the page handed to a MembersLoadTask,
 * whose change callback is relayed to the DB listener. A null listener on either side is simply
 * skipped.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.chatupdate.ChatMembersChangeListener;
import jp.selrerex.businesschat.chatupdate.GlobalMemberDBChangedListener;
import jp.selrerex.businesschat.chatupdate.GlobalMemberNetworkListener;
import jp.selrerex.businesschat.chatupdate.MembersLoadTask;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.MemberListRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.StringRes2;

/**
 * Loads one page of the members of a chat (or group) from the server (/member/list), caches them
 * and hands them to the listeners.
 */
public class GlobalMembersLoader {

    /**
     * The members arrive later through the listeners: onNetworkListener gets the total count (-1
     * on failure) and onDBChangeListener the page once it is cached. Members are not kept per chat
     * in the cache, so the list returned at once is empty.
     */
    public static List<SearchResultItem> GlobalMembers(final Activity activity, RequestExecutor spiceManager, int page,
                                                       final String chatId, String groupId, int type, String search,
                                                       final boolean toClear,
                                                       final GlobalMemberDBChangedListener onDBChangeListener,
                                                       final GlobalMemberNetworkListener onNetworkListener) {
        // page, chat, group, type and search term go into the request unchanged; the reply comes
        // back through the listener below.
        MemberListRequest request = new MemberListRequest(page, chatId, groupId, type, search);
        spiceManager.execute(request, new SpiceRequestListener<SearchResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                // No message, code or exception is passed, so onFailedUniversal returns without
                // showing a dialog; only the listener learns of the failure.
                NameUtils.onFailedUniversal(null, activity, 0, false);
                if (onNetworkListener != null) {
                    onNetworkListener.onGlobalMemberNetworkResult(-1);
                }
            }

            @Override
            public void onRequestSuccess(SearchResponse searchResponse) {
                super.onRequestSuccess(searchResponse);
                // MemberListRequest gives null for any code other than 2000.
                if (searchResponse == null || searchResponse.getCode() != 2000) {
                    // The message always wins over the code in onFailedUniversal, so a reply with
                    // code 4001 shows the generic error text, not the text for 4001; a null reply
                    // passes code 0.
                    NameUtils.onFailedUniversal(activity.getResources().getString(StringRes2.e_something_went_wrong),
                            activity, searchResponse != null ? searchResponse.getCode() : 0, false);
                    if (onNetworkListener != null) {
                        onNetworkListener.onGlobalMemberNetworkResult(-1);
                    }
                    return;
                }
                // The count goes out before the members are stored, so a caller can size its list
                // before the page arrives.
                if (onNetworkListener != null) {
                    onNetworkListener.onGlobalMemberNetworkResult(searchResponse.getTotalCount());
                }
                // A reply without a model list still runs the task with an empty list, so toClear
                // is still passed on.
                List<SearchResultItem> members = searchResponse.getModelsList() != null
                        ? searchResponse.getModelsList() : new ArrayList<SearchResultItem>();
                MembersLoadTask task = new MembersLoadTask(activity, members, chatId, toClear,
                        new ChatMembersChangeListener() {
                            @Override
                            public void onChatMembersDBChanged(List<SearchResultItem> list, boolean isClear) {
                                if (onDBChangeListener != null) {
                                    onDBChangeListener.onGlobalMemberDBChanged(list, isClear);
                                }
                            }
                        });
                // The task runs inside this callback rather than being queued on the executor; an
                // exception is only printed, and then the DB listener is never called.
                try {
                    task.loadDataFromNetwork();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Always a new empty list, whatever the reply.
        return new ArrayList<SearchResultItem>();
    }
}
