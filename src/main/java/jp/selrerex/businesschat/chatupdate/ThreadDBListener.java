/*
 * Receives the thread's messages as re-read from the database after an update.
 */
package jp.selrerex.businesschat.chatupdate;

import java.util.List;

import jp.selrerex.businesschat.models.Message;

public interface ThreadDBListener {

	
	public void onThreadDBChanged(List<Message> messages);
	
}
