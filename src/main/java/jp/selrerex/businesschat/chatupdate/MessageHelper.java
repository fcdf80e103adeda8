/*
 * Loads the messages of one thread, a root message and its replies, first from the local database
 * and then from the server. getData returns the cached list at once and fires a
 * ChildMessagesRequest. On success, ThreadMessageLoader stores the returned messages through
 * handleNewData and reports a fresh read from getDBData to the ThreadDBListener. The database is
 * reached only through the activity's DaoSession, so an activity that is not a BaseActivity gets
 * an empty list and no writes.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.ThreadsActivity;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.greendao.MessageDao;
import jp.selrerex.businesschat.models.greendao.MessageEntity;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.ChildMessagesRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.chatupdate.converter.DaoConverter;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.core.resources.StringRes;

public class MessageHelper {
	
	
	/**
	 * Returns the replies whose root_id equals messageId, with the root message itself appended
	 * last, converted to models using UserDao for user data.
	 */
	static List<Message> getDBData(final Activity activity, final long messageId){
		
		List<Message> messages = new ArrayList<Message>();
		
		if( activity instanceof BaseActivity ){
			
			final MessageDao messageDao = ((BaseActivity)activity).getDaoSession().getMessageDao();
			
			
			//get DB data
			
			List<MessageEntity> messagesM1 = messageDao.queryBuilder().where(MessageDao.Properties.Root_id.eq(messageId)).build().list();
			
			MessageEntity messageM2 = messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(messageId)).build().unique();
			
			UserDao userDao = ((BaseActivity)activity).getDaoSession().getUserDao();
			
			messagesM1.add(messageM2);
			
			messages = DaoConverter.converDaoMessagesToMessagesModel(messagesM1, userDao);
			
		}
		
		
		return messages;
	}
	
	/**
	 * Skips the cache read while a search is active and returns null in that case. The network
	 * request runs either way, and its results arrive only through the listeners.
	 */
	public static List<Message> getData(final Activity activity, final RequestExecutor spiceManager, final String messageId, 
			final ThreadDBListener onDBChangeListener, final ThreadNetworkListener onNetworkListener, String searchText){
		
		List<Message> messageList = null;
		
		if(searchText==null || searchText.isEmpty()){
			messageList = getDBData(activity, Long.valueOf(messageId));
		}
		
		spiceManager.execute(
				new ChildMessagesRequest(messageId),
				new SpiceRequestListener<Chat>(){
					
					
					@Override
					public void onRequestFailure(SpiceException spiceException) {
						super.onRequestFailure(spiceException);
						
						// Only a ThreadsActivity can supply an internet-error listener; any other
						// activity passes null for it.
						if( activity instanceof ThreadsActivity ){
							NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, ((ThreadsActivity)activity).getInternetErrorListener() );
						} else {
							NameUtils.onFailedUniversal(null, activity, 0, false, spiceException, null );
						}

					}


					@Override
					public void onRequestSuccess(final Chat result) {
						super.onRequestSuccess(result);
						
						String message_error = activity.getResources().getString(StringRes.e_something_went_wrong);
						
						if (result.getCode() == 2000) {
							
							
							// The network listener is told before the messages are written, so it
							// fires even if storing them fails afterwards.
							if(onNetworkListener != null){
								onNetworkListener.onThreadNetworkResult();
							}
							
							ThreadMessageLoader messagesLoader = new ThreadMessageLoader(activity,result,messageId,onDBChangeListener);
							// loadDataFromNetwork is called directly here rather than queued, so
							// the writes run on this callback's thread. Exceptions are printed and
							// swallowed.
							try {
								messagesLoader.loadDataFromNetwork();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						} else {
							
							// Shows the server's message when it is non-empty, and otherwise the
							// generic error string.
							String response_message = (result != null && ! TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : message_error);
							
							NameUtils.onFailedUniversal(response_message, activity, result.getCode(), false);
							
						}
						
						
					}
				}
			);
		
		return messageList;
		
	}
	
	/**
	 * Inserts or replaces every message of the response, so rows already stored under the same key
	 * are overwritten.
	 */
	static void handleNewData(Activity activity, Chat responseParsed){
			
		if( activity instanceof BaseActivity ){
			final MessageDao messageDao = ((BaseActivity)activity).getDaoSession().getMessageDao();

			for (Message message : responseParsed.messages) {
				
				MessageEntity messageEntity = new MessageEntity(Long.valueOf(message.id), Long.valueOf(message.chat_id), Long.valueOf(message.user_id), message.firstname, message.lastname, message.image, message.text,
						message.file_id, message.thumb_id, message.longitude, message.latitude, message.created, message.modified, message.child_list, message.image_thumb, Integer.valueOf(message.type), 
						Integer.valueOf(message.root_id), Integer.valueOf(message.parent_id), message.isMe, message.isFailed, message.attributes, Long.valueOf(message.getChat_id()),
						message.read_count, message.call_incomming_userid, message.call_calling_userid, message.call_status, message.call_time_text);
				
				messageDao.insertOrReplace(messageEntity);
				
			}
			
		}
		
	}

}
