/*
 * Shows an incoming call toast on the looper it is built with, passing each message's String obj
 * and ST500Manager's stored context to IncomingCallToast.
 */
package jp.selrerex.common.util.st500;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jp.selrerex.android.ui.util.IncomingCallToast;

final class ST500Handler extends Handler {

        ST500Handler(Looper looper) {
                super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
                String data = (String)msg.obj;
                IncomingCallToast.execute(ST500Manager.mContext, data);
        }

}
