package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.MessageDao;
import jp.selrerex.businesschat.models.greendao.MessageEntity;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;

/**
 * Local copy of the messages of one chat, used by ChatLoadTask: the messages of a loaded page are
 * stored, and the chat is read back with all its stored messages.
 */
public class PathStyle {

	/**
	 * Stores every message of the page and overwrites rows with the same id. The activity must be
	 * a BaseActivity, or nothing is written.
	 */
	static void handleNewData(Activity activity, Chat responseParsed) {
		if (!(activity instanceof BaseActivity)) {
			return;
		}
		final MessageDao messageDao = ((BaseActivity) activity).getDaoSession().getMessageDao();
		for (Message message : responseParsed.messages) {
			MessageEntity messageEntity = new MessageEntity(Long.valueOf(message.id), Long.valueOf(message.chat_id), Long.valueOf(message.user_id), message.firstname, message.lastname, message.image, message.text,
					message.file_id, message.thumb_id, message.longitude, message.latitude, message.created, message.modified, message.child_list, message.image_thumb, Integer.valueOf(message.type),
					Integer.valueOf(message.root_id), Integer.valueOf(message.parent_id), message.isMe, message.isFailed, message.attributes, Long.valueOf(message.getChat_id()),
					message.read_count, message.call_incomming_userid, message.call_calling_userid, message.call_status, message.call_time_text);
			messageDao.insertOrReplace(messageEntity);
		}
	}

	/**
	 * Returns the stored chat with its stored messages, oldest first. A chat that has no stored row
	 * is returned with only its id and messages. If the activity is not a BaseActivity, null.
	 */
	static Chat getDBData(Activity activity, long chatId) {
		if (!(activity instanceof BaseActivity)) {
			return null;
		}
		ChatDao chatDao = ((BaseActivity) activity).getDaoSession().getChatDao();
		MessageDao messageDao = ((BaseActivity) activity).getDaoSession().getMessageDao();
		UserDao userDao = ((BaseActivity) activity).getDaoSession().getUserDao();

		ChatEntity chatEntity = chatDao.queryBuilder().where(ChatDao.Properties.Id.eq(chatId)).unique();
		Chat chat = DaoConverter.convertDaoChatToChatModel(chatEntity, userDao);
		if (chat == null) {
			chat = new Chat();
			chat.id = (int) chatId;
			chat.chat_id = (int) chatId;
		}
		List<MessageEntity> entities = messageDao.queryBuilder().where(MessageDao.Properties.Chat_id.eq(chatId))
				.orderAsc(MessageDao.Properties.Id).build().list();
		chat.messages = DaoConverter.converDaoMessagesToMessagesModel(entities, userDao);
		return chat;
	}
}
