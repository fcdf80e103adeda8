/*
 * Writes a fetched thread to the database and then, on the UI thread, hands the re-read thread to
 * the listener.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class ThreadMessageLoader extends BusinessChatSpiceRequest<Void> {
	
	Activity activity;
	private Chat chat;
	ThreadDBListener onDBChangeListener;
	Long messageId; 



	public ThreadMessageLoader(Activity activity, Chat chat, String messageId, ThreadDBListener onDBChangeListener) {
		super(Void.class);
		this.activity = activity;
		this.chat = chat;
		this.onDBChangeListener = onDBChangeListener;
		// Throws NumberFormatException here if messageId is not a decimal number.
		this.messageId = Long.valueOf(messageId);
	}
	

	@Override
	public Void loadDataFromNetwork() {
		
		MessageHelper.handleNewData(activity, chat);
		

		// The database read happens inside this UI-thread runnable, after handleNewData has
		// finished on the calling thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (onDBChangeListener != null) {
					onDBChangeListener.onThreadDBChanged(MessageHelper.getDBData(activity, messageId));
				}
			}
		});
		
		return null;
	}
	
	
}
