/*
 * Polls the server for the current chat's messages and reschedules itself on the activity's
 * handler about once a second. When the reservation time has passed, a run sends a
 * SearchMessagesRequest; otherwise it only reposts itself. The request callbacks pass the reply
 * through ChatLoadTask and manageGetMessages and then repost. The runnable shares reservationTime,
 * mHandler, mRunnable and the mIs* load flags with ChatActivity.
 */
package jp.selrerex.businesschat;

import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.chatupdate.ChatLoadTask;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.requests.SearchMessagesRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;

class ChatActivityRefreshRunnable implements Runnable {

    ChatActivity activity;


    ChatActivityRefreshRunnable(ChatActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        // fetch at most once per reservation window, otherwise check again in a second
        if (System.currentTimeMillis() > activity.reservationTime) {
            // The window is set before the request goes out, so a slow reply cannot start a second
            // request. For example, a run at t=10000 ms blocks further requests until t=15000, and
            // the runs in between only repost.
            activity.reservationTime = System.currentTimeMillis() + 5000L;


            SearchMessagesRequest chatRequest = new SearchMessagesRequest(activity.chatId);
            // Pending ticks are cleared while the request is in flight; only a callback posts the
            // next tick.
            activity.mHandler.removeCallbacks(activity.mRunnable);
            activity.spiceManager.execute(chatRequest, new SpiceRequestListener<Chat>() {

                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    activity.mHandler.postDelayed(activity.mRunnable, 1000);

                }

                @Override
                public void onRequestSuccess(Chat data) {
                    super.onRequestSuccess(data);
                    // updateChatParamsIfNeeded is skipped when the reply has no chat header or the
                    // header's name is empty.
                    if (data.chat != null && !TextUtils.isEmpty(data.chat.name)) {

                        activity.updateChatParamsIfNeeded(data.chat);
                    }
                    ChatLoadTask task = new ChatLoadTask(activity, data, activity.mIsClear, activity.mIsPagging, activity.mIsNewMsg, activity.mIsSend, activity.mIsRefresh, false, null);
                    try {
                        // The load runs synchronously in this callback. Its exceptions are printed
                        // and swallowed so that manageGetMessages and the repost still run.
                        task.loadDataFromNetwork();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.manageGetMessages(data, false, false, true, false, false, true, null);
                    // The success path reposts here. The failure callback reposts the same way.
                    activity.mHandler.postDelayed(activity.mRunnable, 1000);
                }
            });
        } else {
            // Clearing first keeps this repost from stacking on a tick that is already queued.
            activity.mHandler.removeCallbacks(activity.mRunnable);
            activity.mHandler.postDelayed(activity.mRunnable, 1000);
        }

    }
}
