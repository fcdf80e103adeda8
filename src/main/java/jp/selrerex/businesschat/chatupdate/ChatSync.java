/*
 * Keeps the recent chat list in the local greenDAO database in step with the server. getData
 * returns the recent chats already stored and, at the same time, sends a lobby list request. On a
 * success code it reports the server's total count and hands the received chats to
 * ChatSyncRequest, which calls handleNewData to upsert them and then getDBData to read the list
 * back. Both DB methods need an Activity that is a BaseActivity for its DAO session; otherwise
 * getDBData returns an empty list and handleNewData writes nothing.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;
import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.MainActivity;
import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchAllResponse;
import jp.selrerex.businesschat.models.greendao.Category2Entity;
import jp.selrerex.businesschat.models.greendao.CategoryEntity;
import jp.selrerex.businesschat.models.greendao.CategoryDao;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.MessageDao;
import jp.selrerex.businesschat.models.greendao.MessageEntity;
import jp.selrerex.businesschat.models.greendao.OrganizationDao;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.models.greendao.UserEntity;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.LobbyListRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.StringRes2;

/**
 * chatの同期を実行します
 * まずDBからチャットを取り出します
 */
public class ChatSync {

    /**
     * DBから最近のチャットを取得する
     */
    static List<Chat> getDBData(Activity activity) {
        // Stays empty and is returned as is when the activity is not a BaseActivity and so has no
        // DAO session.
        List<Chat> recentChats = new ArrayList<>();

        //データベースからデータを取得
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;

            // Only rows flagged as recent are read, newest Modified first, and the returned list
            // keeps this order because each row is appended in turn.
            List<ChatEntity> list = baseActivity.getDaoSession().getChatDao().queryBuilder().where(ChatDao.Properties.IsRecent.eq(true)).orderDesc(ChatDao.Properties.Modified).build().list();

            if (list != null) {
                UserDao userDao = baseActivity.getDaoSession().getUserDao();
                for (ChatEntity c : list) {

                    Chat chat = handleOldData(c, userDao);
                    // Rows the converter turns into null are dropped, so the list can be shorter
                    // than the query result.
                    if (chat != null) {
                        recentChats.add(chat);
                    }
                }
            }
        }
        return recentChats;
    }

    /**
     * ネットワークまたはDBから取得したデータをカスタムリスナーに転送します
     */
    public static List<Chat> getData(final Activity activity, RequestExecutor executor, int filterType, String search, final boolean toClear, final OnRecentDbChangedListener onDBChangeListener, final OnRecentNetworkResultListener onNetworkListener) {
        // Read before the request is sent so the caller can show the stored chats at once; the
        // network result arrives later through the two listeners.
        final List<Chat> dbData = getDBData(activity);

        LobbyListRequest request = new LobbyListRequest(filterType, 3, search);

        //ネットワークリクエストを実行中
        executor.execute(request, new SpiceRequestListener<SearchAllResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                // Only a MainActivity supplies an internet error listener, so other activities get
                // the shorter error call.
                if (activity instanceof MainActivity) {
                    NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, ((MainActivity) activity).getInternetErrorListener());
                } else {
                    NameUtils.onFailedUniversal(null, activity, 0, false);
                }
                if (onNetworkListener != null) {
                    // -1 marks a failed request rather than a count.
                    onNetworkListener.onRecentNetworkResult(-1);
                }
            }


            @Override
            public void onRequestSuccess(SearchAllResponse searchAllResponse) {
                super.onRequestSuccess(searchAllResponse);

                String defaultMessage = activity.getResources().getString(StringRes2.e_something_went_wrong);
                // Only 2000 counts as success. Any other code shows the server message, or the
                // generic text when that message is empty, and neither listener is called.
                if (searchAllResponse.getCode() == 2000) {
                    //ネットワークの結果の総数を通知します
                    if (onNetworkListener != null) {
                        // The server's total is reported before the received chats are saved.
                        onNetworkListener.onRecentNetworkResult(searchAllResponse.all_chats.total_count);
                    }

                    //チャットを同期
                    ChatSyncRequest syncRequest = new ChatSyncRequest(activity, searchAllResponse.all_chats.chats, toClear, search, onDBChangeListener);
                    try {
                        // Run directly in this callback, not through the executor; the request
                        // posts its DB result to the UI thread itself. Any exception is only
                        // printed, and the DB listener is then not called.
                        syncRequest.loadDataFromNetwork();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    NameUtils.onFailedUniversal(searchAllResponse != null && !TextUtils.isEmpty(searchAllResponse.getMessage()) ? searchAllResponse.getMessage() : defaultMessage, activity, searchAllResponse.getCode(), false);
                }
            }
        });

        // The caller gets the stored snapshot here; the fresh data comes later through
        // onRecentDBChanged.
        return dbData;
    }


    /**
     * 新しいデータを処理してデータベースに同期して設定する
     */
    static void handleNewData(Activity activity, List<Chat> chats) {
        //受信したチャットをデータベースに保存します
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            CategoryDao categoryDao = baseActivity.getDaoSession().getCategoryDao();
            OrganizationDao organizationDao = baseActivity.getDaoSession().getOrganizationDao();
            UserDao userDao = baseActivity.getDaoSession().getUserDao();
            MessageDao messageDao = baseActivity.getDaoSession().getMessageDao();
            ChatDao chatDao = baseActivity.getDaoSession().getChatDao();

            // Each chat is saved after its category, user and last message, because the chat row
            // stores their local ids.
            for (Chat chat : chats) {
                // 0 is stored when the chat has no category with both an id and a name.
                Long chatCategory = 0L;

                //カテゴリー、組織、ユーザー、最後のメッセージを保存します
                if (chat.category != null && chat.category.id != null && chat.category.name != null) {
                    Category2Entity category2;
                    // Upsert: an existing row is merged with the model and updated; otherwise a
                    // new entity is built from null and inserted. The organization, user, message
                    // and chat below follow the same pattern.
                    if (categoryDao.queryBuilder().where(CategoryDao.Properties.Id.eq(chat.category.id)).count() > 0) {
                        category2 = DaoConverter.convertCategoryModelToCategoryDao((CategoryEntity) categoryDao.queryBuilder().where(CategoryDao.Properties.Id.eq(chat.category.id)).unique(), chat.category);
                        categoryDao.update(category2);
                    } else {
                        category2 = DaoConverter.convertCategoryModelToCategoryDao(null, chat.category);
                        categoryDao.insert(category2);
                    }

                    // Read after either the update or the insert, so both paths give the id to
                    // link.
                    chatCategory = category2.getId();
                }
                Long chatUser = 0L;

                if (chat.user != null) {
                    // The organization is saved on its own; its id is not passed to the chat row.
                    if (chat.user.organization != null) {
                        if (organizationDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(chat.user.organization.id)).count() > 0) {
                            organizationDao.update(DaoConverter.convertOrganizationModelToOrganizationDao(organizationDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(chat.user.organization.id)).unique(), chat.user.organization));
                        } else {
                            organizationDao.insert(DaoConverter.convertOrganizationModelToOrganizationDao(null, chat.user.organization));
                        }
                    }
                    UserEntity user;
                    if (userDao.queryBuilder().where(UserDao.Properties.Id.eq(chat.user.id)).count() > 0) {
                        user = DaoConverter.convertUserModelToUserDao(userDao.queryBuilder().where(UserDao.Properties.Id.eq(chat.user.id)).unique(), chat.user);
                        userDao.update(user);
                    } else {
                        user = DaoConverter.convertUserModelToUserDao(null, chat.user);
                        userDao.insert(user);
                    }

                    // Set only when the chat has a user; otherwise the chat row gets 0.
                    chatUser = user.getId();
                }

                Long chatLastMessage = 0L;
                if (chat.last_message != null && chat.last_message.id != null) {
                    MessageEntity message;
                    if (messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(chat.last_message.id)).count() > 0) {
                        // chat_id is passed along with the message model, so the message entity is
                        // built with its chat's id.
                        message = DaoConverter.convertMessageModelToMessageDao(messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(chat.last_message.id)).unique(), chat.last_message, chat.chat_id);
                        messageDao.update(message);
                    } else {
                        message = DaoConverter.convertMessageModelToMessageDao(null, chat.last_message, chat.chat_id);
                        messageDao.insert(message);
                    }
                    chatLastMessage = message.getId();
                }


                // Matched by the model's getId(); both branches pass the ids found above and true
                // to the converter.
                if (chatDao.queryBuilder().where(ChatDao.Properties.Id.eq(chat.getId())).count() > 0) {
                    chatDao.update(DaoConverter.convertChatModelToChatDao(chatDao.queryBuilder().where(ChatDao.Properties.Id.eq(chat.getId())).unique(), chat, chatCategory, chatUser, chatLastMessage, true));
                } else {
                    chatDao.insert(DaoConverter.convertChatModelToChatDao(null, chat, chatCategory, chatUser, chatLastMessage, true));
                }
            }
        }

    }

    /**
     * 古いデータを処理する
     */
    private static Chat handleOldData(ChatEntity chatEntity, UserDao userDao) {
        // Conversion is left entirely to DaoConverter, which also gets the user DAO; a null result
        // is skipped by getDBData.
        return DaoConverter.convertDaoChatToChatModel(chatEntity, userDao);
    }
}
