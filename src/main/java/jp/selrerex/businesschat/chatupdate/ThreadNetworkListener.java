/*
 * Callback run when a thread's child-message request succeeds, before its messages are stored.
 */
package jp.selrerex.businesschat.chatupdate;

public interface ThreadNetworkListener {

	
	public void onThreadNetworkResult();
	
}
