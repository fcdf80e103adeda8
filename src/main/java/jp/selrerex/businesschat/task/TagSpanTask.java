/*
 * For each ChatMessage of type 1, 999 or 9999, and for its latest child, formats the text between
 * anchor and img tags with makeStringToHtmlFormat and copies the tags themselves unchanged. The
 * result is stored as a string, and onPostExecute passes the list to a SpannedListCallback. The
 * newline and special-character hooks are overridden to return their input as is.
 */
package jp.selrerex.businesschat.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.task.HtmlLinkifyTask;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.msteam.repository.ChatMessage;

public class TagSpanTask extends HtmlLinkifyTask {

    /**
     * The lazy groups stop at the first "</a>" or ">". Without DOTALL, "." never matches a
     * newline, so an anchor that spans lines is not treated as a tag.
     */
    private final String REGEX_TAG_A = "<a(.*?)</a>|<img(.*?)>";

    private List<ChatMessage> messageList;
    private SpannedListCallback callback;

    public TagSpanTask(BaseActivity activity,SpannedListCallback callback,List<ChatMessage> messageList){
        super(activity,null);
        this.messageList = messageList;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        final long t = PerfTimer.start();
        for(ChatMessage message : messageList){
            final String text = message.getText();
            final int type = message.getType();
            if(StringUtils.isEmpty(text)) continue;
            if(type == 1 || type == 999 || type == 9999){
                // Format the text between <a>/<img> tags as HTML and keep the tags themselves unchanged
                final Pattern pattern = Pattern.compile(REGEX_TAG_A);
                final Matcher matcher = pattern.matcher(text);
                // With limit -1, trailing empty pieces are kept, so n matches give n+1 pieces. For
                // "x<a>z</a>w" the pieces are ["x","w"], and the output is format("x"), then
                // "<a>z</a>", then format("w").
                final String[] ps1 = text.split(pattern.pattern(), -1);
                StringBuilder stringBuilder1 = new StringBuilder();

                for(String str : ps1){

                    // An empty piece, as in "<img src=a>t" which gives ["","t"], appends nothing,
                    // but the matcher still advances below, so each tag stays in its place.
                    if (!TextUtils.isEmpty(str)) {
                        stringBuilder1.append(makeStringToHtmlFormat(str));
                    }

                    if (matcher.find()) {
                        stringBuilder1.append(matcher.group());
                    }
                }
                // Here the value is a plain String, unlike the Spanned set in HtmlFormatTask.
                message.setTextSpanned(stringBuilder1.toString());
                // The latest child message goes through the same split-and-interleave steps as its
                // parent.
                if(message.getChildMessageLatest() != null) {
                    String child = message.getChildMessageLatest().getText();
                    final Pattern pattern2 = Pattern.compile(REGEX_TAG_A);
                    final Matcher matcher2 = pattern.matcher(child);
                    final String[] ps2 = child.split(pattern2.pattern(), -1);
                    StringBuilder stringBuilder2 = new StringBuilder();

                    for (String str : ps2) {

                        if (!TextUtils.isEmpty(str)) {
                            stringBuilder2.append(makeStringToHtmlFormat(str));
                        }

                        if (matcher2.find()) {
                            stringBuilder2.append(matcher2.group());
                        }
                    }
                    child = stringBuilder2.toString();
                    message.getChildMessageLatest().setTextSpanned(child);
                }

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
    protected String replaceNewLine(String src) {
        return src;
    }

    @Override
    protected String replaceSpecialCharacter(String src) {
        return src;
    }

    @Override
    public String replaceStrWithRegex(@NonNull String raw) {
        return super.replaceStrWithRegex(raw);
    }
}
