/*
 * Syncs a chat pushed by the server into the local greenDAO database. getData sends a
 * MessagePushRequest through the shared executor and, when the response code is 2000, queues a
 * ChatDbUpdateRequest holding the session, the parsed event and the listener. handleNewData writes
 * one event in a fixed order. Category, organization and user are upserted first so their ids can
 * be linked into the chat row, then every message is inserted or replaced, then the chat row is
 * updated or inserted. None of this is wrapped in a transaction, so a failure part way through
 * leaves the earlier writes in place.
 */
package jp.selrerex.businesschat.chatupdate;

import jp.selrerex.businesschat.models.ChatDbChangeEvent;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.greendao.CategoryEntity;
import jp.selrerex.businesschat.models.greendao.CategoryDao;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.models.greendao.MessageDao;
import jp.selrerex.businesschat.models.greendao.MessageEntity;
import jp.selrerex.businesschat.models.greendao.OrganizationDao;
import jp.selrerex.businesschat.models.greendao.OrganizationEntity;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.models.greendao.UserEntity;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.MessagePushRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;

public class ChatSyncHelper {

	
	/**
	 * Starts the request and returns at once, because the database work happens later in the
	 * callbacks, so the returned 1 says nothing about whether the sync succeeded. Only
	 * onRequestSuccess is overridden, so failures go to SpiceRequestListener's own handling.
	 */
	public static Integer getData(final DaoSession daoSession, final RequestExecutor spiceManager, final String timer_id, final String is_fake, final ChatDBListener onDBChangeListener){
		
		spiceManager.execute(
			new MessagePushRequest(timer_id, is_fake),
			new SpiceRequestListener<ChatDbChangeEvent>(){
				
				@Override
				public void onRequestSuccess(ChatDbChangeEvent result) {
					super.onRequestSuccess(result);
					// Any other code is dropped without notice. The follow-up request is given a
					// null listener, so the outcome of the update is not reported back here.
					if (result.getCode() == 2000) {
						final ChatDbUpdateRequest chatDbUpdateRequest = new ChatDbUpdateRequest(daoSession,result,onDBChangeListener);
						spiceManager.execute(chatDbUpdateRequest, null);
					}
				}
			}
		);
		
		return 1;
	}
	
	
	/**
	 * Does nothing when the session is null. It expects responseParsed.messages to be non-null,
	 * since the loop below reads it without a check.
	 */
	static void handleNewData(DaoSession daoSession, ChatDbChangeEvent responseParsed){
		if( daoSession != null ){
			
			// Zero marks "no category" for the chat row below: an update then leaves the stored
			// category alone, while an insert stores 0.
			Long categoryId = (long) 0;
	
			//category
			CategoryDao categoryDao = daoSession.getCategoryDao();
			
			// The category is saved only when its id and name are both present; a partial category
			// leaves categoryId at 0.
			if( responseParsed.chat!= null && responseParsed.chat.category != null && responseParsed.chat.category.id != null && responseParsed.chat.category.name !=null ){
				
				CategoryEntity category;
				// Count first, then unique(). An existing row is merged with the incoming model
				// through DaoConverter and updated; otherwise a new entity is built from null and
				// inserted. Organization, user and chat follow the same pattern.
				if( categoryDao.queryBuilder().where(CategoryDao.Properties.Id.eq(responseParsed.chat.category.id)).count() > 0) {
					category = (CategoryEntity) categoryDao.queryBuilder().where(CategoryDao.Properties.Id.eq(responseParsed.chat.category.id)).unique();
					category = DaoConverter.convertCategoryModelToCategoryDao(category, responseParsed.chat.category);
					categoryDao.update(category);
				} else {
					category = DaoConverter.convertCategoryModelToCategoryDao(null, responseParsed.chat.category);
					categoryDao.insert(category);
				}
				
				// Read after the write so that the id the stored entity holds is the one linked to
				// the chat.
				categoryId = category.getId();
			
			}
			
			Long userId = (long) 0;
			
			//organization
			OrganizationDao organizationDao = daoSession.getOrganizationDao();
			UserDao userDao = daoSession.getUserDao();
			if( responseParsed.user!= null ){
				
				// The organization is saved on its own, and its id is not carried into the chat
				// row.
				if (responseParsed.user.organization != null) {
					if( organizationDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(responseParsed.user.organization.id)).count() > 0) {
						OrganizationEntity organizationEntity = organizationDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(responseParsed.user.organization.id)).unique();
						organizationDao.update(DaoConverter.convertOrganizationModelToOrganizationDao(organizationEntity, responseParsed.user.organization));
					} else {
						organizationDao.insert(DaoConverter.convertOrganizationModelToOrganizationDao(null, responseParsed.user.organization));
					}
				}
				
				
				//user
				UserEntity userEntity;
				if( userDao.queryBuilder().where(UserDao.Properties.Id.eq(responseParsed.user.id)).count() > 0){
					userEntity = userDao.queryBuilder().where(UserDao.Properties.Id.eq(responseParsed.user.id)).unique();
					userEntity = DaoConverter.convertUserModelToUserDao(userEntity, responseParsed.user);
					userDao.update(userEntity);
				} else {
					userEntity = DaoConverter.convertUserModelToUserDao(null, responseParsed.user);
					userDao.insert(userEntity);
				}
				
				// Like categoryId, 0 means no user, and the chat update only overwrites the stored
				// user when this is non-zero.
				userId = userEntity.getId();
			
			}
			
