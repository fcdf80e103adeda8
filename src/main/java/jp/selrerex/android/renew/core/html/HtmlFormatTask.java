/*
 * Background task that converts a note to HTML when it is not HTML already, then reports the
 * result through HtmlCallback. doInBackground sets the note and the link flag, and onPostExecute
 * passes both to the callback.
 */
package jp.selrerex.android.renew.core.html;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.task.HtmlLinkifyTask;
import jp.selrerex.android.ui.util.HtmlUtils;

public class HtmlFormatTask extends HtmlLinkifyTask {

    private String note;
    private boolean linkClickable;
    private HtmlCallback callback;

    public HtmlFormatTask(BaseActivity activity, HtmlCallback htmlCallback, String memoNote) {
        super(activity, null);

        callback = htmlCallback;
        note = memoNote;
    }

    /**
     * Overridden with an empty body, so no pre-execute step from HtmlLinkifyTask runs.
     */
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(String... nothing) {

        if (!HtmlUtils.isHtml(note)) {
            note = makeStringToHtmlFormat(note);
        }

        // Checked again after conversion. The flag becomes true if the note is HTML now, whether
        // it was already or was just converted, and otherwise stays false.
        if (HtmlUtils.isHtml(note)) {
            linkClickable = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onSuccess(note, linkClickable);
    }
}
