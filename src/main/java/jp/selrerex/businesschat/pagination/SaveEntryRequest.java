/*
 * Writes an edited chat, group or user held in a SearchResultItem back to its locally stored row.
 * It loads the current entity by the model's ID and lets DaoConverter merge the model into it. It
 * updates the row only when the converter returns non-null. The type code chooses which of the
 * item's chat, group or user fields is read, so that field must be set. Only update is called,
 * never insert, and the result is always null.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.GroupsDao;
import jp.selrerex.businesschat.models.greendao.GroupsEntity;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.models.greendao.UserEntity;
import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * Registered with Chat.class for the superclass, although the returned value itself is always null
 * and the work is the side effect.
 */
public class SaveEntryRequest extends BusinessChatSpiceRequest<Chat> {
    private Activity activity;
    private int type;
    private SearchResultItem entry;

    public SaveEntryRequest(Activity parent, int CHAT_TYPE, SearchResultItem entry_item) {
        super(Chat.class);
        this.activity = parent;
        this.type = CHAT_TYPE;
        this.entry = entry_item;
    }

    @Override
    public Chat loadDataFromNetwork() {
        // Without a BaseActivity there is no DAO session, so nothing is written and null is
        // returned.
        if(activity instanceof BaseActivity) {
            // 3: chat, 2: group, 1: user
            if (type == 3) {
                ChatDao chatdao = ((BaseActivity) activity).getDaoSession().getChatDao();
                // The stored entity, or null if no row has this ID, goes to the converter together
                // with the chat model and the fixed arguments 0L, 0L, 0L and true.
                ChatEntity chat = DaoConverter.convertChatModelToChatDao(chatdao.load((long) entry.chat.getId()), entry.chat, 0L, 0L, 0L, true);
                if (chat != null) {
                    // A null converter result skips the write, so the table stays unchanged in
                    // that case.
                    chatdao.update(chat);
                }
            } else if (type == 2) {
                GroupsDao groupsdao = ((BaseActivity) activity).getDaoSession().getGroupsDao();
                GroupsEntity groups = DaoConverter.convertGroupModelToGroupDao(groupsdao.load((long) entry.group.getId()), entry.group);
                if (groups != null) {
                    groupsdao.update(groups);
                }
            } else if (type == 1) {
                UserDao userdao = ((BaseActivity) activity).getDaoSession().getUserDao();
                UserEntity user = DaoConverter.convertUserModelToUserDao(userdao.load((long) entry.user.getId()), entry.user);
                if (user != null) {
                    userdao.update(user);
                }
            }
        }
        // Null is returned whichever branch ran, including an unknown type code.
        return null;
    }
}
