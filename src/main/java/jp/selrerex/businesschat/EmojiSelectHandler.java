/*
 * Reacts to a sticker pick by raising that sticker's usage count in the local StickersDao and
 * sending it as a type 9 message with its URL. When a search is active, the send waits until the
 * activity's search session has been removed.
 */
package jp.selrerex.businesschat;

import android.text.TextUtils;

import jp.selrerex.businesschat.models.Sticker;
import jp.selrerex.businesschat.models.greendao.FileRecord;
import jp.selrerex.businesschat.models.greendao.StickersDao;
import jp.selrerex.businesschat.views.emoji.OnEmojiSelectListener;

class EmojiSelectHandler implements OnEmojiSelectListener {

    ChatActivity activity;

    EmojiSelectHandler(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEmojiSelect(final Sticker sticker) {
        //update times used to db
        StickersDao dao = activity.getDaoSession().getStickersDao();
        // The record is looked up by the picked sticker's id and written back with the count plus
        // one, so 4 becomes 5.
        FileRecord sticker1 = dao.queryBuilder().where(StickersDao.Properties.Id.eq(sticker.getId())).unique();
        sticker1.setUsedTimes(sticker1.getUsedTimes() + 1);
        dao.update(sticker1);


        //Send a messsage
        if(TextUtils.isEmpty(activity.searchRecentText)) {
            activity.sendMessage(9, activity.chatId, sticker.getUrl(), null, null, null, null);
        }else{
            // In search mode the send is deferred to the success callback of removeReseachSession.
            activity.removeReseachSession(new TopMessageListener() {
                @Override
                public void onReachTopMessageSuccess() {
                    // The search text is cleared just before kickCheckDataHandlerIfNeeded,
                    // matching ChatCompletedListener, which calls it only when that text is empty.
                    activity.adapter.setIsReachNewestMessage(true);
                    activity.sendMessage(9, activity.chatId, sticker.getUrl(), null, null, null, null);
                    activity.searchRecentText = "";
                    activity.kickCheckDataHandlerIfNeeded();
                }

                // On failure the sticker is not sent, although its usage count has already been
                // raised.
                @Override
                public void onReachTopMessageFail() {

                }
            });
        }
    }
}