			//message
			MessageDao messageDao = daoSession.getMessageDao();
			
			for (Message message : responseParsed.messages) {
	
				Long chat_id;
				// When the event carries a chat, its id overrides each message's own chat_id for
				// this column; without a chat, the message's value is used. The entity's separate
				// chat_id argument still takes message.chat_id either way.
				if( responseParsed.chat != null ){
					chat_id = (long) responseParsed.chat.getId();
				} else {
					chat_id = Long.valueOf(message.chat_id);
				}
				
				
				MessageEntity messageEntity = new MessageEntity(Long.valueOf(message.id), Long.valueOf(message.chat_id), Long.valueOf(message.user_id), message.firstname, message.lastname, message.image, message.text,
						message.file_id, message.thumb_id, message.longitude, message.latitude, message.created, message.modified, message.child_list, 
						message.image_thumb, Integer.valueOf(message.type), Integer.valueOf(message.root_id), Integer.valueOf(message.parent_id), message.isMe, message.isFailed, message.attributes, chat_id,
						message.read_count, message.call_incomming_userid, message.call_calling_userid, message.call_status, message.call_time_text);
	
				
				// insertOrReplace overwrites a message that is already stored instead of failing,
				// so receiving the same message twice is harmless.
				messageDao.insertOrReplace(messageEntity);
				
			}
			
			if( responseParsed.chat != null ){
				if( daoSession.getChatDao().queryBuilder().where(ChatDao.Properties.Id.eq(responseParsed.chat.getId())).count() > 0 ){
					//update
					ChatEntity chatEntity = daoSession.getChatDao().queryBuilder().where(ChatDao.Properties.Id.eq(responseParsed.chat.getId())).unique();
	
					// Reference fields that arrive null keep their stored value, so a partial chat
					// from the server does not blank out existing data.
					chatEntity.setId(Long.valueOf(responseParsed.chat.getId()));
					if(responseParsed.chat.chat_name!=null){chatEntity.setChat_name(responseParsed.chat.chat_name);}
					if(responseParsed.chat.seen_by!=null){chatEntity.setSeen_by(responseParsed.chat.seen_by);}
					if(Integer.valueOf(responseParsed.total_count)!=null){chatEntity.setTotal_count(responseParsed.total_count);}
					if(responseParsed.chat.image_thumb!=null){chatEntity.setImage_thumb(responseParsed.chat.image_thumb);}
					if(responseParsed.chat.image!=null){chatEntity.setImage(responseParsed.chat.image);}
					if(responseParsed.chat.admin_id!=null){chatEntity.setAdmin_id(responseParsed.chat.admin_id);}
					if(Integer.valueOf(responseParsed.chat.is_active)!=null){chatEntity.setIs_active(responseParsed.chat.is_active);}
					if(Integer.valueOf(responseParsed.chat.type)!=null){chatEntity.setType(responseParsed.chat.type);}
					if(Integer.valueOf(responseParsed.chat.is_private)!=null){chatEntity.setIs_private(responseParsed.chat.is_private);}
					if(responseParsed.chat.password!=null){chatEntity.setPassword(responseParsed.chat.password);}
					if(Integer.valueOf(responseParsed.chat.is_member)!=null){chatEntity.setIs_member(responseParsed.chat.is_member);}
					if(Long.valueOf(responseParsed.chat.modified)!=null){chatEntity.setModified(responseParsed.chat.modified);}
					if( categoryId != 0 ){chatEntity.setCategoryId(categoryId);}
					if( userId != 0 ){chatEntity.setUserIdProperty(userId);}
					// An update always resets the unread count to "0", while a fresh insert stores
					// the server's unread value.
					chatEntity.setUnread("0");
					
					daoSession.getChatDao().update(chatEntity);
					
				} else {
					//insert
					daoSession.getChatDao().insert(
							new ChatEntity(Long.valueOf(responseParsed.chat.getId()), responseParsed.chat.chat_name, responseParsed.chat.seen_by, Integer.valueOf(responseParsed.total_count),
								responseParsed.chat.image_thumb, responseParsed.chat.image, responseParsed.chat.admin_id, Integer.valueOf(responseParsed.chat.is_active), Integer.valueOf(responseParsed.chat.type),
								Integer.valueOf(responseParsed.chat.is_private), responseParsed.chat.password, responseParsed.chat.unread, Integer.valueOf(responseParsed.chat.is_member), 
								Long.valueOf(responseParsed.chat.modified), Boolean.valueOf(true), categoryId, userId, (long) 0)
					);
				}
			}
			
		}
	}

}
