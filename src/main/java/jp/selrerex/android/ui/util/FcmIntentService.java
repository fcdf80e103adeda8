/*
 * Receives Firebase Cloud Messaging data messages and token updates. Each message's data map is
 * copied into a Bundle of string extras on an Intent. The business chat service gets the first
 * chance to handle it, and otherwise a non-empty bundle is logged and passed to
 * NotificationService. New tokens are stored through PushRegistration.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.helper.push.PushRegistration;
import jp.selrerex.common.data.businesschat.BusinessChatService;

public class FcmIntentService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> data = remoteMessage.getData();
		if (data == null) {
			return;
		}
		
		ArrayList<String> keys = new ArrayList<>(data.keySet());
		// Values are paired with keys by index, which relies on keySet and values walking the same
		// map in the same order.
		ArrayList<String> data2 = new ArrayList<>(data.values());
		
		Bundle bundle = new Bundle();
		for (int i = 0, end = keys.size(); i < end; i++) {
			bundle.putString(keys.get(i), data2.get(i));
		}
		Intent intent = new Intent();
		intent.putExtras(bundle);
		
		BusinessChatService spikaManager = ((SelrerexApplication)getApplication()).getSpikaManager();
		// A chat message returns here, before the timer and the notification path.
		if(spikaManager!=null && spikaManager.containsChatIDKeyBusinessChat(intent)){
			spikaManager.onHandleIntentBusinessChat(intent, this);
			return;
		}
		
		// [START]ログ
		long start = PerfTimer.start();
		// An empty data map starts no notification.
		if (!bundle.isEmpty()) {
			PerfTimer.debug("message body:%s", bundle.toString());
			NotificationService.start(getApplicationContext(), bundle);
		}
		// [ END ]ログ

		PerfTimer.end(start);

	}

	@Override
	public void onNewToken(String token) {
		// Called when Firebase issues a new registration token; it is stored at once.
		PushRegistration.storeRegistrationId(getApplicationContext(), getApplication(), token);
	}
}
