/*
 * Reads one locally stored chat, group or user by numeric ID and type code through the activity's
 * DAO session. It converts the entity with DaoConverter and returns it in a new SearchResultItem
 * with only the matching field filled. An unknown type code returns an item with none of those
 * fields assigned here. An activity that is not a BaseActivity gets null instead.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.GroupsEntity;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.models.greendao.UserEntity;
import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class LoadEntryRequest extends BusinessChatSpiceRequest<SearchResultItem> {
    private Activity activity;
    private int id, type;

    public LoadEntryRequest(Activity parent, int ID, int CHAT_TYPE) {
        super(SearchResultItem.class);
        this.activity = parent;
        this.id = ID;
        this.type = CHAT_TYPE;
    }

    @Override
    public SearchResultItem loadDataFromNetwork() {
        // The DAO session is reachable only through BaseActivity, so this check guards every cast
        // below. The item is created before the type check, so every type code gets an item back.
        if(activity instanceof BaseActivity) {
            SearchResultItem searchResultItem = new SearchResultItem();
            // 3: chat, 2: group, 1: user
            if (type == 3) {
                // The user DAO is handed to the chat converter along with the chat entity, so a
                // chat conversion also needs access to the user table.
                UserDao userDao = ((BaseActivity) activity).getDaoSession().getUserDao();
                ChatEntity daoChat = ((BaseActivity) activity).getDaoSession().getChatDao().load((long) id);
                // Only the chat branch checks for a missing row. If no chat has this key, chat
                // stays unassigned and the item is still returned.
                if (daoChat != null) {
                    searchResultItem.chat = DaoConverter.convertDaoChatToChatModel(daoChat, userDao);
                }
            } else if (type == 2) {
                GroupsEntity daogroup = ((BaseActivity) activity).getDaoSession().getGroupsDao().load((long) id);
                searchResultItem.group = DaoConverter.convertDaoGroupToGroupModel(daogroup);
            } else if (type == 1) {
                UserEntity daouser = ((BaseActivity) activity).getDaoSession().getUserDao().load((long) id);
                searchResultItem.user = DaoConverter.convertDaoUserToUserModel(daouser);
            }
            return searchResultItem;
        }
        // Reached only for an activity that is not a BaseActivity, so callers must handle both a
        // null result and an item whose fields may be unset.
        return null;
    }
}
