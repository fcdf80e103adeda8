/*
 * Broadcast receiver that turns call broadcasts into CallManager actions. An intent with
 * "messages" carries a Command whose first argument either reports the remote video mute or names
 * the remote video type. A socket receiver type of 3 disconnects. Any other intent must carry a
 * "Candidate" SocketMessage: its user is stored and shown on the call screen before the call
 * starts, and the call is disconnected when the message is missing.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.webrtc.socket.models.Command;
import jp.selrerex.businesschat.webrtc.socket.models.CommandArg;
import jp.selrerex.businesschat.webrtc.socket.models.SocketArgument;
import jp.selrerex.businesschat.webrtc.socket.models.SocketMessage;

class CallManagerCallCommandReceiver extends BroadcastReceiver {
	final CallManager manager;

	CallManagerCallCommandReceiver(CallManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("messages")) {
			Command message = (Command) intent.getSerializableExtra("messages");
			String type = ((CommandArg) message.getArgs().get(0)).getType();
			if (type.equals("muteRemoteVideo")) {
				PerfTimer.debug("%s", "callActionReceiver onReceive CALL_MUTE_REMOTE_VIDEO");
				if (manager.onUpdateCallViewListener != null) {
					manager.onUpdateCallViewListener.onManageRemoteSourceVideo(((CommandArg) message.getArgs().get(0)).getPayload().isMute());
				}
			} else if (((CommandArg) message.getArgs().get(0)).getPayload().getName().equals("video")) {
				manager.remoteVideoType = ((CommandArg) message.getArgs().get(0)).getType();
				if (manager.onUpdateCallViewListener != null && manager.remoteVideoType != null) {
					PerfTimer.debug("%s", "callActionReceiver onReceive remoteVideoType = " + manager.remoteVideoType);
					manager.onUpdateCallViewListener.onManageRemoteVideo(manager.remoteVideoType);
				}
			}
		} else if (intent.hasExtra("TypeOfSocketReceiver") && intent.getIntExtra("TypeOfSocketReceiver", -1) == 3) {
			manager.disconnect();
		} else {
			SocketMessage message = (SocketMessage) intent.getSerializableExtra("Candidate");
			// A missing candidate ends the call instead of starting one with no peer.
			if (message == null) {
				manager.disconnect();
				return;
			}
			manager.activeUser = ((SocketArgument) message.getArgs().get(0)).getPayload().getUser();
			if (manager.onUpdateCallViewListener != null && manager.activeUser != null) {
				manager.onUpdateCallViewListener.onActiveUserInfoReceived(manager.activeUser);
			}
			manager.startCall(context, message);
		}
	}

}
