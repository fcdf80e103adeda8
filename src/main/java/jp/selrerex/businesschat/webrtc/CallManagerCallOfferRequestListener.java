/*
 * Request listener for the chat lookup made before a call offer: on success the offer goes over
 * the socket with the chat, and on failure with no chat. Both paths then mark the call as started.
 */
package jp.selrerex.businesschat.webrtc;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;

class CallManagerCallOfferRequestListener extends SpiceRequestListener<Chat> {
	final CallManager manager;
	final ActiveUser user;

	CallManagerCallOfferRequestListener(CallManager manager, ActiveUser user) {
		super();
		this.manager = manager;
		this.user = user;
	}

	@Override
	public void onRequestFailure(SpiceException e) {
		// Without a socket service no offer is sent and the call flags stay as they were.
		if (manager.socketService == null) return;
		manager.socketService.callOffer(String.valueOf(user.user_id), (String) null);
		manager.isCallEnd = false;
		CallingPopupManager.INSTANCE.setIsCallStarted(true);
	}

	@Override
	public void onRequestSuccess(Chat chat) {
		if (manager.socketService == null) return;
		manager.socketService.callOffer(String.valueOf(user.user_id), chat);
		manager.isCallEnd = false;
		CallingPopupManager.INSTANCE.setIsCallStarted(true);
	}

}
