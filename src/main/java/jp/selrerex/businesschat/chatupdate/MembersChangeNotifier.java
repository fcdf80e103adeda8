/*
 * Runnable that hands a load task's list and clear flag to its listener on the UI thread.
 */
package jp.selrerex.businesschat.chatupdate;

class MembersChangeNotifier implements Runnable{
    final MembersLoadTask task;

    MembersChangeNotifier(MembersLoadTask task){
        this.task = task;
    }

    @Override
    public void run() {
        // Without a listener, running this does nothing.
        if (this.task.onDBChangeListener != null) {
            this.task.onDBChangeListener.onChatMembersDBChanged(this.task.globalModel, this.task.isClear);
        }
    }
}
