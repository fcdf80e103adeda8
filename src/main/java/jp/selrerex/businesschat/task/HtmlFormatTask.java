/*
 * Turns the text of each qualifying message into a Spanned HTML value and records whether it holds
 * a clickable link, then hands the same list to a MessageListCallback. doInBackground edits the
 * Message objects in place and onPostExecute delivers the list. makeStringToHtmlFormat comes from
 * HtmlLinkifyTask, and this class changes its regex step so that commas become spaces.
 */
package jp.selrerex.businesschat.task;

import android.support.annotation.NonNull;
import android.text.Html;

import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.task.HtmlLinkifyTask;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.common.util.StringUtils;

public class HtmlFormatTask extends HtmlLinkifyTask {

    private List<Message> messageList;
    private MessageListCallback callback;

    /**
     * The list is kept by reference, so the callback later receives these same Message objects,
     * now changed.
     */
    public HtmlFormatTask(BaseActivity activity,MessageListCallback callback,List<Message> messageList){
        super(activity,null);
        this.messageList = messageList;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        final long t = PerfTimer.start();
        for(Message message : messageList){
            final String text = message.getText();
            final int type = message.getType();
            // Messages with empty text are skipped and keep whatever spanned value they already
            // had.
            if(StringUtils.isEmpty(text)) continue;
            if(type == 1 || type == 999 || type == 9999){
                final String src = makeStringToHtmlFormat(text);
                message.setTextSpanned(Html.fromHtml(src));
                // The link flag is read from the HTML source string, not from the parsed Spanned.
                message.setContainsLinkClickAble( Message.containsURLSpan(src));
            }
        }
        PerfTimer.end(t);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onSuccess(messageList);
    }

    @Override
    protected void onPreExecute() {
        PerfTimer.end(PerfTimer.start());
    }

    @Override
    public String replaceStrWithRegex(@NonNull String raw) {
        // Every comma left after the base replacement becomes a space, so "a,b" turns into "a b".
        return super.replaceStrWithRegex(raw).replaceAll(",", " ");
    }
}
