/*
 * Hands each message's obj, cast to an Intent, to PushWsService.onHandleIntent on the thread of
 * the given Looper.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 受け取ったインテントを PushWsService に渡すハンドラ
 */
final class PushWsHandler extends Handler {
	final PushWsService service;

	public PushWsHandler(PushWsService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.onHandleIntent((Intent) msg.obj);
	}
}
