/*
 * Scrolls the chat list to its bottom by selecting the adapter's item count, one past the last
 * row, as the position.
 */
package jp.selrerex.businesschat;

class ScrollToBottomRunnable implements Runnable{
        final ChatActivity chatActivity;
        
        ScrollToBottomRunnable(ChatActivity activity) {
            chatActivity = activity;
        }
        
        @Override
        public void run() {
            chatActivity.chatListView.setSelection(chatActivity.adapter.getCount());
        }
    }
