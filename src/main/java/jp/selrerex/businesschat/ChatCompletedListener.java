/*
 * Runs after a chat update finishes loading. It adjusts the adapter's reached-newest state and the
 * activity's search text, then hands the chat to manageGetMessages. It restarts the periodic check
 * when no search text remains, refreshes the title, and on the first load asks for the call
 * permission. The three constructor values decide which of these branches run.
 */
package jp.selrerex.businesschat;

import jp.selrerex.businesschat.models.Chat;

class ChatCompletedListener implements ChatUpdateListener {

    ChatActivity activity;

    boolean isNotLoadmoreBottom;
    TopMessageListener onReachTopMessageListener;
    boolean isFirstTime;

    ChatCompletedListener(ChatActivity activity,boolean isNotLoadmoreBottom,TopMessageListener onReachTopMessageListener ,boolean isFirstTime){
        this.activity = activity;

        this.isNotLoadmoreBottom = isNotLoadmoreBottom;
        this.onReachTopMessageListener =onReachTopMessageListener;
        this.isFirstTime = isFirstTime;
    }

    @Override
    public void didCompleted(Chat chat, boolean mIsClear, boolean mIsPagging, boolean mIsNewMsg, boolean mIsSend, boolean mIsRefresh) {
        activity.adapter.setSpiceManager(activity.spiceManager);
        if(!isNotLoadmoreBottom){
            // A page shorter than 20 messages is treated as nothing newer left below. For example,
            // 12 messages marks the newest as reached and clears the search text, which also lets
            // the periodic check restart further down.
            if(chat.messages.size()<20){
                activity.adapter.setIsReachNewestMessage(true);

                activity.searchRecentText="";
            }
        }
        // Any top-message listener also marks the newest as reached, whatever the page size.
        if(onReachTopMessageListener!=null){
            activity.adapter.setIsReachNewestMessage(true);
        }
        activity.manageGetMessages(chat, mIsNewMsg,mIsSend,mIsRefresh, mIsClear, mIsPagging, isNotLoadmoreBottom,onReachTopMessageListener);
        if(activity.searchRecentText == null || activity.searchRecentText.isEmpty()){
            activity.kickCheckDataHandlerIfNeeded();
        }
        activity.setTitleNameIfNeeded();

        if(isFirstTime){
            activity.requestPermissionForCallIfNeeded();
        }
    }
}
