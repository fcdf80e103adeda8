package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import java.util.List;

import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.models.greendao.GroupsDao;
import jp.selrerex.businesschat.models.greendao.UserDao;

/**
 * Keeps the users, groups and rooms of a search result in the chat cache database.
 */
public class ChatDataHandler {

    /**
     * Each item is written over its cached row (1: user, 2: group, 3: chat); a room keeps the
     * "recent" mark and links of its cached row. Nothing is written when the activity is not a
     * chat screen.
     */
    public static void handleNewData(Activity activity, List<SearchResultItem> items) {
        if (!(activity instanceof BaseActivity) || items == null) {
            return;
        }
        DaoSession daoSession = ((BaseActivity) activity).getDaoSession();
        UserDao userDao = daoSession.getUserDao();
        GroupsDao groupsDao = daoSession.getGroupsDao();
        ChatDao chatDao = daoSession.getChatDao();
        for (SearchResultItem item : items) {
            if (item.type == 1 && item.user != null) {
                userDao.insertOrReplace(DaoConverter.convertUserModelToUserDao(
                        userDao.load((long) item.user.getId()), item.user));
            } else if (item.type == 2 && item.group != null) {
                groupsDao.insertOrReplace(DaoConverter.convertGroupModelToGroupDao(
                        groupsDao.load((long) item.group.getId()), item.group));
            } else if (item.type == 3 && item.chat != null) {
                ChatEntity cached = chatDao.load((long) item.chat.getId());
                boolean isRecent = cached != null && cached.getIsRecent() != null && cached.getIsRecent();
                Long categoryId = cached != null ? cached.getCategoryId() : Long.valueOf(0L);
                Long userId = cached != null ? cached.getUserIdProperty() : Long.valueOf(0L);
                Long lastMessageId = cached != null ? cached.getLastMessageId() : Long.valueOf(0L);
                chatDao.insertOrReplace(DaoConverter.convertChatModelToChatDao(cached, item.chat,
                        categoryId, userId, lastMessageId, isRecent));
            }
        }
    }
}
