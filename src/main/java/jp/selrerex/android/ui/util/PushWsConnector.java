/*
 * Keeps one WebSocket connection to the push server open and forwards its text messages to a
 * listener. The static start and stop calls manage a single shared instance. start stores the
 * ConnectInfo and calls connect, which schedules connectControl every 30 seconds until realConnect
 * succeeds or the network is down. When the socket closes, onDisconnected calls connect again
 * unless stop has set isStop, and this is how a changed ConnectInfo reaches the server. stop
 * disconnects, unregisters the receiver, shuts the scheduler down and drops the instance, so the
 * next start builds a fresh one.
 */
package jp.selrerex.android.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PushWsConnector extends com.neovisionaries.ws.client.WebSocketAdapter {
	private static final String TAG = "bn";
	private static final int CONNECTINTERVAL = 30000;
	private static final int CONNECTTIMEOUT = 5000;
	private OnTextMessageListener listener;
	private Context context;
	private static PushWsConnector instance;
	private com.neovisionaries.ws.client.WebSocketFactory factory;
	private com.neovisionaries.ws.client.WebSocket webSocket;
	private BroadcastReceiver connectReceiver;
	private ScheduledExecutorService connectSch = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture connectFuture = null;
	/**
	 * Written by stop and read by the scheduled task and the disconnect callback, which can run on
	 * other threads.
	 */
	private volatile boolean isStop = false;
	private ConnectInfo info;

	private PushWsConnector(OnTextMessageListener listener, Context context) {
		this.listener = listener;
		this.context = context;
		this.factory = new com.neovisionaries.ws.client.WebSocketFactory();
		this.connectReceiver = new PushWsConnectivityReceiver();
		// The receiver stays registered until stop unregisters it.
		context.registerReceiver(connectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private synchronized void connect() {
		if (!isConnected()) {
			if (connectFuture != null) {
				// Cancelling any earlier schedule keeps only one retry loop running.
				connectFuture.cancel(true);
			}
			if (info != null && info.valid()) {
				Log.d(TAG, "connect info id=" + info.id);
				// The first attempt runs at once, then another every CONNECTINTERVAL (30000 ms)
				// for as long as connectControl leaves the future uncancelled.
				connectFuture = connectSch.scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						connectControl();
					}
				}, 0, CONNECTINTERVAL, TimeUnit.MILLISECONDS);
			} else {
				Log.d(TAG, "not valid ConnectInfo");
			}
		} else {
			Log.d(TAG, "already connected");
		}
	}

	// 接続を試み、接続できなければ次回のスケジュール実行に任せる
	synchronized void connectControl() {
		// Returns early when the scheduler thread has been interrupted, for example by
		// cancel(true) on the future.
		if (Thread.interrupted()) {
			return;
		}
		if (isStop) {
			connectFuture.cancel(true);
			return; // stopをコールされたら、このメソッドはコールさせない。
		}
		if (PushWsUtil.isNetworkAvailable(context)) {
			if (!realConnect()) {
				return;	// 接続ができなければスケジュールに自動移行
			}
		} else {
			Log.d(TAG, "network not available");
		}
		
		// 接続済み、またはネットワーク未接続の場合は定期実行を止める。
		connectFuture.cancel(true);
	}

	private boolean isConnected() {
		return webSocket != null && webSocket.isOpen();
	}

	private boolean realConnect() {
		if (!isConnected()) {
			Log.d(TAG, "connect start");
			try {
				// Builds a new socket from the shared factory with info.url, a 5000 ms connect
				// timeout, and info.id and info.password as user info. It registers this adapter
				// for callbacks and connects before returning. Any exception counts as a failed
				// attempt.
				webSocket = factory.setSSLContext(PushWsUtil.ignoreSSLContext()).setVerifyHostname(true)
						.createSocket(info.url, CONNECTTIMEOUT)
						.setUserInfo(info.id, info.password)
						.addListener(this).connect();
				Log.d(TAG, "connect success");
				return true;	// 接続に成功
			} catch (Exception e) {
				Log.w(TAG, "connect: " + e.getMessage());
				return false;	// 接続に失敗
			}
		} else {
			Log.d(TAG, "already connected");
			return true;	// すでに接続している場合
		}
	}

	private void setConnectInfo(ConnectInfo info) {
		this.info = info;
	}

	/**
	 * WebSocket接続を開始する。 WebSocket接続時の設定が変更していれば自動的に再接続される。
	 *
	 * @param info     ConnectInfo
	 * @param listener OnTextMessageListener
	 * @param context  Context
	 */
	synchronized public static void start(ConnectInfo info, OnTextMessageListener listener, Context context) {
		// The first call creates the instance and stores info. Every call connects, except when
		// info changed while connected: then only the disconnect is issued and reconnection is
		// left to onDisconnected.
		if (instance == null) {
			instance = new PushWsConnector(listener, context);
			instance.setConnectInfo(info);
		} else {
			// equals compares url, id and password, so passing the same values only replaces the
			// stored object. A null info counts as a change.
			if (instance.info == null || instance.info.equals(info)) {
				instance.setConnectInfo(info);
			} else {
				Log.d(TAG, "ConnectInfo changed");
				instance.setConnectInfo(info);
				if (instance.isConnected()) {
					// onDisconnected then calls connect, which uses the new info.
					instance.webSocket.disconnect();
					return;
				}
			}
		}
		instance.connect();
	}

	synchronized public static void stop() {
		Log.d(TAG, "stop");
		if (instance != null) {
			// Set before disconnecting so that onDisconnected does not schedule a reconnect.
			instance.isStop = true;
			if (instance.isConnected()) {
				instance.webSocket.disconnect();
			}
			if (instance.connectReceiver != null) {
				instance.context.unregisterReceiver(instance.connectReceiver);
			}
			instance.connectSch.shutdownNow();
			instance = null;
		}
	}

	@Override
	public void onConnected(com.neovisionaries.ws.client.WebSocket ws, Map<String, List<String>> headers) {
		Log.d(TAG, "onConnected");
	}

	@Override
	public void onDisconnected(com.neovisionaries.ws.client.WebSocket ws, com.neovisionaries.ws.client.WebSocketFrame serverCloseFrame,
	                           com.neovisionaries.ws.client.WebSocketFrame clientCloseFrame, boolean closedByServer) {
		Log.d(TAG, "onDisconnected:");
		if (!isStop) {
			connect();
		}
	}

	@Override
	public void onError(com.neovisionaries.ws.client.WebSocket ws, com.neovisionaries.ws.client.WebSocketException cause) {
		Log.w(TAG, "onError:" + cause.getMessage());
	}

	@Override
	public void onTextMessage(com.neovisionaries.ws.client.WebSocket ws, String message) {
		Log.d(TAG, "onTextMessage:" + message);
		// Forwards to the listener given on the first start; later start calls do not replace it.
		listener.onTextMessage(message);
	}
}
