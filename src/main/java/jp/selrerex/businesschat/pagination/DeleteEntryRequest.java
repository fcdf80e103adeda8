/*
 * Deletes one locally stored record through the activity's DAO session, picking the chat, group or
 * user table by type code and the row by numeric ID. It touches only those DAOs and always returns
 * null.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class DeleteEntryRequest extends BusinessChatSpiceRequest<SearchResultItem> {
    private Activity activity;
    private int id, type;

    public DeleteEntryRequest(Activity parent, int ID, int CHAT_TYPE) {
        super(SearchResultItem.class);
        this.activity = parent;
        this.id = ID;
        this.type = CHAT_TYPE;
    }

    @Override
    public SearchResultItem loadDataFromNetwork() {
        // Only a BaseActivity exposes the DAO session; any other activity, or a type code outside
        // 1 to 3, deletes nothing. The int ID is widened to the long key, so ID 42 deletes key
        // 42L.
        if(activity instanceof BaseActivity) {
            // 3: chat, 2: group, 1: user
            if (type == 3) {
                ((BaseActivity) activity).getDaoSession().getChatDao().deleteByKey((long) id);
            } else if (type == 2) {
                ((BaseActivity) activity).getDaoSession().getGroupsDao().deleteByKey((long) id);
            } else if (type == 1) {
                ((BaseActivity) activity).getDaoSession().getUserDao().deleteByKey((long) id);
            }
        }

        // Null is returned on every path, so callers get the deletion only as a side effect.
        return null;
    }
}
