/*
 * Handles messages that arrive through the service's Messenger. A sender whose UID the manager's
 * signature checker rejects gets a "reject" toast and nothing else. For a GET_ADDR_INFO message,
 * the "telno" string is posted to the manager's main-looper handler, which shows the incoming-call
 * toast.
 */
package com.belnonex.smartb.ns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class IncomingMessageHandler extends Handler {
	final QSConnectionManager manager;

	IncomingMessageHandler(QSConnectionManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		Log.v("NaisenPlusService", "handleMessage:what:" + msg.what);
		Log.v("NaisenPlusService", "handleMessage:getData:" + msg.getData());
		if (!manager.checker.checkBinderCaller(msg.sendingUid)) {
			Toast.makeText(manager.mContext, "reject", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.what)
        {
            case QSConnectionManager.GET_ADDR_INFO:
            {
            	Bundle bundle = msg.getData();
            	String number = bundle.getString("telno");

                // Posted with what set to DEFAULT_CMD and the number as obj, which is the form
                // mHandler reads.
                Message respMsg = manager.mHandler.obtainMessage(QSConnectionManager.DEFAULT_CMD, number);
                manager.mHandler.sendMessage(respMsg);

                Log.d("NaisenPlusService", "NaisenPlus Call State: GET_ADDR_INFO phone number: " + number);
            }
            	
            default:
        }
		super.handleMessage(msg);
	}
}
